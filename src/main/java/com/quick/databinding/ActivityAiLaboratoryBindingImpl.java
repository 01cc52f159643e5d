/*
 * Implements the activity_ai_laboratory binding by writing five LiveData values of the model into
 * text views. setModel and LiveData change notices set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, re-reads only the properties whose bits are
 * set, re-registers observers on the current LiveData objects and writes the new texts. Bits 0 to
 * 4 stand for phone, address, typeName, dateStr and vehicle, bit 5 for the model itself and bit 6
 * for a full refresh, so a new model or invalidateAll refreshes all five views.
 */
package com.quick.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quick.entity.Vehicle;
import com.quick.qymotor.R;
import com.quick.ui.moban.AILaboratoryModel;
import com.fentavel.autolayout.AutoLinearLayout;

public class ActivityAiLaboratoryBindingImpl extends ActivityAiLaboratoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives each view that has an id but no binding expression its slot in the bindings array.
        // Slot 0 is the root, and slots 1 to 5 are the expression views found by tag.
        sViewsWithIds.put(R.id.customToolbar, 6);
        sViewsWithIds.put(R.id.container1, 7);
        sViewsWithIds.put(R.id.container2, 8);
        sViewsWithIds.put(R.id.container3, 9);
        sViewsWithIds.put(R.id.container4, 10);
        sViewsWithIds.put(com.quick.R.id.container5, 11);
        sViewsWithIds.put(cn.i9i9.base.R.id.spacer, 12);
        sViewsWithIds.put(R.id.btnSaveInfo, 13);
    }
    @NonNull
    private final AutoLinearLayout mboundView0;

    public ActivityAiLaboratoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills 14 slots: 0 for the root, 1 to 5 for the
        // tagged views and 6 to 13 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAiLaboratoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 5 matches local field ids 0 to 4, which onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 5
            , (AppCompatButton) bindings[13]
            , (AutoLinearLayout) bindings[7]
            , (AutoLinearLayout) bindings[8]
            , (AutoLinearLayout) bindings[9]
            , (AutoLinearLayout) bindings[10]
            , (AutoLinearLayout) bindings[11]
            , (View) bindings[6]
            , (EditText) bindings[5]
            , (View) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The tags are cleared because mapBindings only needed them to find the bound views.
        this.etInput.setTag(null);
        this.mboundView0 = (AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAiAddress.setTag(null);
        this.tvAiCarName.setTag(null);
        this.tvAiDate.setTag(null);
        this.tvAiType.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from the view.
        setRootTag(root);
        // Sets bit 6 and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every mask in executeBindings (0x61,
                // 0x62, 0x64, 0x68, 0x70), so all five texts reload.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pass is pending while any flag bit remains set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5, the model, belongs to this layout. Any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            setModel((com.quick.ui.moban.AILaboratoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quick.ui.moban.AILaboratoryModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 5 (0x20) is in every property mask, so a new model makes all five LiveData
            // sources be read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of the @Bindable model field that it changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. A
        // LiveData value change arrives with fieldId 0. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPhone((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeModelAddress((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeModelTypeName((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeModelDateStr((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeModelVehicle((MutableLiveData<Vehicle>) object, fieldId);
        }
        return false;
    }
    /**
     * Each change handler sets one bit: phone 0x1, address 0x2, typeName 0x4, dateStr 0x8, vehicle
     * 0x10. A nonzero fieldId sets nothing and returns false.
     */
    private boolean onChangeModelPhone(MutableLiveData<String> ModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAddress(MutableLiveData<String> ModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTypeName(MutableLiveData<String> ModelTypeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDateStr(MutableLiveData<String> ModelDateStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVehicle(MutableLiveData<Vehicle> ModelVehicle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Vehicle> modelVehicle = null;
        String modelVehicleGetSimpleCarName = null;
        // model may be null. Every read below is guarded, so a null model or null LiveData leaves
        // that text null.
        AILaboratoryModel model = mModel;
        String modelPhoneGetValue = null;
        MutableLiveData<String> modelDateStr = null;
        Vehicle modelVehicleGetValue = null;
        MutableLiveData<String> modelPhone = null;
        String modelAddressGetValue = null;
        MutableLiveData<String> modelTypeName = null;
        MutableLiveData<String> modelAddress = null;
        String modelDateStrGetValue = null;
        String modelTypeNameGetValue = null;

        // 0x7f covers bits 0 to 6. With no bits set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the phone bit 0x1 plus 0x20 and 0x40. For example, dirtyFlags 0x2 (only the
            // address changed) fails this test and passes only the 0x62 test.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.phone
                        modelPhone = model.getPhone();
                    }
                    // Moves the slot 0 observer to whatever LiveData the model now returns and
                    // drops the old one. A null LiveData only unregisters.
                    updateLiveDataRegistration(0, modelPhone);


                    if (modelPhone != null) {
                        // read model.phone.getValue()
                        modelPhoneGetValue = modelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.address
                        modelAddress = model.getAddress();
                    }
                    updateLiveDataRegistration(1, modelAddress);


                    if (modelAddress != null) {
                        // read model.address.getValue()
                        modelAddressGetValue = modelAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.typeName
                        modelTypeName = model.getTypeName();
                    }
                    updateLiveDataRegistration(2, modelTypeName);


                    if (modelTypeName != null) {
                        // read model.typeName.getValue()
                        modelTypeNameGetValue = modelTypeName.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.dateStr
                        modelDateStr = model.getDateStr();
                    }
                    updateLiveDataRegistration(3, modelDateStr);


                    if (modelDateStr != null) {
                        // read model.dateStr.getValue()
                        modelDateStrGetValue = modelDateStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.vehicle
                        modelVehicle = model.getVehicle();
                    }
                    updateLiveDataRegistration(4, modelVehicle);


                    if (modelVehicle != null) {
                        // read model.vehicle.getValue()
                        modelVehicleGetValue = modelVehicle.getValue();
                    }


                    // The car name comes from getSimpleCarName on the Vehicle value. A null model,
                    // LiveData or Vehicle leaves it null.
                    if (modelVehicleGetValue != null) {
                        // read model.vehicle.getValue().getSimpleCarName()
                        modelVehicleGetSimpleCarName = modelVehicleGetValue.getSimpleCarName();
                    }
            }
        }
        // Each view is written under the same mask used to read its value, so views whose sources
        // did not change keep their text.
        if ((dirtyFlags & 0x61L) != 0) {

            // No change listener is set on etInput here, so edits to it do not flow back to
            // model.phone.
            TextViewBindingAdapter.setText(this.etInput, modelPhoneGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.tvAiAddress, modelAddressGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Any vehicle change, from a new Vehicle or a new LiveData, rewrites the car name.
            TextViewBindingAdapter.setText(this.tvAiCarName, modelVehicleGetSimpleCarName);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.tvAiDate, modelDateStrGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.tvAiType, modelTypeNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.phone
        flag 1 (0x2L): model.address
        flag 2 (0x4L): model.typeName
        flag 3 (0x8L): model.dateStr
        flag 4 (0x10L): model.vehicle
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
