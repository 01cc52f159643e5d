/*
 * Fills the medal share layout from a MedalBean and from the nickname that SDataProvider reports.
 * setMedal stores the bean and sets bit 0x1, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits, formats the acquire time and reads the hint when either bit is set,
 * and re-reads the nickname only when bit 0x2 is set. No observable field is tracked, so nothing
 * updates on its own between passes.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.qymotor.R;

public class ActivityMedalShareBindingImpl extends ActivityMedalShareBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View IDs go to slots 4 to 7, and slots 0 to 3 are the tagged views (the root container, the
     * date, the description and the nickname text), so mapBindings is given a size of 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.iv_cs, 5);
        sViewsWithIds.put(com.quick.R.id.splitLine, 6);
        sViewsWithIds.put(com.quick.R.id.iv_qr_code, 7);
    }
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityMedalShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMedalShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable is registered, which is why onFieldChange has no cases and
        // always returns false.
        super(bindingComponent, root, 0
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tags of the four tagged views, the same tags mapBindings used to place
        // them.
        this.container.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDate.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 hits both masks in executeBindings, so a full pass writes the nickname,
                // the date and the description.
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
        // Only id 4 is accepted, the same id that setMedal announces; any other id returns false.
        if (4 == variableId) {
            setMedal((com.quick.entity.MedalBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedal(@Nullable com.quick.entity.MedalBean Medal) {
        this.mMedal = Medal;
        synchronized(this) {
            // Bit 0x1 falls in mask 0x3 but not in 0x2: after setMedal the flags are 0x1, so the
            // date and description are rewritten while the nickname text is left as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
        com.quick.entity.MedalBean medal = mMedal;
        java.lang.Long medalAcquireTime = null;
        java.lang.String acquireTimeJavaLangObjectNullTvUtilWestern = null;
        java.lang.String medalMedalHint = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null medal both reads stay null, so safeUnbox gives 0, chineseDateFormat
                // is called with 0, and the description is set to null.
                if (medal != null) {
                    // read medal.acquireTime
                    medalAcquireTime = medal.getAcquireTime();
                    // read medal.medalHint
                    medalMedalHint = medal.getMedalHint();
                }


                // read DateUtil.chineseDateFormat(ViewDataBinding.safeUnbox(medal.acquireTime))
                acquireTimeJavaLangObjectNullTvUtilWestern = com.quick.utils.DateUtil.chineseDateFormat(android.databinding.ViewDataBinding.safeUnbox(medalAcquireTime));
        }
        // The nickname is read only on a full invalidation, so a later change to it shows only
        // after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, com.quick.provider.SDataProvider.INSTANCE.checkNickName());
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, acquireTimeJavaLangObjectNullTvUtilWestern);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, medalMedalHint);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): medal
        flag 1 (0x2L): null
    flag mapping end*/
}
