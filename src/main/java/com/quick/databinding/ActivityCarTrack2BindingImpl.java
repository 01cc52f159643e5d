/*
 * Keeps six text views of the car-track screen in step with the LiveData strings of a
 * CarTrackModel: end address, start address, acceleration, brake and bend counts, and top speed.
 * Each source owns one bit of mDirtyFlags, the model itself owns 0x40 and a full refresh owns
 * 0x80. setModel, the LiveData callbacks routed through onFieldChange, and invalidateAll only set
 * bits and request a rebind. executeBindings later takes and clears the bits, re-registers the
 * LiveData it reads, and writes only the text views whose mask matched. Every access to the flags
 * happens under the instance lock.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.qymotor.R;

public class ActivityCarTrack2BindingImpl extends ActivityCarTrack2Binding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7–21 of the bindings array for views that carry no expression. Slots
     * 0–6 are left to the root and the six text views whose tags are cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 7);
        sViewsWithIds.put(R.id.mapView, 8);
        sViewsWithIds.put(R.id.tvTrackDesc, 9);
        sViewsWithIds.put(R.id.btn_view_3d_track, 10);
        sViewsWithIds.put(R.id.btnQueryTrail, 11);
        sViewsWithIds.put(com.quick.R.id.layoutBottomInfo, 12);
        sViewsWithIds.put(com.quick.R.id.iv_start, 13);
        sViewsWithIds.put(com.quick.R.id.iv_end, 14);
        sViewsWithIds.put(com.quick.R.id.layoutMoreInfo, 15);
        sViewsWithIds.put(com.quick.R.id.td1, 16);
        sViewsWithIds.put(com.quick.R.id.td3, 17);
        sViewsWithIds.put(com.quick.R.id.td5, 18);
        sViewsWithIds.put(com.quick.R.id.td7, 19);
        sViewsWithIds.put(R.id.endDate, 20);
        sViewsWithIds.put(R.id.startDate, 21);
    }

    public ActivityCarTrack2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the views into a 22-slot array in one pass over the tree; 22 is one more than
        // the highest slot used, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityCarTrack2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, one for each LiveData handled in onFieldChange.
        // Each cast takes the slot the view was mapped to; for example, bindings[0] is the root,
        // which becomes sumLayout.
        super(bindingComponent, root, 6
            , (android.support.v7.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[12]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[15]
            , (com.amap.api.maps.MapView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // These seven views were located by their tags, and the tags are cleared once the views
        // are held in fields.
        this.endAddress.setTag(null);
        this.startAddress.setTag(null);
        this.sumLayout.setTag(null);
        this.tvAccelerate.setTag(null);
        this.tvBend.setTag(null);
        this.tvBrake.setTag(null);
        this.tvTopSpeed.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Without this first invalidation nothing would be shown until the model changed. It also
        // replaces the all-ones start value of mDirtyFlags with 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so the next pass refreshes all
                // six text views. Assigning rather than OR-ing loses no work, because 0x80 alone
                // already selects every block.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind was requested but executeBindings has not yet
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id this binding accepts for its model variable. Any other id returns false and
        // the value is ignored, while a value of another type fails the cast.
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
        this.mModel = Model;
        synchronized(this) {
            // 0x40 appears in all six masks, so a new model refreshes every text view and swaps
            // every LiveData registration.
            mDirtyFlags |= 0x40L;
        }
        // Listeners of this binding's own model property are told before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 end
        // address, 1 acceleration, 2 brake, 3 bend, 4 start address, 5 top speed. An unknown slot
        // returns false.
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
        // Only fieldId 0 counts as a change. True tells the caller a rebind is needed; false
        // leaves the flags as they were. The other five handlers follow the same pattern, each
        // with its own bit.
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
            // Taking and clearing the flags under the lock means a LiveData change that arrives
            // while views are being written sets new bits and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from one model even if mModel is replaced meanwhile.
        com.quick.ui.helper.model.CarTrackModel model = mModel;
        java.lang.String modelEndAddressGetValue = null;
        java.lang.String modelAccCountGetValue = null;
        java.lang.String modelBreakCountGetValue = null;
        java.lang.String modelBendCountGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelEndAddress = null;
        java.lang.String modelStartAddressGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelAccCount = null;
        java.lang.String modelTopSpeedGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelBreakCount = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelBendCount = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelStartAddress = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelTopSpeed = null;

        // 0xff covers all eight flags. When none is set, both the reads and the writes below are
        // skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 combines 0x80 (full refresh), 0x40 (new model) and 0x01 (endAddress changed),
            // so any of the three reloads the end address.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read model.endAddress
                        modelEndAddress = model.getEndAddress();
                    }
                    // This moves slot 0 to the current model's LiveData, so a replaced model's old
                    // LiveData no longer marks this binding dirty. With null, as for a null model,
                    // the slot is simply released.
                    updateLiveDataRegistration(0, modelEndAddress);


                    // A null model or null LiveData leaves the value null, and that null is still
                    // written to the view below.
                    if (modelEndAddress != null) {
                        // read model.endAddress.getValue()
                        modelEndAddressGetValue = modelEndAddress.getValue();
                    }
            }
            // Same pattern for accCount with bit 0x02. The remaining blocks use 0x04 brake, 0x08
            // bend, 0x10 start address and 0x20 top speed, each combined with 0xc0.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (model != null) {
                        // read model.accCount
                        modelAccCount = model.getAccCount();
                    }
                    updateLiveDataRegistration(1, modelAccCount);


                    if (modelAccCount != null) {
                        // read model.accCount.getValue()
                        modelAccCountGetValue = modelAccCount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (model != null) {
                        // read model.breakCount
                        modelBreakCount = model.getBreakCount();
                    }
                    updateLiveDataRegistration(2, modelBreakCount);


                    if (modelBreakCount != null) {
                        // read model.breakCount.getValue()
                        modelBreakCountGetValue = modelBreakCount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (model != null) {
                        // read model.bendCount
                        modelBendCount = model.getBendCount();
                    }
                    updateLiveDataRegistration(3, modelBendCount);


                    if (modelBendCount != null) {
                        // read model.bendCount.getValue()
                        modelBendCountGetValue = modelBendCount.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (model != null) {
                        // read model.startAddress
                        modelStartAddress = model.getStartAddress();
                    }
                    updateLiveDataRegistration(4, modelStartAddress);


                    if (modelStartAddress != null) {
                        // read model.startAddress.getValue()
                        modelStartAddressGetValue = modelStartAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (model != null) {
                        // read model.topSpeed
                        modelTopSpeed = model.getTopSpeed();
                    }
                    updateLiveDataRegistration(5, modelTopSpeed);


                    if (modelTopSpeed != null) {
                        // read model.topSpeed.getValue()
                        modelTopSpeedGetValue = modelTopSpeed.getValue();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is only written with a value read in
        // this pass. Example: only accCount changes, so dirtyFlags is 0x02. 0x02 & 0xc2 is nonzero
        // while every other mask gives zero, so tvAccelerate is the only view updated.
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.endAddress, modelEndAddressGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.startAddress, modelStartAddressGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccelerate, modelAccCountGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBend, modelBendCountGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // tvBrake shows breakCount, selected by bit 0x04.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrake, modelBreakCountGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Its mask 0xe0 also fires on every model change and full refresh, like every other
            // block.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopSpeed, modelTopSpeedGetValue);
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
