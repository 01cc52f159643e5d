/*
 * Implements the fragment_ride_data binding. A static table assigns slots 1 to 16 to the views
 * that have ids, mapBindings fills a seventeen-slot array from the root, and the constructor
 * reorders those slots into the base constructor's parameter order while keeping slot 0 as the
 * root layout. A dirty-flag long, guarded by synchronizing on this, is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings. setModel and setVariable store
 * the CopyModel without changing the flags.
 */
package com.quick.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.qymotor.R;
import com.quick.ui.moban.CopyModel;

public class FragmentRideDataBindingImpl extends FragmentRideDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match a cast index below. For example, containerMainUser
        // takes slot 1, which becomes the containerMainUser argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerMainUser, 1);
        // Ids come from two R classes: the imported com.quick.qymotor.R and com.quick.R written
        // out in full. Each entry must resolve to the id the layout file actually uses, or that
        // slot is never filled.
        sViewsWithIds.put(com.quick.R.id.bgHomeContent, 2);
        sViewsWithIds.put(com.quick.R.id.rule, 3);
        sViewsWithIds.put(com.quick.R.id.bgHomeAvatar, 4);
        sViewsWithIds.put(R.id.iconMessage, 5);
        sViewsWithIds.put(R.id.redIcon, 6);
        sViewsWithIds.put(R.id.ivAvatar, 7);
        sViewsWithIds.put(com.quick.R.id.glHome, 8);
        sViewsWithIds.put(com.quick.R.id.tvRideDistanceTitle, 9);
        sViewsWithIds.put(R.id.tvRideDistanceTotal, 10);
        sViewsWithIds.put(R.id.tvNickName, 11);
        sViewsWithIds.put(com.quick.R.id.ivHomeMore, 12);
        sViewsWithIds.put(R.id.rvMedalList, 13);
        sViewsWithIds.put(com.quick.R.id.lin_vp, 14);
        sViewsWithIds.put(R.id.viewpager, 15);
        sViewsWithIds.put(R.id.banner, 16);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout mboundView0;

    public FragmentRideDataBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen is the root at slot 0 plus the sixteen views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentRideDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base class's alphabetical parameters, while indices follow
        // the slot table. So bindings[16], the banner, comes first, and bindings[4], bgHomeAvatar,
        // comes second.
        super(bindingComponent, root, 0
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (android.support.constraint.Guideline) bindings[8]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[14]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.support.v4.view.ViewPager) bindings[15]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding there instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit, leaving the flags at 0x2 with a
        // rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending, and the check is made under the lock that
            // guards all writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 5 is accepted. Any other id returns false, and a null value under id 5 stores a
        // null model.
        boolean variableSet = true;
        // 5 is the variable id of the model
        if (5 == variableId) {
            setModel((CopyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CopyModel Model) {
        // Assigns the field only. It neither sets a dirty bit nor requests a rebind.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count given to the base is 0, so no field is ever
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock keeps an invalidateAll that runs at the same
        // time from being lost between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
