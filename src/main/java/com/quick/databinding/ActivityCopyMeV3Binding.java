/*
 * Declares an abstract binding for the activity_copy_me_v3 layout that exposes no views, only a
 * bindable CopyModel. It also provides static factories that inflate or bind the layout through
 * ViewDataBinding, which supplies the concrete subclass. Setting the model is left to that
 * subclass.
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

import com.quick.R;
import com.quick.ui.moban.CopyModel;

public abstract class ActivityCopyMeV3Binding extends ViewDataBinding {
    /**
     * Written by the subclass's setModel. getModel returns it as stored, which is null until a
     * model is set.
     */
    @Bindable
    protected CopyModel mModel;

    /**
     * There are no view parameters, because the layout exposes no view handles. Only the
     * observed-field count reaches the parent.
     */
    protected ActivityCopyMeV3Binding(Object _bindingComponent, View _root,
                                    int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@Nullable CopyModel Model);
    @Nullable
    public CopyModel getModel() {
        return mModel;
    }
    /**
     * Delegates to the four-argument overload with the default binding component.
     */
    @NonNull
    public static ActivityCopyMeV3Binding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCopyMeV3Binding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityCopyMeV3Binding>inflateInternal(inflater, R.layout.activity_copy_me_v3, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityCopyMeV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCopyMeV3Binding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityCopyMeV3Binding>inflateInternal(inflater, R.layout.activity_copy_me_v3, null, false, bindingComponent);
    }
    /**
     * view must come from activity_copy_me_v3. The cast assumes that the binding found for that
     * layout is of this type.
     */
    public static ActivityCopyMeV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCopyMeV3Binding bind(@NonNull View view,
                                             @Nullable Object bindingComponent) {
        return (ActivityCopyMeV3Binding)bind(bindingComponent, view, R.layout.activity_copy_me_v3);
    }
}
