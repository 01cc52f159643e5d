/*
 * Binds the car-track preview layout: it locates the views, then keeps six text views in step with
 * six MutableLiveData string values of a CarTrackModel. All change tracking runs through one bit
 * set, mDirtyFlags. Each LiveData has its own bit from 0x1 to 0x20, a new model sets 0x40, and a
 * full invalidation sets 0x80. setModel, invalidateAll and the LiveData callbacks that arrive
 * through onFieldChange only set bits and ask for a rebind. executeBindings later takes and clears
 * the bits, re-registers observers on the model's LiveData, and writes only the text views whose
 * bits are set.
 */
package com.quick.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.quick.qymotor.R;
import com.quick.ui.helper.model.CarTrackModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public class ActivityCarTrackPreviewBindingImpl extends ActivityCarTrackPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the array that mapBindings fills. Slots 0 to 6 are not
     * listed here; the constructor reads the root and the six data-bound text views from them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 7);
        sViewsWithIds.put(R.id.mapView, 8);
        sViewsWithIds.put(com.quick.R.id.trackFragmentContainer, 9);
        sViewsWithIds.put(R.id.tvTrackDesc, 10);
        sViewsWithIds.put(R.id.btn_view_3d_track, 11);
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

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCarTrackPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array: slot 0 holds the root layout, slots 1 to 6 hold
        // the data-bound text views, and slots 7 to 21 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityCarTrackPreviewBindingImpl(DataBindingComponent bindingComponent,
                                               View root, Object[] bindings) {
        // Passes 6 as the local field count, one observable slot per LiveData handled in
        // onFieldChange. The array slots are cast into the superclass's parameter order, so slot
        // 11 becomes btnView3dTrack and slot 0, the root, becomes sumLayout.
        super(bindingComponent, root, 6,
                (TextView) bindings[11],
                (View) bindings[7],
                (TextView) bindings[2],
                (TextView) bindings[20],
                (ImageView) bindings[14],
                (ImageView) bindings[13],
                (AutoConstraintLayout) bindings[12],
                (AutoConstraintLayout) bindings[15],
                (MapView) bindings[8],
                (TextView) bindings[1],
                (TextView) bindings[21],
                (AutoConstraintLayout) bindings[0],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (FrameLayout) bindings[9],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[10]);
        // Resets to null the tags of the views read from slots 0 to 6 before the root is tagged
        // with this binding.
        this.endAddress.setTag(null);
        this.startAddress.setTag(null);
        this.sumLayout.setTag(null);
        this.tvAccelerate.setTag(null);
        this.tvBend.setTag(null);
        this.tvBrake.setTag(null);
        this.tvTopSpeed.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every bound text view is written from the model, or set to
        // null text if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is part of every mask in executeBindings, so any bits
            // it overwrites would not have refreshed anything more.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial all-ones value.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setModel((CarTrackModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CarTrackModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x40 is part of every field mask, so replacing the model refreshes all six text
            // views and moves each LiveData observer to the new model's values.
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners on property id 5, the same id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelEndAddress((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeModelAccCount((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeModelBreakCount((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeModelBendCount((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeModelStartAddress((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeModelTopSpeed((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelEndAddress(MutableLiveData<String> ModelEndAddress, int fieldId) {
        // Only field id 0, a change of the whole value, marks the view dirty; any other field id
        // is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeModelAccCount(MutableLiveData<String> ModelAccCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeModelBreakCount(MutableLiveData<String> ModelBreakCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeModelBendCount(MutableLiveData<String> ModelBendCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeModelStartAddress(MutableLiveData<String> ModelStartAddress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeModelTopSpeed(MutableLiveData<String> ModelTopSpeed, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive while the views are
        // being written set new bits and get a pass of their own.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String breakCountGetValueJavaLangStringModelBreakCount = null;
        java.lang.String modelStartAddressGetValueJavaLangString = null;
        java.lang.String modelAccCountGetValueJavaLangString = null;
        java.lang.String modelBendCountGetValueJavaLangString = null;
        com.quick.ui.helper.model.CarTrackModel model = mModel;
        java.lang.String modelTopSpeedGetValueJavaLangString = null;
        java.lang.String modelEndAddressGetValueJavaLangString = null;

        // 0xff covers all eight bits, so nothing is read when no flag is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 joins the end-address bit 0x1 with the model bit 0x40 and the full bit
            // 0x80. Example: a change to accCount sets 0x2, which matches only 0xc2, so only
            // tvAccelerate is read and written.
            if ((dirtyFlags & 0xc1L) != 0) {

                    MutableLiveData<String> modelEndAddress = model != null ? model.getEndAddress() : null;
                    // Points the observer for slot 0 at the current LiveData. With no model this
                    // passes null, so changes to a previous model's value stop marking this view
                    // dirty.
                    updateLiveDataRegistration(0, modelEndAddress);
                    // read model.endAddress.getValue()
                    modelEndAddressGetValueJavaLangString = modelEndAddress != null ? modelEndAddress.getValue() : null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    MutableLiveData<String> modelAccCount = model != null ? model.getAccCount() : null;
                    updateLiveDataRegistration(1, modelAccCount);
                    // read model.accCount.getValue()
                    modelAccCountGetValueJavaLangString = modelAccCount != null ? modelAccCount.getValue() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    MutableLiveData<String> modelBreakCount = model != null ? model.getBreakCount() : null;
                    updateLiveDataRegistration(2, modelBreakCount);
                    // read model.breakCount.getValue()
                    breakCountGetValueJavaLangStringModelBreakCount = modelBreakCount != null ? modelBreakCount.getValue() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    MutableLiveData<String> modelBendCount = model != null ? model.getBendCount() : null;
                    updateLiveDataRegistration(3, modelBendCount);
                    // read model.bendCount.getValue()
                    modelBendCountGetValueJavaLangString = modelBendCount != null ? modelBendCount.getValue() : null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    MutableLiveData<String> modelStartAddress = model != null ? model.getStartAddress() : null;
                    updateLiveDataRegistration(4, modelStartAddress);
                    // read model.startAddress.getValue()
                    modelStartAddressGetValueJavaLangString = modelStartAddress != null ? modelStartAddress.getValue() : null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    MutableLiveData<String> modelTopSpeed = model != null ? model.getTopSpeed() : null;
                    updateLiveDataRegistration(5, modelTopSpeed);
                    // read model.topSpeed.getValue()
                    modelTopSpeedGetValueJavaLangString = modelTopSpeed != null ? modelTopSpeed.getValue() : null;
            }
        }
        // The writes reuse the masks of the reads above, so a view is written only in a pass where
        // its value was also read; a null model or a null LiveData value reaches setText as null.
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.endAddress, modelEndAddressGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.startAddress, modelStartAddressGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.tvAccelerate, modelAccCountGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.tvBend, modelBendCountGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.tvBrake, breakCountGetValueJavaLangStringModelBreakCount);
        }
        // Top speed uses bit 0x20, which only mask 0xe0 contains among the field masks.
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.tvTopSpeed, modelTopSpeedGetValueJavaLangString);
        }
    }
}
