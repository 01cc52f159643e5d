/*
 * Gives typed access to the button of fragment_copy_me and to the CopyModel bound into it. The
 * inflate overloads reach inflateInternal with R.layout.fragment_copy_me, and the bind overloads
 * attach to a root that is already inflated. Either way, the concrete binding constructs this
 * class with the button it located. mModel is written by that binding's setModel and read back
 * through getModel.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quick.R;
import com.quick.ui.moban.CopyModel;

/**
 * Base binding for fragment_copy_me. It exposes btnGetUserInfo and holds the CopyModel variable;
 * the concrete binding supplies setModel and updates the label.
 */
public abstract class FragmentCopyMeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnGetUserInfo;
    /**
     * Null until setModel is called. The concrete binding reads it in executeBindings to find the
     * strVal LiveData.
     */
    @Bindable
    protected CopyModel mModel;

    /**
     * _localFieldCount is the number of observable fields the subclass registers; the concrete
     * binding passes 1, for model.strVal.
     */
    protected FragmentCopyMeBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, Button btnGetUserInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetUserInfo = btnGetUserInfo;
    }
    /**
     * The concrete binding stores the model, sets dirty flag 0x2, notifies property id 5 and
     * requests a rebind.
     */
    public abstract void setModel(@Nullable CopyModel Model);
    @Nullable
    public CopyModel getModel() {
        return mModel;
    }
    @NonNull
    public static FragmentCopyMeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The overloads that take a component explicitly are
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCopyMeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object bindingComponent) {
        // Inflates fragment_copy_me into root, attaching only when attachToRoot is true, and
        // returns the binding created for it.
        return ViewDataBinding.<FragmentCopyMeBinding>inflateInternal(inflater, R.layout.fragment_copy_me, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCopyMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives the same result as a null parent with no attach; see the deprecated overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCopyMeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach.
        return ViewDataBinding.<FragmentCopyMeBinding>inflateInternal(inflater, R.layout.fragment_copy_me, null, false, bindingComponent);
    }
    public static FragmentCopyMeBinding bind(@NonNull View view) {
        // Uses the default component, matching the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCopyMeBinding bind(@NonNull View view,
                                             @Nullable Object bindingComponent) {
        // Expects a view inflated from fragment_copy_me.
        return (FragmentCopyMeBinding)bind(bindingComponent, view, R.layout.fragment_copy_me);
    }
}
