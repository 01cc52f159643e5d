/*
 * Binds one text view, tvDesc, to the description LiveData of a CarTrack3DModel. Bit 0x1 marks a
 * description change, 0x2 a new model and 0x4 a full refresh. setModel, onFieldChange and
 * invalidateAll only set bits and request a rebind. executeBindings then takes the bits,
 * re-registers the LiveData and writes the text. Because all three bits share the mask 0x7, any of
 * them leads to the same single read and write.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.qymotor.R;

public class ActivityCarTrack3dBindingImpl extends ActivityCarTrack3dBinding  {

    /**
     * There are no included layouts to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 2–10, for views with ids but no expression. Slot 0 is the root and slot 1 is
     * tvDesc; their tags are cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 2);
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(com.quick.R.id.trackThreeDFragmentContainer, 4);
        sViewsWithIds.put(R.id.iv_water_marker, 5);
        sViewsWithIds.put(com.quick.R.id.layoutBottomInfo, 6);
        sViewsWithIds.put(com.quick.R.id.block_left, 7);
        sViewsWithIds.put(R.id.btnPlay, 8);
        sViewsWithIds.put(R.id.distanceProgress, 9);
        sViewsWithIds.put(R.id.overlay_sharing, 10);
    }

    public ActivityCarTrack3dBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCarTrack3dBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used by the description LiveData. bindings[0] becomes sumLayout and
        // bindings[1] becomes tvDesc.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[6]
            , (com.amap.api.maps.MapView) bindings[3]
            , (android.view.View) bindings[10]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Both views were found by tag, and the tags are cleared once the views are held in
        // fields.
        this.sumLayout.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4 and schedules the first fill
        // of tvDesc.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 5 is the model variable id. Any other id returns false and sets nothing.
        if (5 == variableId) {
            setModel((com.quick.ui.helper.model.CarTrack3DModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quick.ui.helper.model.CarTrack3DModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 falls inside the 0x7 mask, so the next pass re-reads the description from the
            // new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot executeBindings registers.
        switch (localFieldId) {
            case 0 :
                return onChangeModelDescription((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelDescription(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDescription, int fieldId) {
        // Only fieldId 0 marks the description dirty; other ids return false and leave the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any change that arrives during this pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.quick.ui.helper.model.CarTrack3DModel model = mModel;
        java.lang.String modelDescriptionGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelDescription = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (model != null) {
                        // read model.description
                        modelDescription = model.getDescription();
                    }
                    // Moves slot 0 to the current model's LiveData, or releases it when the model
                    // or its description is null, so an old model no longer triggers rebinds.
                    updateLiveDataRegistration(0, modelDescription);


                    if (modelDescription != null) {
                        // read model.description.getValue()
                        modelDescriptionGetValue = modelDescription.getValue();
                    }
        }
        // Same mask as the read block. Example: setModel leaves dirtyFlags at 0x2, and 0x2 & 0x7 =
        // 0x2, so tvDesc receives the new model's value, or null if it has none.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, modelDescriptionGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.description
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
