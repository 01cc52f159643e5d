/*
 * Binds a LightChinaModel to the two count TextViews of a screen that also holds a map, a fragment
 * container and fixed labels. setModel, the two LiveData change callbacks and invalidateAll each
 * set a bit in mDirtyFlags under the object's lock and request a rebind. executeBindings then
 * takes and clears those bits, re-reads only the counts whose bit group is set, re-registers
 * observers on their LiveData and writes the values as text. Field ids 0 and 1 link each LiveData
 * registration to its change callback, so both places must use the same numbering.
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
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.quick.qymotor.R;
import com.quick.ui.light.LightChinaModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public class LightChinaActivityBindingImpl extends LightChinaActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at indices 3 to 8 are found through these ids; indices 0 to 2 are not listed here
        // and are the views whose tags the constructor resets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(com.quick.R.id.lightFragmentContainer, 4);
        sViewsWithIds.put(com.quick.R.id.bgLightInfo, 5);
        sViewsWithIds.put(com.quick.R.id.tvLabel1, 6);
        sViewsWithIds.put(com.quick.R.id.tvLabel2, 7);
        sViewsWithIds.put(com.quick.R.id.splitLine, 8);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x8
     * before any binding pass.
     */
    private long mDirtyFlags = -1L;
    public LightChinaActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 covers indices 0 to 8, the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LightChinaActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 in
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[5]
            , (AutoConstraintLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (MapView) bindings[3]
            , (View) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        this.tvLightCityCount.setTag(null);
        this.tvLightDayCount.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both counts are written even if setModel is never called;
        // with no model both receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks 0xd and 0xe, so a full invalidation refreshes both
                // texts.
                mDirtyFlags = 0x8L;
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
        // Only variable id 5 is accepted; any other id returns false and changes nothing.
        if (5 == variableId) {
            setModel((LightChinaModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable LightChinaModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 is also in both masks, because a new model can carry different LiveData
            // objects for both counts, and each must be fetched and observed again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelCityCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeModelDayCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCityCount(MutableLiveData<Integer> ModelCityCount, int fieldId) {
        // Only fieldId 0 marks the city text dirty; returning true lets the base class schedule a
        // rebind, and other ids return false and cause none.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDayCount(MutableLiveData<Integer> ModelDayCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while this
            // pass runs sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer modelCityCountGetValue = null;
        java.lang.String modelDayCountToString = null;
        LightChinaModel Model = mModel;
        java.lang.Integer modelDayCountGetValue = null;
        MutableLiveData<java.lang.Integer> modelDayCount = null;
        java.lang.String modelCityCountToString = null;
        MutableLiveData<java.lang.Integer> modelCityCount = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. If only dayCount fired, dirtyFlags is 0x2: 0x2 & 0xd is 0,
            // so this block is skipped, while 0x2 & 0xe is 0x2, so the day block runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Model != null) {
                        // read model.cityCount
                        modelCityCount = Model.getCityCount();
                    }
                    // Runs even when modelCityCount is null, so swapping the model or clearing it
                    // also drops the observer on the previous LiveData.
                    updateLiveDataRegistration(0, modelCityCount);


                    if (modelCityCount != null) {
                        // read model.cityCount.getValue()
                        modelCityCountGetValue = modelCityCount.getValue();
                    }


                    // A null model, LiveData or value leaves the string null, and setText below
                    // receives that null.
                    if (modelCityCountGetValue != null) {
                        // read model.cityCount.getValue().toString()
                        modelCityCountToString = modelCityCountGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Model != null) {
                        // read model.dayCount
                        modelDayCount = Model.getDayCount();
                    }
                    updateLiveDataRegistration(1, modelDayCount);


                    if (modelDayCount != null) {
                        // read model.dayCount.getValue()
                        modelDayCountGetValue = modelDayCount.getValue();
                    }


                    if (modelDayCountGetValue != null) {
                        // read model.dayCount.getValue().toString()
                        modelDayCountToString = modelDayCountGetValue.toString();
                    }
            }
        }
        // Uses the same masks as the read blocks, so a TextView is written only when its string
        // was just recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tvLightCityCount, modelCityCountToString);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.tvLightDayCount, modelDayCountToString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.cityCount
        flag 1 (0x2L): model.dayCount
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
