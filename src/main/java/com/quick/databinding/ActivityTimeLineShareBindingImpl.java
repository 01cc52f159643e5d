/*
 * Implements the timeline share binding by collecting the layout's views into an array, handing
 * them to the parent constructor, and copying four strings from the TimeLineModel into the title,
 * car name, distance and duration TextViews. All pending work lives in one bit mask, mDirtyFlags,
 * guarded by synchronizing on this: setModel, invalidateAll and the four LiveData change handlers
 * OR bits into it, and executeBindings takes and clears it, then updates only the views whose bits
 * were set. Each LiveData the model exposes is registered under a local field id from 0 to 3,
 * which is how onFieldChange routes a later value change back to its bit.
 */
package com.quick.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.qymotor.R;
import com.quick.ui.helper.model.TimeLineModel;

public class ActivityTimeLineShareBindingImpl extends ActivityTimeLineShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 4 are not listed: slot 0 is
     * the root and slots 1 to 4 are the four TextViews that receive model text, which mapBindings
     * finds through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 5);
        sViewsWithIds.put(R.id.sumLayout, 6);
        sViewsWithIds.put(com.quick.R.id.label_distance, 7);
        sViewsWithIds.put(com.quick.R.id.label_duration, 8);
        sViewsWithIds.put(com.quick.R.id.splitLine, 9);
        sViewsWithIds.put(R.id.row_1, 10);
        sViewsWithIds.put(R.id.tv_event_1, 11);
        sViewsWithIds.put(R.id.tv_desc_1, 12);
        sViewsWithIds.put(R.id.tv_event_11, 13);
        sViewsWithIds.put(R.id.tv_event_13, 14);
        sViewsWithIds.put(R.id.tv_event_12, 15);
        sViewsWithIds.put(R.id.row_2, 16);
        sViewsWithIds.put(R.id.tv_event_2, 17);
        sViewsWithIds.put(R.id.tv_event_21, 18);
        sViewsWithIds.put(R.id.tv_event_22, 19);
        sViewsWithIds.put(R.id.tv_event_23, 20);
        sViewsWithIds.put(R.id.tv_desc_2, 21);
        sViewsWithIds.put(R.id.row_3, 22);
        sViewsWithIds.put(R.id.tv_event_3, 23);
        sViewsWithIds.put(R.id.tv_desc_3, 24);
        sViewsWithIds.put(R.id.tv_event_31, 25);
        sViewsWithIds.put(R.id.tv_event_32, 26);
        sViewsWithIds.put(R.id.tv_event_33, 27);
        sViewsWithIds.put(R.id.bg_empty, 28);
        sViewsWithIds.put(com.quick.R.id.iv_qr_code, 29);
        sViewsWithIds.put(com.quick.R.id.tv_app_name, 30);
        sViewsWithIds.put(com.quick.R.id.tv_app_desc, 31);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout mboundView0;

    /**
     * One bit per pending source: 0x1 ride duration, 0x2 current date, 0x4 ride distance, 0x8 car
     * name, 0x10 model reference, 0x20 full invalidation. Starting at -1 sets every bit, so the
     * binding counts as pending from the start.
     */
    private long mDirtyFlags = -1L;
    public ActivityTimeLineShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the size of the bindings array, covering slots 0 to 31 used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityTimeLineShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching the four LiveData registrations
        // with ids 0 to 3 in executeBindings. Array slots are matched to parameters by position
        // and must agree with sViewsWithIds.
        super(bindingComponent, root, 4
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[28]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[10]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[16]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[22]
            , (android.view.View) bindings[9]
            , (com.fentavel.autolayout.AutoConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the four bound TextViews, since mapBindings no
        // longer needs them once the views are resolved.
        this.mboundView0.setTag(null);
        this.tvCarName.setTag(null);
        this.tvDistance.setTag(null);
        this.tvDuration.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; the TextViews show no model text until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask executeBindings tests (0x31, 0x32, 0x34 and 0x38), so a
                // full invalidation rereads all four strings and re-registers all four LiveData.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll, setModel or a LiveData change, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of the "model" variable
        if (5 == variableId) {
            setModel((TimeLineModel) variable);
        }
        else {
            // Any other variable id is ignored and reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TimeLineModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 also lies in all four masks, so a new model, or null, refreshes every text and
            // moves every LiveData registration on the next pass.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property listeners on this binding under the model variable id before
        // scheduling the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 duration, 1 date, 2
        // distance, 3 car name. Returning true tells ViewDataBinding to request a rebind; unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelRideDurationUnit((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCurrDate((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelRideDistanceUnit((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelCarName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelRideDurationUnit(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelRideDurationUnit, int fieldId) {
        // Only fieldId 0 marks the duration text dirty; any other id leaves the flags alone and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the duration handler, with bit 0x2 for the date; the distance and car name
     * handlers below use 0x4 and 0x8.
     */
    private boolean onChangeModelCurrDate(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelCurrDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRideDistanceUnit(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelRideDistanceUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCarName(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelCarName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving while the views update
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quick.ui.helper.model.TimeLineModel model = mModel;
        java.lang.String rideDurationUnit = null;
        java.lang.String currDate = null;
        java.lang.String rideDistanceUnit = null;
        java.lang.String carName = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelRideDurationUnit = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelCurrDate = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelRideDistanceUnit = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelCarName = null;

        // 0x3f covers all six bits. Each source is read when its own bit, the model bit or the
        // full bit is set; for example a car name change alone gives 0x8, which passes 0x38 but
        // not 0x31, 0x32 or 0x34, so only the car name is reread.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
            if (model != null) {
                // read model.rideDurationUnit
                modelRideDurationUnit = model.getRideDurationUnit();
            }
            // Runs even when the model is null, registering null under id 0, which drops the
            // observer on any earlier LiveData so a replaced model no longer drives this view.
            updateLiveDataRegistration(0, modelRideDurationUnit);


            // A null LiveData or a null value leaves the string null, and the TextView is then set
            // to null.
            if (modelRideDurationUnit != null) {
                // read model.rideDurationUnit.getValue()
                rideDurationUnit = modelRideDurationUnit.getValue();
            }
            }
            if ((dirtyFlags & 0x32L) != 0) {
            if (model != null) {
                // read model.currDate
                modelCurrDate = model.getCurrDate();
            }
            updateLiveDataRegistration(1, modelCurrDate);


            if (modelCurrDate != null) {
                // read model.currDate.getValue()
                currDate = modelCurrDate.getValue();
            }
            }
            if ((dirtyFlags & 0x34L) != 0) {
            if (model != null) {
                // read model.rideDistanceUnit
                modelRideDistanceUnit = model.getRideDistanceUnit();
            }
            updateLiveDataRegistration(2, modelRideDistanceUnit);


            if (modelRideDistanceUnit != null) {
                // read model.rideDistanceUnit.getValue()
                rideDistanceUnit = modelRideDistanceUnit.getValue();
            }
            }
            if ((dirtyFlags & 0x38L) != 0) {
            if (model != null) {
                // read model.carName
                modelCarName = model.getCarName();
            }
            updateLiveDataRegistration(3, modelCarName);


            if (modelCarName != null) {
                // read model.carName.getValue()
                carName = modelCarName.getValue();
            }
            }
        }
        // Each setText uses the same mask as its read above, so a view is written only when its
        // string was just recomputed; otherwise the local would still be null and would blank the
        // view.
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, carName);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, rideDistanceUnit);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, rideDurationUnit);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The current date value goes into the title view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, currDate);
        }
    }
}
