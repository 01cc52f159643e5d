/*
 * Binds a Vehicle to the car-name text of the garage car item. setVehicle and invalidateAll set
 * bits in a dirty-flag word under the object lock and then request a rebind. executeBindings later
 * takes and clears those bits, and if either bit is set it writes the vehicle's short name into
 * the text view. The constructor maps the layout's views into an array, keeps the typed views and
 * forces one full pass.
 */
package com.quick.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.qymotor.R;

public class ItemGarageCarDataBindingImpl extends ItemGarageCarDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the brand image is found by id, in slot 2. Slot 0 is the root, and slot 1, the
        // car-name text, is not in this table.
        sViewsWithIds.put(R.id.iv_brand, 2);
    }
    @NonNull
    private final com.fentavel.autolayout.AutoFrameLayout mboundView0;

    public ItemGarageCarDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three slots: the root, the car-name text and the brand image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGarageCarDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCarName.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass writes the name even if no vehicle is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 bit. That is harmless,
                // because 0x2 alone passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, the same id setVehicle notifies. Any other id returns
        // false and changes nothing; a non-Vehicle value for id 6 throws ClassCastException.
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
        // The field is written before the flag is raised, so the pass requested below sees the new
        // vehicle.
        this.mVehicle = Vehicle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count given to super is 0), so this
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setVehicle arriving mid-pass sets
            // fresh bits and gets its own later pass.
            mDirtyFlags = 0;
        }
        com.quick.entity.Vehicle vehicle = mVehicle;
        java.lang.String vehicleSimpleCarName = null;

        // Example: after setVehicle alone the flags are 0x1, and 0x1 & 0x3 = 1, so the name is
        // read. A null vehicle leaves the name null, and that null is then written to the text
        // view.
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
