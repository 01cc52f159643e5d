/*
 * Concrete binding for the garage layout. A static map gives each of twenty-nine view ids a slot
 * from 1 to 29. The public constructor collects the root and those views into a thirty-slot array.
 * The private constructor casts each slot, passes it to the base constructor and keeps slot 0 as
 * the root. setVariable routes variable id 3 to setCar, which stores the Vehicle. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag long under synchronized(this), and
 * executeBindings only clears it.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.entity.Vehicle;
import com.quick.qymotor.R;

public class ActivityGarageV3BindingImpl extends ActivityGarageV3Binding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.customToolbar, 1);
        sViewsWithIds.put(R.id.rl_car, 2);
        sViewsWithIds.put(com.quick.R.id.bgTop, 3);
        sViewsWithIds.put(R.id.tagCurrent, 4);
        sViewsWithIds.put(com.quick.R.id.lin_vp, 5);
        sViewsWithIds.put(R.id.viewpager, 6);
        sViewsWithIds.put(R.id.btn_change, 7);
        sViewsWithIds.put(R.id.rel_name, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.rel_brand, 10);
        sViewsWithIds.put(R.id.tv_brand, 11);
        sViewsWithIds.put(R.id.rel_car_number, 12);
        sViewsWithIds.put(R.id.tv_car_number, 13);
        sViewsWithIds.put(R.id.tv_car_vin, 14);
        sViewsWithIds.put(R.id.rel_car_preview, 15);
        sViewsWithIds.put(R.id.tv_car_preview, 16);
        sViewsWithIds.put(R.id.rel_color, 17);
        sViewsWithIds.put(R.id.tv_color, 18);
        sViewsWithIds.put(R.id.rel_device, 19);
        sViewsWithIds.put(R.id.tv_device, 20);
        sViewsWithIds.put(R.id.relCarRegisterDate, 21);
        sViewsWithIds.put(R.id.carRegisterDate, 22);
        sViewsWithIds.put(com.quick.R.id.rel_engine_number, 23);
        sViewsWithIds.put(R.id.tv_engine_number, 24);
        sViewsWithIds.put(com.quick.R.id.rel_date, 25);
        sViewsWithIds.put(R.id.tv_date, 26);
        sViewsWithIds.put(R.id.tv_unbind, 27);
        sViewsWithIds.put(R.id.ll_noCar, 28);
        sViewsWithIds.put(R.id.btn_add, 29);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout mboundView0;

    public ActivityGarageV3BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the highest slot, 29, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityGarageV3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so slot numbers jump around: bgTop
        // comes first from slot 3, and btnAdd comes second from slot 29. Renumbering a view means
        // changing its map entry and the matching index here together. Otherwise the cast fails or
        // the wrong view is stored.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[29]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[1]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[5]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[28]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[10]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[12]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[15]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[21]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[17]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[25]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[19]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[23]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[8]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[27]
            , (android.support.v4.view.ViewPager) bindings[6]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        // The root's own tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction this keeps hasPendingBindings true until executeBindings
                // runs. setCar sets no bit, so a later car change alone never makes bindings
                // pending.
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
        // A value that is not a Vehicle makes the cast throw ClassCastException, while null passes
        // the cast and clears the car.
        if (3 == variableId) {
            setCar((Vehicle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCar(@Nullable Vehicle Car) {
        this.mCar = Car;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a flag set by invalidateAll on another
            // thread is either consumed now or stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
