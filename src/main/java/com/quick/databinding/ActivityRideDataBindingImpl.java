/*
 * Concrete binding that keeps eight text views in step with the String LiveData fields of a
 * RideDataModel. setModel, invalidateAll and the LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the fields whose bits are set, moves observation onto the model's current
 * LiveData objects, and writes their values to tvCarName and tvVal1 to tvVal7. Bits 0 to 7 track
 * single fields, bit 8 a new model and bit 9 a full invalidate. Any of bits 8 and 9 forces every
 * field to be re-read.
 */
package com.quick.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.quick.qymotor.R;
import com.fentavel.autolayout.AutoConstraintLayout;

public class ActivityRideDataBindingImpl extends ActivityRideDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 9);
        sViewsWithIds.put(com.quick.R.id.bgMoto, 10);
        sViewsWithIds.put(R.id.vpCar, 11);
        sViewsWithIds.put(com.quick.R.id.ivMotorPic, 12);
        sViewsWithIds.put(R.id.btnSwitchCarLast, 13);
        sViewsWithIds.put(R.id.btnSwitchCarNext, 14);
        sViewsWithIds.put(R.id.btnRideTrack, 15);
        sViewsWithIds.put(R.id.tvRideTrack, 16);
        sViewsWithIds.put(R.id.btnDataAnalysis, 17);
        sViewsWithIds.put(R.id.tvDataAnalysis, 18);
        sViewsWithIds.put(R.id.btnTimeLine, 19);
        sViewsWithIds.put(R.id.tvTimeLine, 20);
        sViewsWithIds.put(R.id.btnLightChina, 21);
        sViewsWithIds.put(R.id.tvLightChina, 22);
        sViewsWithIds.put(com.quick.R.id.tvRow1, 23);
        sViewsWithIds.put(com.quick.R.id.tvRow2, 24);
        sViewsWithIds.put(com.quick.R.id.tvRow3, 25);
        sViewsWithIds.put(com.quick.R.id.tvRow4, 26);
        sViewsWithIds.put(com.quick.R.id.tvRow5, 27);
        sViewsWithIds.put(com.quick.R.id.tvRow6, 28);
        sViewsWithIds.put(com.quick.R.id.tvRow7, 29);
        sViewsWithIds.put(com.quick.R.id.bgRideData, 30);
        sViewsWithIds.put(R.id.tab1, 31);
        sViewsWithIds.put(R.id.indicator, 32);
        sViewsWithIds.put(R.id.tab2, 33);
        sViewsWithIds.put(R.id.viewpager, 34);
    }
    @NonNull
    private final AutoConstraintLayout mboundView0;

    public ActivityRideDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the size of the binding array, covering slots 0 to 34 inclusive.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityRideDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 local fields matches the eight LiveData slots, 0 to 7, used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (ImageView) bindings[10]
            , (android.view.View) bindings[30]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[17]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[21]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[15]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[13]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[14]
            , (com.fentavel.android.lib.widget.ScaleAbleImageView) bindings[19]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[32]
            , (ImageView) bindings[12]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[31]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[33]
            , (android.widget.TextView) bindings[1]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[18]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[22]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.fentavel.android.lib.widget.ScaleAbleTextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.support.v4.view.ViewPager) bindings[34]
            , (android.support.v4.view.ViewPager) bindings[11]
            );
        // Slot 0 is the layout root; slot 1 feeds tvCarName and slots 2 to 8 feed tvVal1 to
        // tvVal7.
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        // Once the views have been mapped, the tags on the nine views that carry expressions are
        // cleared.
        this.mboundView0.setTag(null);
        this.tvCarName.setTag(null);
        this.tvVal1.setTag(null);
        this.tvVal2.setTag(null);
        this.tvVal3.setTag(null);
        this.tvVal4.setTag(null);
        this.tvVal5.setTag(null);
        this.tvVal6.setTag(null);
        this.tvVal7.setTag(null);
        // Stores this binding on the root view, so a later bind on that view can find it.
        setRootTag(root);
        // Called last so the first executeBindings updates all eight views, even when no model has
        // been set yet. In that case they receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR is enough here: every refresh mask includes
                // 0x200, so earlier bits add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending refresh. mDirtyFlags starts with all bits set, so this
            // returns true until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the model variable, the same id that setModel passes to notifyPropertyChanged.
        // Any other id is not handled and returns false.
        if (5 == variableId) {
            setModel((com.quick.ui.helper.model.RideDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quick.ui.helper.model.RideDataModel Model) {
        // The field is written outside the lock while the flag is set inside it. executeBindings
        // snapshots the flags before it reads mModel, so a model set mid-pass still leaves bit
        // 0x100 for the next pass.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        // Schedules executeBindings rather than running it, so several setModel calls in a row
        // refresh the views once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to dirty
        // bit 1 << n. For example, maxSpeed in slot 5 sets 0x20. An unknown slot returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAvgSpeed((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelEmergencyTurn((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelEmergencyAcc((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelDuration((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelEmergencyBrake((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelMaxSpeed((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelDistance((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelCarName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAvgSpeed(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelAvgSpeed, int fieldId) {
        // fieldId 0 is the change to the LiveData value itself. Other ids are ignored and return
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmergencyTurn(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyTurn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmergencyAcc(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyAcc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers: slot 3 changing its value sets bit 0x8, which later
     * refreshes tvVal2 only.
     */
    private boolean onChangeModelDuration(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmergencyBrake(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyBrake, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxSpeed(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelMaxSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDistance(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets bit 0x80, and the next executeBindings rewrites tvCarName.
     */
    private boolean onChangeModelCarName(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelCarName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being written sets fresh bits and triggers another pass. Such a change is not wiped
        // out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ModelAvgSpeedGet = null;
        java.lang.String ModelEmergencyBrakeGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyBrake = null;
        // The model is read once, so every field in this pass comes from the same instance even if
        // setModel runs concurrently.
        com.quick.ui.helper.model.RideDataModel Model = mModel;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyTurn = null;
        java.lang.String ModelDurationGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelMaxSpeed = null;
        java.lang.String ModelEmergencyTurnGet = null;
        java.lang.String ModelCarNameGet = null;
        java.lang.String ModelDistanceGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelAvgSpeed = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDuration = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelDistance = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelCarName = null;
        java.lang.String ModelMaxSpeedGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ModelEmergencyAcc = null;
        java.lang.String ModelEmergencyAccGet = null;

        // 0x3ff covers bits 0 to 9. With none of them set, no field is re-read and no view is
        // touched.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is the field's own bit 0x1 plus the new-model bit 0x100 and the invalidate bit
            // 0x200. A new model or a full invalidate therefore re-reads avgSpeed as well.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (Model != null) {
                        // read model.avgSpeed
                        ModelAvgSpeed = Model.getAvgSpeed();
                    }
                    // Points slot 0 at the current LiveData, or at null when there is no model. A
                    // LiveData from a replaced model then stops marking this binding dirty.
                    updateLiveDataRegistration(0, ModelAvgSpeed);


                    // A null LiveData or a LiveData with no value leaves the text null, which
                    // clears tvVal4.
                    if (ModelAvgSpeed != null) {
                        // read model.avgSpeed.getValue()
                        ModelAvgSpeedGet = ModelAvgSpeed.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (Model != null) {
                        // read model.emergencyTurn
                        ModelEmergencyTurn = Model.getEmergencyTurn();
                    }
                    updateLiveDataRegistration(1, ModelEmergencyTurn);


                    if (ModelEmergencyTurn != null) {
                        // read model.emergencyTurn.getValue()
                        ModelEmergencyTurnGet = ModelEmergencyTurn.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (Model != null) {
                        // read model.emergencyAcc
                        ModelEmergencyAcc = Model.getEmergencyAcc();
                    }
                    updateLiveDataRegistration(2, ModelEmergencyAcc);


                    if (ModelEmergencyAcc != null) {
                        // read model.emergencyAcc.getValue()
                        ModelEmergencyAccGet = ModelEmergencyAcc.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (Model != null) {
                        // read model.duration
                        ModelDuration = Model.getDuration();
                    }
                    updateLiveDataRegistration(3, ModelDuration);


                    if (ModelDuration != null) {
                        // read model.duration.getValue()
                        ModelDurationGet = ModelDuration.getValue();
                    }
            }
            // 0x310 is bit 4 plus the model and invalidate bits; emergencyBrake feeds tvVal5.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (Model != null) {
                        // read model.emergencyBrake
                        ModelEmergencyBrake = Model.getEmergencyBrake();
                    }
                    updateLiveDataRegistration(4, ModelEmergencyBrake);


                    if (ModelEmergencyBrake != null) {
                        // read model.emergencyBrake.getValue()
                        ModelEmergencyBrakeGet = ModelEmergencyBrake.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (Model != null) {
                        // read model.maxSpeed
                        ModelMaxSpeed = Model.getMaxSpeed();
                    }
                    updateLiveDataRegistration(5, ModelMaxSpeed);


                    if (ModelMaxSpeed != null) {
                        // read model.maxSpeed.getValue()
                        ModelMaxSpeedGet = ModelMaxSpeed.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (Model != null) {
                        // read model.distance
                        ModelDistance = Model.getDistance();
                    }
                    updateLiveDataRegistration(6, ModelDistance);


                    if (ModelDistance != null) {
                        // read model.distance.getValue()
                        ModelDistanceGet = ModelDistance.getValue();
                    }
            }
            // 0x380 is bit 7 plus the model and invalidate bits; carName feeds tvCarName.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (Model != null) {
                        // read model.carName
                        ModelCarName = Model.getCarName();
                    }
                    updateLiveDataRegistration(7, ModelCarName);


                    if (ModelCarName != null) {
                        // read model.carName.getValue()
                        ModelCarNameGet = ModelCarName.getValue();
                    }
            }
        }
        // Each view is written under the same mask that re-read its source, so a view changes only
        // when its value was fetched in this pass.
        if ((dirtyFlags & 0x380L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, ModelCarNameGet);
        }
        // Slot-to-view mapping: distance goes to tvVal1, duration to tvVal2, maxSpeed to tvVal3,
        // avgSpeed to tvVal4, emergencyBrake to tvVal5, emergencyAcc to tvVal6 and emergencyTurn
        // to tvVal7.
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal1, ModelDistanceGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal2, ModelDurationGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal3, ModelMaxSpeedGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal4, ModelAvgSpeedGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal5, ModelEmergencyBrakeGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal6, ModelEmergencyAccGet);
        }
        // emergencyTurn, slot 1 with bit 0x2, writes to tvVal7, the last of the value rows.
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal7, ModelEmergencyTurnGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.avgSpeed
        flag 1 (0x2L): model.emergencyTurn
        flag 2 (0x4L): model.emergencyAcc
        flag 3 (0x8L): model.duration
        flag 4 (0x10L): model.emergencyBrake
        flag 5 (0x20L): model.maxSpeed
        flag 6 (0x40L): model.distance
        flag 7 (0x80L): model.carName
        flag 8 (0x100L): model
        flag 9 (0x200L): null
        flag mapping end
    */
}
