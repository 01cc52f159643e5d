/*
 * Writes the pic value of the current CarPreviewEntity into a single ImageView. setP and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits and, when either bit is set, passes the value to AppExtKt.setImageViewResource.
 * Nothing on the entity is observed, so a changed pic on the same entity shows only after setP or
 * invalidateAll runs again.
 */
package com.quick.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.quick.R;
import com.quick.app.AppExtKt;
import com.quick.entity.CarPreviewEntity;
import com.fentavel.autolayout.AutoConstraintLayout;

public class PageCarPreviewBindingImpl extends PageCarPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only index 2 is found by id; indices 0 and 1 are the root and the image view, whose tags
        // the constructor resets.
        sViewsWithIds.put(R.id.bgPreview, 2);
    }
    @NonNull
    private final AutoConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    private long mDirtyFlags = -1L;
    public PageCarPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PageCarPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches the empty onFieldChange: no LiveData or observable is
        // registered.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            );
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with setP's 0x1 it forms the 0x3 mask
                // tested in executeBindings.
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
        // Only variable id 1 is accepted, the same id that setP passes to notifyPropertyChanged.
        if (1 == variableId) {
            setP((CarPreviewEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setP(@Nullable CarPreviewEntity P) {
        this.mP = P;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when p is null, so a missing entity still leads to a call with 0: setP(null)
        // sets bit 0x1, 0x1 & 0x3 is nonzero, and setImageViewResource receives 0.
        int pPic = 0;
        CarPreviewEntity p = mP;

        if ((dirtyFlags & 0x3L) != 0) {



                if (p != null) {
                    // read p.pic
                    pPic = p.getPic();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            AppExtKt.setImageViewResource(this.mboundView1, pPic);
        }
    }
    /* flag mapping
        flag 0 (0x1L): p
        flag 1 (0x2L): null
    flag mapping end*/
}
