/*
 * Binds a RideDataModel to a scrolling page whose seven value TextViews each show one
 * MutableLiveData<String> of the model. mapBindings collects the layout's 23 views into an array
 * by index. Slots 1–7 become the bound value views, and slots 8–22 are the plain views found
 * through sViewsWithIds. Changes are kept as bits in mDirtyFlags: a change in one observed
 * LiveData sets its own bit 0–6, setModel sets bit 7, and invalidateAll sets bit 8.
 * executeBindings takes and clears those bits under the lock, re-reads and re-observes only the
 * affected LiveData, and writes only the matching views.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quick.R;
import com.quick.ui.helper.model.RideDataModel;

public class PageRideDataBindingImpl extends PageRideDataBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these slots (8–22) hold views that
        // carry an id but no binding expression, while slots 0–7 are found through their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glCenter, 8);
        sViewsWithIds.put(R.id.icon1, 9);
        sViewsWithIds.put(R.id.icon2, 10);
        sViewsWithIds.put(R.id.icon3, 11);
        sViewsWithIds.put(R.id.icon4, 12);
        sViewsWithIds.put(R.id.icon5, 13);
        sViewsWithIds.put(R.id.icon6, 14);
        sViewsWithIds.put(R.id.icon7, 15);
        sViewsWithIds.put(R.id.tvRow1, 16);
        sViewsWithIds.put(R.id.tvRow2, 17);
        sViewsWithIds.put(R.id.tvRow3, 18);
        sViewsWithIds.put(R.id.tvRow4, 19);
        sViewsWithIds.put(R.id.tvRow5, 20);
        sViewsWithIds.put(R.id.tvRow6, 21);
        sViewsWithIds.put(R.id.tvRow7, 22);
    }
    /**
     * Slot 0 of the bindings array: the layout's root scroll view.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;

    public PageRideDataBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array, one more than the highest slot (22) used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PageRideDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the number of observable local fields; it must match localFieldId 0–6
        // used by onFieldChange and updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 7
            , (android.support.constraint.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // The root and the seven value views carried tags that mapBindings used to find them;
        // after lookup those tags are reset to null.
        this.mboundView0.setTag(null);
        this.tvVal1.setTag(null);
        this.tvVal2.setTag(null);
        this.tvVal3.setTag(null);
        this.tvVal4.setTag(null);
        this.tvVal5.setTag(null);
        this.tvVal6.setTag(null);
        this.tvVal7.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills all seven value views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough: every mask tested in executeBindings
                // includes 0x100, so bit 8 alone refreshes every block whatever other bits were
                // set.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work means exactly that some dirty bit is
            // still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 5 returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 5 is the id of the "model" variable
        if (5 == variableId) {
            setModel((RideDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable RideDataModel Model) {
        // The old model's LiveData stay observed until the next executeBindings, where
        // updateLiveDataRegistration swaps each slot to the new model's LiveData or to null.
        this.mModel = Model;
        synchronized(this) {
            // Bit 7 is in every read mask, so a new model re-reads all seven LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; each slot n sets dirty bit
        // 1<<n, for example slot 3 (avgSpeed) sets 0x8. An unknown slot returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEmergencyAcc((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelDuration((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelEmergencyBrake((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelAvgSpeed((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelMaxSpeed((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelDistance((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelEmergencyTurn((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData's value, marks the bit and returns true so a rebind
     * follows; any other fieldId returns false and changes nothing.
     */
    private boolean onChangeModelEmergencyAcc(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyAcc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelDuration(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelEmergencyBrake(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyBrake, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelAvgSpeed(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelAvgSpeed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelMaxSpeed(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelMaxSpeed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelDistance(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDistance, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelEmergencyTurn(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyTurn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing the flags under the lock means a change that arrives during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEmergencyAccGet = null;
        java.lang.String modelDurationGet = null;
        com.quick.ui.helper.model.RideDataModel model = mModel;
        java.lang.String modelEmergencyBrakeGet = null;
        java.lang.String modelAvgSpeedGet = null;
        java.lang.String modelMaxSpeedGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelEmergencyAcc = null;
        java.lang.String modelDistanceGet = null;
        java.lang.String modelEmergencyTurnGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelDuration = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelEmergencyBrake = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelAvgSpeed = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelMaxSpeed = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelDistance = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelEmergencyTurn = null;

        // 0x1ff covers all nine bits (0–8), so the reading phase is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is the property's own bit plus 0x80 (new model) and 0x100 (invalidateAll);
            // here 0x181 = 0x1 | 0x80 | 0x100. Example: emergencyAcc gets a new value,
            // onFieldChange sets 0x1, and 0x1 & 0x181 is nonzero while 0x1 & 0x182 … 0x1c0 are all
            // zero, so only this block and tvVal5 run.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read model.emergencyAcc
                    modelEmergencyAcc = null;
                    if (model != null) {
                        modelEmergencyAcc = model.getEmergencyAcc();
                    }
                    // Called even with null, so a slot whose model or LiveData is gone stops
                    // observing the previous LiveData.
                    updateLiveDataRegistration(0, modelEmergencyAcc);


                    // The value stays null when the model or LiveData is null or holds no value,
                    // and setText then receives null.
                    if (modelEmergencyAcc != null) {
                        // read model.emergencyAcc.getValue()
                        modelEmergencyAccGet = modelEmergencyAcc.getValue();
                    }
            }
            // Same steps as above for bit 1 (0x2); the blocks below use bits 2 to 6 in the order
            // of slots 2 to 6.
            if ((dirtyFlags & 0x182L) != 0) {
                    // read model.duration
                    modelDuration = null;
                    if (model != null) {
                        modelDuration = model.getDuration();
                    }
                    updateLiveDataRegistration(1, modelDuration);


                    if (modelDuration != null) {
                        // read model.duration.getValue()
                        modelDurationGet = modelDuration.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    // read model.emergencyBrake
                    modelEmergencyBrake = null;
                    if (model != null) {
                        modelEmergencyBrake = model.getEmergencyBrake();
                    }
                    updateLiveDataRegistration(2, modelEmergencyBrake);


                    if (modelEmergencyBrake != null) {
                        // read model.emergencyBrake.getValue()
                        modelEmergencyBrakeGet = modelEmergencyBrake.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    // read model.avgSpeed
                    modelAvgSpeed = null;
                    if (model != null) {
                        modelAvgSpeed = model.getAvgSpeed();
                    }
                    updateLiveDataRegistration(3, modelAvgSpeed);


                    if (modelAvgSpeed != null) {
                        // read model.avgSpeed.getValue()
                        modelAvgSpeedGet = modelAvgSpeed.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    // read model.maxSpeed
                    modelMaxSpeed = null;
                    if (model != null) {
                        modelMaxSpeed = model.getMaxSpeed();
                    }
                    updateLiveDataRegistration(4, modelMaxSpeed);


                    if (modelMaxSpeed != null) {
                        // read model.maxSpeed.getValue()
                        modelMaxSpeedGet = modelMaxSpeed.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    // read model.distance
                    modelDistance = null;
                    if (model != null) {
                        modelDistance = model.getDistance();
                    }
                    updateLiveDataRegistration(5, modelDistance);


                    if (modelDistance != null) {
                        // read model.distance.getValue()
                        modelDistanceGet = modelDistance.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    // read model.emergencyTurn
                    modelEmergencyTurn = null;
                    if (model != null) {
                        modelEmergencyTurn = model.getEmergencyTurn();
                    }
                    updateLiveDataRegistration(6, modelEmergencyTurn);


                    if (modelEmergencyTurn != null) {
                        // read model.emergencyTurn.getValue()
                        modelEmergencyTurnGet = modelEmergencyTurn.getValue();
                    }
            }
        }
        // Each setText mask must equal the mask of the block that read its value; if they
        // differed, the local would still be null here and the view's text would be cleared. Slot
        // pairs: tvVal1 distance, tvVal2 duration, tvVal3 avgSpeed, tvVal4 maxSpeed, tvVal5
        // emergencyAcc, tvVal6 emergencyBrake, tvVal7 emergencyTurn.
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal1, modelDistanceGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal2, modelDurationGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal3, modelAvgSpeedGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal4, modelMaxSpeedGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal5, modelEmergencyAccGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal6, modelEmergencyBrakeGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal7, modelEmergencyTurnGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.emergencyAcc
        flag 1 (0x2L): model.duration
        flag 2 (0x4L): model.emergencyBrake
        flag 3 (0x8L): model.avgSpeed
        flag 4 (0x10L): model.maxSpeed
        flag 5 (0x20L): model.distance
        flag 6 (0x40L): model.emergencyTurn
        flag 7 (0x80L): model
        flag 8 (0x100L): null
    flag mapping end*/
}
