/*
 * Fills the car-name text of the garage car home item from a Vehicle and tracks pending work in a
 * dirty-flag word. Fifteen views are mapped at construction, but only the car-name text is driven
 * by data; the other thirteen are exposed for callers to set by hand. setVehicle and invalidateAll
 * set flag bits under the object lock and request a rebind, and executeBindings takes and clears
 * the bits and then writes the vehicle's short name.
 */
package com.quick.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.R;

public class ItemGarageCarHomeBindingImpl extends ItemGarageCarHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 14 are filled by id. Slot 0 is the root and slot 1, the car-name text, is not
        // listed, so adding a view here needs a new slot number and a larger count in mapBindings.
        sViewsWithIds.put(R.id.ivMap, 2);
        sViewsWithIds.put(R.id.tag_current, 3);
        sViewsWithIds.put(com.quick.qymotor.R.id.tvDistance, 4);
        sViewsWithIds.put(R.id.jumpLocation, 5);
        sViewsWithIds.put(R.id.bgInfo, 6);
        sViewsWithIds.put(R.id.tvCurrMonth, 7);
        sViewsWithIds.put(R.id.tvKey1, 8);
        sViewsWithIds.put(R.id.tvVal1, 9);
        sViewsWithIds.put(R.id.tvKey2, 10);
        sViewsWithIds.put(R.id.tvVal2, 11);
        sViewsWithIds.put(R.id.tvKey3, 12);
        sViewsWithIds.put(R.id.tvVal3, 13);
        sViewsWithIds.put(com.quick.qymotor.R.id.iv_brand, 14);
    }
    @NonNull
    private final com.fentavel.autolayout.AutoFrameLayout mboundView0;

    public ItemGarageCarHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 15 covers indices 0 to 14; if it were lower, the lookups of the higher
        // slots would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemGarageCarHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, bgInfo comes first but lives in slot 6, and ivBrand comes second from slot 14.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCarName.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2, so the first pass sets the name text even when no vehicle is ever
        // given, writing null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; that is enough, because executeBindings
                // tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returns true while any bit is set, that is, between a setVehicle or
                // invalidateAll and the next executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled; other ids return false so the caller knows this layout has no such
        // variable. A wrong value type throws ClassCastException.
        if (6 == variableId) {
            setVehicle((com.quick.entity.Vehicle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVehicle(@Nullable com.quick.entity.Vehicle Vehicle) {
        // The field is stored before flag 0x1 is raised, so the rebind requested afterwards reads
        // the new vehicle.
        this.mVehicle = Vehicle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock that setVehicle uses means a set during this pass is
            // not lost; it leaves bits for the next pass.
            mDirtyFlags = 0;
        }
        com.quick.entity.Vehicle vehicle = mVehicle;
        java.lang.String vehicleSimpleCarName = null;

        // Example: with flags 0x1 from setVehicle, 0x1 & 0x3 is non-zero, so getSimpleCarName is
        // called. If the vehicle is null the name stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vehicle != null) {
                    // read vehicle.simpleCarName
                    vehicleSimpleCarName = vehicle.getSimpleCarName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, vehicleSimpleCarName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicle
        flag 1 (0x2L): null
    flag mapping end*/
}
