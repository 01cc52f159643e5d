/*
 * Abstract binding for the integral-list layout. It holds the two id-bearing views and the model
 * field, and the Impl subclass fills them and implements setModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_integral_list, using the default
 * DataBindingComponent when none is given. bind wraps a root that has already been inflated.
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
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.moban.CopyModel;

/**
 * Binding of activity_integral_list: the integral total and the list of integral records.
 * The CopyModel variable is held for the screen; no expression reads it.
 */
public abstract class ActivityIntegralListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView rvIntegralList;
    @NonNull
    public final TextView tvMyIntegral;
    @Bindable
    protected CopyModel mModel;

    protected ActivityIntegralListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.support.v7.widget.RecyclerView rvIntegralList,
        TextView tvMyIntegral) {
        // _localFieldCount tells the base how many observable fields to track; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvIntegralList = rvIntegralList;
        this.tvMyIntegral = tvMyIntegral;
    }

    public abstract void setModel(@Nullable CopyModel Model);

    @Nullable
    public CopyModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityIntegralListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIntegralListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is unchecked; it holds because this layout inflates into
        // ActivityIntegralListBindingImpl.
        return ViewDataBinding.<ActivityIntegralListBinding>inflateInternal(inflater, R.layout.activity_integral_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityIntegralListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIntegralListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the root is not attached, the caller adds it.
        return ViewDataBinding.<ActivityIntegralListBinding>inflateInternal(inflater, R.layout.activity_integral_list, null, false, component);
    }
    public static ActivityIntegralListBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityIntegralListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a activity_integral_list inflation, or the cast fails.
        return (ActivityIntegralListBinding)bind(component, view, R.layout.activity_integral_list);
    }
}
