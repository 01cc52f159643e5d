/*
 * Binds the main screen layout to a MainActivity. The activity exposes six integer LiveData
 * values, three tab icon resources and three tab text colours, and these are pushed into the icon
 * ImageViews and label TextViews of the tabs. A call to setActivity, a LiveData change reported
 * through onFieldChange, or a call to invalidateAll sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock, re-reads only
 * the values whose masks are hit and writes them to the views. The slot index given to
 * updateLiveDataRegistration must match the case number in onFieldChange, and that case must set
 * the matching bit.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.qymotor.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * The layout includes no other layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View IDs are mapped to slots 9 to 16 of the bindings array, and slots 0 to 8 are the views
     * found through layout tags, so the size of 17 passed to mapBindings must cover index 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.statusBarBlock, 9);
        sViewsWithIds.put(com.quick.R.id.content_frame, 10);
        sViewsWithIds.put(R.id.viewpager, 11);
        sViewsWithIds.put(com.quick.R.id.bgMainTab, 12);
        sViewsWithIds.put(R.id.mainTab1, 13);
        sViewsWithIds.put(R.id.mainTab2, 14);
        sViewsWithIds.put(com.quick.R.id.mainTab3, 15);
        sViewsWithIds.put(R.id.mainTab4, 16);
    }
    /**
     * These private views are written only by executeBindings, and the public views come from the
     * base class.
     */
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the root and fills a 17-element array, indices 0 to 16, which the private
     * constructor then unpacks.
     */
    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots, one for each LiveData registered in
        // executeBindings under slot ids 0 to 5; the base-class views come from the ID-mapped
        // slots 9 to 16.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (com.fentavel.android.lib.widget.ScaleAbleLinearLayout) bindings[13]
            , (com.fentavel.android.lib.widget.ScaleAbleLinearLayout) bindings[14]
            , (com.fentavel.android.lib.widget.ScaleAbleLinearLayout) bindings[15]
            , (com.fentavel.android.lib.widget.ScaleAbleLinearLayout) bindings[16]
            , (android.view.View) bindings[9]
            , (android.support.v4.view.ViewPager) bindings[11]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        // Clearing the tag removes the layout tag that mapBindings used to find this view's slot;
        // the same is done for each bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full pass, and also replaces the all-ones starting value of
        // mDirtyFlags with 0x80.
        invalidateAll();
    }

    /**
     * Bit 0x80 belongs to no variable, but every mask in executeBindings contains it (0xc1, 0xc2,
     * 0xc4, 0xc8, 0xd0 and 0xe0), so a single pass re-reads and rewrites all six values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set; executeBindings clears the bits, so this turns false
     * after a pass until something marks the binding dirty again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 2, the same id that setActivity announces through notifyPropertyChanged, is
     * accepted, and any other id returns false with nothing changed. A non-MainActivity argument
     * fails the cast with ClassCastException, while null passes and clears the activity.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setActivity((com.quick.ui.main.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x40, which every read mask contains, so the next pass re-fetches all six LiveData
     * from the new activity and moves each observation to them.
     */
    @Override
    public void setActivity(@Nullable com.quick.ui.main.MainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The argument is the slot under which a LiveData was registered. Slots 1 and 2 hold tabColor3
     * and tabColor2, so the cases do not follow the name order. An unknown slot returns false, so
     * no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityTabColor1((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeActivityTabColor3((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeActivityTabColor2((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeActivityTabRes2((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeActivityTabRes1((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeActivityTabRes3((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole value, sets bit 0x1 and returns true so that a rebind
     * gets scheduled. The other five handlers do the same with their own bit: 0x2, 0x4, 0x8, 0x10
     * and 0x20.
     */
    private boolean onChangeActivityTabColor1(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ActivityTabColor1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityTabColor3(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ActivityTabColor3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityTabColor2(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ActivityTabColor2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityTabRes2(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ActivityTabRes2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityTabRes1(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ActivityTabRes1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityTabRes3(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ActivityTabRes3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or 0, and the write blocks below use the same masks as the
        // read blocks, so a value is only written after it has been read.
        com.quick.ui.main.MainActivity activity = mActivity;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> activityTabColor1 = null;
        java.lang.Integer activityTabColor1GetValue = null;
        int activityTabColor1Android = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> activityTabColor3 = null;
        java.lang.Integer activityTabColor3GetValue = null;
        int activityTabColor3Android = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> activityTabColor2 = null;
        java.lang.Integer activityTabColor2GetValue = null;
        int activityTabColor2Android = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> activityTabRes2 = null;
        java.lang.Integer activityTabRes2GetValue = null;
        int activityTabRes2Android = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> activityTabRes1 = null;
        java.lang.Integer activityTabRes1GetValue = null;
        int activityTabRes1Android = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> activityTabRes3 = null;
        java.lang.Integer activityTabRes3GetValue = null;
        int activityTabRes3Android = 0;

        // 0xff covers all eight flags, and with none set nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1, meaning a full invalidation, a new activity or a
            // tabColor1 change. For example, after only a tabRes3 change the flags are 0x20, and
            // 0x20 & 0xc1 = 0, so this block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (activity != null) {
                        // read activity.tabColor1
                        activityTabColor1 = activity.getTabColor1();
                    }
                    // Re-registers slot 0 on the current LiveData; when the activity is null this
                    // passes null, which drops the earlier observation.
                    updateLiveDataRegistration(0, activityTabColor1);


                    // A null LiveData or a null value leaves the Integer null, safeUnbox turns
                    // that into 0, and the label then gets colour 0.
                    if (activityTabColor1 != null) {
                        // read activity.tabColor1.getValue()
                        activityTabColor1GetValue = activityTabColor1.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(activity.tabColor1.getValue())
                    activityTabColor1Android = android.databinding.ViewDataBinding.safeUnbox(activityTabColor1GetValue);
            }
            // 0xc2 covers tabColor3, which uses bit 0x2 and slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (activity != null) {
                        // read activity.tabColor3
                        activityTabColor3 = activity.getTabColor3();
                    }
                    updateLiveDataRegistration(1, activityTabColor3);


                    if (activityTabColor3 != null) {
                        // read activity.tabColor3.getValue()
                        activityTabColor3GetValue = activityTabColor3.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(activity.tabColor3.getValue())
                    activityTabColor3Android = android.databinding.ViewDataBinding.safeUnbox(activityTabColor3GetValue);
            }
            // 0xc4 covers tabColor2, which uses bit 0x4 and slot 2.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (activity != null) {
                        // read activity.tabColor2
                        activityTabColor2 = activity.getTabColor2();
                    }
                    updateLiveDataRegistration(2, activityTabColor2);


                    if (activityTabColor2 != null) {
                        // read activity.tabColor2.getValue()
                        activityTabColor2GetValue = activityTabColor2.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(activity.tabColor2.getValue())
                    activityTabColor2Android = android.databinding.ViewDataBinding.safeUnbox(activityTabColor2GetValue);
            }
            // 0xc8 covers tabRes2, which uses bit 0x8 and slot 3.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (activity != null) {
                        // read activity.tabRes2
                        activityTabRes2 = activity.getTabRes2();
                    }
                    updateLiveDataRegistration(3, activityTabRes2);


                    if (activityTabRes2 != null) {
                        // read activity.tabRes2.getValue()
                        activityTabRes2GetValue = activityTabRes2.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(activity.tabRes2.getValue())
                    activityTabRes2Android = android.databinding.ViewDataBinding.safeUnbox(activityTabRes2GetValue);
            }
            // 0xd0 covers tabRes1, which uses bit 0x10 and slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (activity != null) {
                        // read activity.tabRes1
                        activityTabRes1 = activity.getTabRes1();
                    }
                    updateLiveDataRegistration(4, activityTabRes1);


                    if (activityTabRes1 != null) {
                        // read activity.tabRes1.getValue()
                        activityTabRes1GetValue = activityTabRes1.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(activity.tabRes1.getValue())
                    activityTabRes1Android = android.databinding.ViewDataBinding.safeUnbox(activityTabRes1GetValue);
            }
            // 0xe0 covers tabRes3, which uses bit 0x20 and slot 5; a lone tabRes3 change gives
            // 0x20 & 0xe0 = 0x20, so this is the only read block that runs.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (activity != null) {
                        // read activity.tabRes3
                        activityTabRes3 = activity.getTabRes3();
                    }
                    updateLiveDataRegistration(5, activityTabRes3);


                    if (activityTabRes3 != null) {
                        // read activity.tabRes3.getValue()
                        activityTabRes3GetValue = activityTabRes3.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(activity.tabRes3.getValue())
                    activityTabRes3Android = android.databinding.ViewDataBinding.safeUnbox(activityTabRes3GetValue);
            }
        }
        // Icon resources go through AppExtKt.setImageViewResource, and colours go straight to
        // setTextColor, each under the mask of its read.
        if ((dirtyFlags & 0xd0L) != 0) {

            com.quick.app.AppExtKt.setImageViewResource(this.mboundView1, activityTabRes1Android);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView2.setTextColor(activityTabColor1Android);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.quick.app.AppExtKt.setImageViewResource(this.mboundView3, activityTabRes2Android);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView4.setTextColor(activityTabColor2Android);
        }
        // The third and fourth icons both receive the tabRes3 value.
        if ((dirtyFlags & 0xe0L) != 0) {

            com.quick.app.AppExtKt.setImageViewResource(this.mboundView5, activityTabRes3Android);
            com.quick.app.AppExtKt.setImageViewResource(this.mboundView7, activityTabRes3Android);
        }
        // The third and fourth labels both receive the tabColor3 colour.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView6.setTextColor(activityTabColor3Android);
            this.mboundView8.setTextColor(activityTabColor3Android);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.tabColor1
        flag 1 (0x2L): activity.tabColor3
        flag 2 (0x4L): activity.tabColor2
        flag 3 (0x8L): activity.tabRes2
        flag 4 (0x10L): activity.tabRes1
        flag 5 (0x20L): activity.tabRes3
        flag 6 (0x40L): activity
        flag 7 (0x80L): null
    flag mapping end*/
}
