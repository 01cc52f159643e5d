/*
 * Exposes the avatar, nickname and two list views of fragment_me as final fields, and holds the
 * CopyModel variable for the fragment. The concrete binding locates the views and passes them to
 * the protected constructor. The inflate overloads reach it through inflateInternal, and the bind
 * overloads through a root that is already inflated. The fragment fills these views itself, since
 * the binding does not write to them.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.moban.CopyModel;

/**
 * Binding of fragment_me: avatar, nickname, the medal row and the menu list. The CopyModel
 * variable is held for the fragment; no expression reads it.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvMedalList;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvMenuList;
    @NonNull
    public final TextView tvNickName;
    /**
     * Written by setModel in the concrete binding; getModel returns it and is null until it is
     * set.
     */
    @Bindable
    protected CopyModel mModel;

    /**
     * The concrete binding passes 0 observable fields, then the avatar, medal list, menu list and
     * nickname views in that order.
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar,
        android.support.v7.widget.RecyclerView rvMedalList,
        android.support.v7.widget.RecyclerView rvMenuList,
        TextView tvNickName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.rvMedalList = rvMedalList;
        this.rvMenuList = rvMenuList;
        this.tvNickName = tvNickName;
    }

    /**
     * The concrete binding only stores the value; it sets no dirty flag and requests no rebind.
     */
    public abstract void setModel(@Nullable CopyModel Model);

    @Nullable
    public CopyModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component to the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true, and returns the binding
        // for the new root.
        return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives the same result as a null parent with no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the root is not attached, the caller adds it.
        return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
    }
    public static FragmentMeBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_me inflation, or the cast fails.
        return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
    }
}
