/*
 * Binds the car-track share layout to a CarTrackModel by copying six LiveData strings (start and
 * end address, acceleration, brake and bend counts, and top speed) into six TextViews. The
 * constructor collects the inflated views into a 25-slot array, passes most of them to the parent,
 * and clears the tags on the bound views before the first invalidation. setModel and the LiveData
 * callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears
 * those bits, re-registers the observers, and updates only the views whose mask bits are set.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityCarTrackShareBindingImpl extends ActivityCarTrackShareBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id-only view is mapped to its slot in the bindings array, which gives slots 7 to
        // 24. mapBindings fills slots 1 to 6 from the views' binding tags, and slot 0 holds the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quick.qymotor.R.id.customToolbar, 7);
        sViewsWithIds.put(com.quick.qymotor.R.id.sumLayout, 8);
        sViewsWithIds.put(com.quick.qymotor.R.id.imgMap, 9);
        sViewsWithIds.put(com.quick.qymotor.R.id.iv_avatar, 10);
        sViewsWithIds.put(com.quick.qymotor.R.id.tv_nickname, 11);
        sViewsWithIds.put(com.quick.qymotor.R.id.tv_car_name, 12);
        sViewsWithIds.put(com.quick.qymotor.R.id.tvTrackDesc, 13);
        sViewsWithIds.put(com.quick.R.id.layoutBottomInfo, 14);
        sViewsWithIds.put(com.quick.R.id.iv_start, 15);
        sViewsWithIds.put(com.quick.R.id.iv_end, 16);
        sViewsWithIds.put(com.quick.R.id.layoutMoreInfo, 17);
        sViewsWithIds.put(com.quick.R.id.td1, 18);
        sViewsWithIds.put(com.quick.R.id.td3, 19);
        sViewsWithIds.put(com.quick.R.id.td5, 20);
        sViewsWithIds.put(com.quick.R.id.td7, 21);
        sViewsWithIds.put(com.quick.R.id.iv_qr_code, 22);
        sViewsWithIds.put(com.quick.R.id.tv_app_name, 23);
        sViewsWithIds.put(com.quick.R.id.tv_app_desc, 24);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout rootLayout;

    /**
     * mapBindings walks the root view and returns an array with 25 slots, one for each index cast
     * below. A smaller size would make those casts run past the end of the array.
     */
    public ActivityCarTrackShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 is the number of observed LiveData slots, matching localFieldId 0 to 5 in
     * onFieldChange. The order of the casts must match the order of the parent constructor's
     * parameters.
     */
    private ActivityCarTrackShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[14]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            );
        // Clearing the tags on the bound text views and on the root removes the binding markers
        // that mapBindings used to find them.
        this.endAddress.setTag(null);
        this.rootLayout = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startAddress.setTag(null);
        this.tvAccelerate.setTag(null);
        this.tvBend.setTag(null);
        this.tvBrake.setTag(null);
        this.tvTopSpeed.setTag(null);
        // setRootTag ties the root to this binding so that a later bind call on the same view
        // finds it. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit. Every mask in executeBindings includes it, so
                // the next pass refreshes all six text views even when no model is set.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including a bit just raised by a LiveData
            // callback.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so a caller that sets variables generically can tell that this
        // layout lacks that variable.
        boolean variableSet = true;
        // 5 is the id of the "model" variable
        if (5 == variableId) {
            setModel((com.quick.ui.helper.model.CarTrackModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quick.ui.helper.model.CarTrackModel Model) {
        // The reference is stored before the flag is raised, so the pass requested below reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            // 0x40 marks the model. Every mask from 0xc1 to 0xe0 contains it, so a new model
            // re-reads all six LiveData fields and moves the observers onto them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot N sets dirty bit
        // 1<<N. For example, slot 3 (bendCount) sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEndAddress((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelAccCount((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelBreakCount((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelBendCount((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelStartAddress((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelTopSpeed((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEndAddress(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEndAddress, int fieldId) {
        // Only fieldId 0 marks the field dirty. Returning true lets the parent schedule a rebind,
        // and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAccCount(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelAccCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBreakCount(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelBreakCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBendCount(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelBendCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStartAddress(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelStartAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTopSpeed(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelTopSpeed, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A change that arrives during the
            // pass therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelEndAddress = null;
        java.lang.String modelAccCountGet = null;
        java.lang.String modelBreakCountGet = null;
        java.lang.String modelBendCountGet = null;
        com.quick.ui.helper.model.CarTrackModel model = mModel;
        java.lang.String modelStartAddressGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelBendCount = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelBreakCount = null;
        java.lang.String modelEndAddressGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelStartAddress = null;
        java.lang.String modelTopSpeedGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelAccCount = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelTopSpeed = null;

        // 0xff covers all eight bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is invalidate-all 0x80, plus model 0x40, plus endAddress 0x1. For example, if
            // only endAddress posts a value, only 0x1 is set, so just this block and the matching
            // endAddress setText run.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read model.endAddress
                        modelEndAddress = model.getEndAddress();
                    }
                    // Registering a null LiveData drops the observer on the slot's previous
                    // LiveData. This stops a replaced or cleared model from driving the view.
                    updateLiveDataRegistration(0, modelEndAddress);


                    // When there is no model or no LiveData, the string stays null and that null
                    // is passed to setText below.
                    if (modelEndAddress != null) {
                        // read model.endAddress.get()
                        modelEndAddressGet = modelEndAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (model != null) {
                        // read model.accCount
                        modelAccCount = model.getAccCount();
                    }
                    updateLiveDataRegistration(1, modelAccCount);


                    if (modelAccCount != null) {
                        // read model.accCount.get()
                        modelAccCountGet = modelAccCount.getValue();
                    }
            }
            // 0xc4 pairs breakCount (0x4) with the model and invalidate bits, and its value goes
            // to tvBrake.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (model != null) {
                        // read model.breakCount
                        modelBreakCount = model.getBreakCount();
                    }
                    updateLiveDataRegistration(2, modelBreakCount);


                    if (modelBreakCount != null) {
                        // read model.breakCount.get()
                        modelBreakCountGet = modelBreakCount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (model != null) {
                        // read model.bendCount
                        modelBendCount = model.getBendCount();
                    }
                    updateLiveDataRegistration(3, modelBendCount);


                    if (modelBendCount != null) {
                        // read model.bendCount.get()
                        modelBendCountGet = modelBendCount.getValue();
                    }
            }
            // 0xd0 is 0x80, plus 0x40, plus startAddress 0x10.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (model != null) {
                        // read model.startAddress
                        modelStartAddress = model.getStartAddress();
                    }
                    updateLiveDataRegistration(4, modelStartAddress);


                    if (modelStartAddress != null) {
                        // read model.startAddress.get()
                        modelStartAddressGet = modelStartAddress.getValue();
                    }
            }
            // 0xe0 is 0x80, plus 0x40, plus topSpeed 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (model != null) {
                        // read model.topSpeed
                        modelTopSpeed = model.getTopSpeed();
                    }
                    updateLiveDataRegistration(5, modelTopSpeed);


                    if (modelTopSpeed != null) {
                        // read model.topSpeed.get()
                        modelTopSpeedGet = modelTopSpeed.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // Views are written only after every read. Each write uses the same mask as its read,
            // so a view is never set from a value that this pass did not load.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endAddress, modelEndAddressGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.startAddress, modelStartAddressGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccelerate, modelAccCountGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBend, modelBendCountGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrake, modelBreakCountGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopSpeed, modelTopSpeedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.endAddress
        flag 1 (0x2L): model.accCount
        flag 2 (0x4L): model.breakCount
        flag 3 (0x8L): model.bendCount
        flag 4 (0x10L): model.startAddress
        flag 5 (0x20L): model.topSpeed
        flag 6 (0x40L): model
        flag 7 (0x80L): null
    flag mapping end*/
}
