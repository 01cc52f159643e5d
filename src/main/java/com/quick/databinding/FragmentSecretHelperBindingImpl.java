/*
 * Implements the fragment_secret_helper binding. A static table gives slots 1 to 21 to the views
 * that have ids, mapBindings fills a twenty-two-slot array from the root, and the constructor
 * reorders those slots into the base constructor's alphabetical parameters while keeping slot 0 as
 * the root layout. A dirty-flag long, guarded by synchronizing on this, is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings. setModel and setVariable store
 * the SecretHelperModel and leave the flags as they are.
 */
package com.quick.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.qymotor.R;
import com.quick.ui.helper.SecretHelperModel;

public class FragmentSecretHelperBindingImpl extends FragmentSecretHelperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must line up with the constructor's cast indices. For example,
        // customToolbar at slot 1 is cast to View and becomes the customToolbar field.
        sViewsWithIds.put(R.id.customToolbar, 1);
        sViewsWithIds.put(R.id.tvChangeCar, 2);
        sViewsWithIds.put(R.id.bgMyCar, 3);
        sViewsWithIds.put(R.id.carNameLayout, 4);
        sViewsWithIds.put(R.id.currentCarImg, 5);
        // Snake-case ids such as tv_car_name, bg_add_car and bottom_space still map to camel-case
        // fields through their slot numbers.
        sViewsWithIds.put(R.id.tv_car_name, 6);
        sViewsWithIds.put(R.id.btnCarDevice, 7);
        sViewsWithIds.put(R.id.tvDeviceStatus, 8);
        sViewsWithIds.put(R.id.btnCarService, 9);
        sViewsWithIds.put(R.id.tvServiceStatus, 10);
        sViewsWithIds.put(R.id.tvHelperTips, 11);
        sViewsWithIds.put(R.id.bg_add_car, 12);
        sViewsWithIds.put(R.id.btn_add_car, 13);
        sViewsWithIds.put(R.id.bottom_space, 14);
        sViewsWithIds.put(R.id.btnCarStatus, 15);
        // These ids are read from com.quick.R written out in full, while the rest use the imported
        // com.quick.qymotor.R. Each must match the id the layout file actually uses.
        sViewsWithIds.put(com.quick.R.id.ivCarStatus, 16);
        sViewsWithIds.put(com.quick.R.id.tvCarStatus, 17);
        sViewsWithIds.put(R.id.btnRideData, 18);
        sViewsWithIds.put(com.quick.R.id.ivRideData, 19);
        sViewsWithIds.put(R.id.btnHelpTel, 20);
        sViewsWithIds.put(com.quick.R.id.ivHelpTel, 21);
    }
    // views
    @NonNull
    private final com.fentavel.autolayout.AutoConstraintLayout mboundView0;

    public FragmentSecretHelperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two is the root at slot 0 plus the twenty-one views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentSecretHelperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[12], bgAddCar, comes first because arguments follow the alphabetical parameter
        // order, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[18]
            , (com.fentavel.autolayout.AutoLinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, so the flags end at 0x2 and a
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any non-zero flag. The check takes the same lock that invalidateAll and
        // executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 5 is recognised. Any other id returns false, and a null value under id 5 stores
        // a null model.
        boolean variableSet = true;
        // 5 is the variable id of the model
        if (5 == variableId) {
            setModel((SecretHelperModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SecretHelperModel Model) {
        // Stores the reference and nothing else: no dirty bit is set and no rebind is requested.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count given to the base is 0, so no observable
        // field is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, so hasPendingBindings turns false
        // until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
