/*
 * Maps the third garage car item layout into typed views and accepts a Vehicle, but binds no data
 * into any view. All seven child views are found by id at construction. setVehicle only stores the
 * vehicle, and executeBindings only clears the dirty-flag word, so every view's content is left
 * for callers to set directly.
 */
package com.quick.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.qymotor.R;

public class ItemGarageCarV3BindingImpl extends ItemGarageCarV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Every non-root slot, 1 to 7, is filled by id. Slot 0 is the root, and no view has a tag
        // cleared apart from the root.
        sViewsWithIds.put(R.id.iv_brand, 1);
        sViewsWithIds.put(com.quick.R.id.iv_tips_icon, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(com.quick.R.id.rl_waterRv, 4);
        sViewsWithIds.put(R.id.waterRV, 5);
        sViewsWithIds.put(R.id.tv_number, 6);
        sViewsWithIds.put(com.quick.R.id.tv_not, 7);
    }
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout mboundView0;

    public ItemGarageCarV3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps eight slots, the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGarageCarV3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order; for example, tvNot is passed fourth
        // but lives in slot 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (com.quick.widget.WaterRippleView) bindings[5]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and requests a pass, which only clears the flags again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit this class sets, and it stays set until executeBindings
                // clears it, so hasPendingBindings reports true until then.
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
        // Only id 6 reaches setVehicle; other ids return false. A value of the wrong type for id 6
        // throws ClassCastException.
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
        // Only stores the vehicle for getVehicle; it sets no flag and requests no rebind, so no
        // view changes when a vehicle is set.
        this.mVehicle = Vehicle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; no view reads from the vehicle.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
