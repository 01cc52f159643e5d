/*
 * Abstract binding for the integral-tips layout, which has no id-bearing views, so the class holds
 * only the model field. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_integral_tips, using the default DataBindingComponent when none is given. bind
 * wraps a root that has already been inflated.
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

/**
 * Binding of activity_integral_tips, a static page. It exposes no views, only the CopyModel
 * variable.
 */
public abstract class ActivityIntegralTipsBinding extends ViewDataBinding {
    @Bindable
    protected CopyModel mModel;

    /**
     * _localFieldCount tells the base how many observable fields to track; the Impl passes 0.
     */
    protected ActivityIntegralTipsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable CopyModel Model);

    @Nullable
    public CopyModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityIntegralTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIntegralTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is unchecked; it holds because this layout inflates into
        // ActivityIntegralTipsBindingImpl.
        return ViewDataBinding.<ActivityIntegralTipsBinding>inflateInternal(inflater, R.layout.activity_integral_tips, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityIntegralTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIntegralTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the root is not attached, the caller adds it.
        return ViewDataBinding.<ActivityIntegralTipsBinding>inflateInternal(inflater, R.layout.activity_integral_tips, null, false, component);
    }
    public static ActivityIntegralTipsBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityIntegralTipsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a activity_integral_tips inflation, or the cast fails.
        return (ActivityIntegralTipsBinding)bind(component, view, R.layout.activity_integral_tips);
    }
}
