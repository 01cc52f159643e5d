/*
 * Binds a CopyModel to the fragment's views. The label shows the current value of the model's
 * strVal LiveData, and the button found by id is handed to the base class. Each change sets a bit
 * in mDirtyFlags under the instance lock. executeBindings later takes all the bits at once,
 * subscribes to strVal again and copies its value into the label.
 */
package com.quick.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentCopyMeBindingImpl extends FragmentCopyMeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views are reached by id rather than by binding tag: btnGetUserInfo lands in slot 2 of
        // the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quick.qymotor.R.id.btnGetUserInfo, 2);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoLinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView labelView;

    public FragmentCopyMeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 3-slot array: 0 is the root layout, 1 the label
        // and 2 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCopyMeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which strVal uses as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            );
        this.rootLayout = (com.fentavel.autolayout.AutoLinearLayout) bindings[0];
        // View tags are cleared once the views are held in fields.
        this.rootLayout.setTag(null);
        this.labelView = (android.widget.TextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate bit set, so the first executeBindings reads the model even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone is enough, because executeBindings treats any of the three bits as a
                // full refresh.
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
        // 5 is the id of the "model" variable
        if (5 == variableId) {
            setModel((com.quick.ui.moban.CopyModel) variable);
        }
        else {
            // An unknown id returns false, so the caller knows the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quick.ui.moban.CopyModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 1 marks a new model, which means strVal must be fetched and observed again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the strVal LiveData registered in executeBindings; any other id
                // returns false.
                return onChangeModelStrVal((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelStrVal(android.arch.lifecycle.MutableLiveData<java.lang.String> ModelStrVal, int fieldId) {
        // fieldId 0 means the LiveData value changed. Setting bit 0 and returning true makes the
        // base class schedule a rebind.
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
            // Flags are copied and cleared under the lock, so a change during this pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ModelStrValGet = null;
        com.quick.ui.moban.CopyModel model = mModel;
        android.arch.lifecycle.MutableLiveData<java.lang.String> modelStrVal = null;

        // Mask 0x7 covers all three bits. For example, setModel alone leaves 0x2, which still
        // reads strVal again.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (model != null) {
                        // read model.strVal
                        modelStrVal = model.getStrVal();
                    }
                    // Registering even when modelStrVal is null drops the observer on a previous
                    // model's LiveData.
                    updateLiveDataRegistration(0, modelStrVal);


                    if (modelStrVal != null) {
                        // read model.strVal.get()
                        ModelStrValGet = modelStrVal.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model or a null value, the label is given null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, ModelStrValGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.strVal
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
