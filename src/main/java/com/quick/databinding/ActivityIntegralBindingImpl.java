/*
 * Data-binding implementation for the integral screen. The public constructor has mapBindings
 * collect the tagged views into an array, and the private one hands them to the parent's fields,
 * then marks the binding dirty and requests a rebind. setVariable sends variable id 5 to setModel.
 * executeBindings only clears the dirty flags and writes nothing to the views, since no layout
 * expression depends on any state.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.R;

/**
 * Binding of activity_integral. The CopyModel variable is only held; the views are filled by
 * IntegralActivity through their ids.
 */
public class ActivityIntegralBindingImpl extends ActivityIntegralBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id gets its slot in the bindings array, with slot 0 the root; the slots must
        // match the indices cast in the private constructor, e.g. btnGetIntegral is slot 6 and is
        // read as a ScaleAbleLinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bgTopContainer, 1);
        sViewsWithIds.put(R.id.bgTop, 2);
        sViewsWithIds.put(R.id.bgIntegralInfo, 3);
        sViewsWithIds.put(R.id.tvMyIntegral, 4);
        sViewsWithIds.put(R.id.ivTips, 5);
        sViewsWithIds.put(R.id.btnGetIntegral, 6);
        sViewsWithIds.put(R.id.btnIntegralList, 7);
        sViewsWithIds.put(R.id.tvIntegralGoods, 8);
        sViewsWithIds.put(R.id.tvMore, 9);
        sViewsWithIds.put(R.id.ivMore, 10);
        sViewsWithIds.put(R.id.rvScoreProducts, 11);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoLinearLayout mboundView0;

    public ActivityIntegralBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: the root plus the 11 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityIntegralBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says this binding observes no fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[1]
            , (com.fentavel.android.lib.widget.ScaleAbleLinearLayout) bindings[6]
            , (com.fentavel.android.lib.widget.ScaleAbleLinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoLinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, the 'null' entry of the flag mapping below, so a rebind is
                // owed without marking the model as changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the "model" variable
        if (5 == variableId) {
            // A value that is not a CopyModel makes this cast throw ClassCastException.
            setModel((com.quick.ui.moban.CopyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quick.ui.moban.CopyModel Model) {
        // No expression in the layout reads the model, so it is only stored.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change made during this pass sets
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
