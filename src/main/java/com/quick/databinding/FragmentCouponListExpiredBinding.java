/*
 * Exposes three views of fragment_coupon_list_expired as final fields for the fragment to drive:
 * it fills couponList or shows layoutEmpty in its place, and handles btnGoBack. The concrete
 * binding locates the views and passes them to the protected constructor. The inflate overloads
 * reach it through inflateInternal, and the bind overloads through a root that is already
 * inflated. With no variables declared, the binding itself never changes these views.
 */
package com.quick.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.R;

/**
 * Binding of fragment_coupon_list_expired: the list of expired coupons and the empty view shown
 * in its place. No variables.
 */
public abstract class FragmentCouponListExpiredBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView btnGoBack;
    @NonNull
    public final android.support.v7.widget.RecyclerView couponList;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout layoutEmpty;

    /**
     * The concrete binding passes 0 observable fields and the views in this order: btnGoBack,
     * couponList, layoutEmpty.
     */
    protected FragmentCouponListExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnGoBack,
        android.support.v7.widget.RecyclerView couponList,
        com.fentavel.autolayout.AutoLinearLayout layoutEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoBack = btnGoBack;
        this.couponList = couponList;
        this.layoutEmpty = layoutEmpty;
    }

    @NonNull
    public static FragmentCouponListExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component to the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCouponListExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true, and returns the binding
        // for the new root.
        return ViewDataBinding.<FragmentCouponListExpiredBinding>inflateInternal(inflater, R.layout.fragment_coupon_list_expired, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCouponListExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives the same result as a null parent with no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCouponListExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the root is not attached, the caller adds it.
        return ViewDataBinding.<FragmentCouponListExpiredBinding>inflateInternal(inflater, R.layout.fragment_coupon_list_expired, null, false, component);
    }
    public static FragmentCouponListExpiredBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCouponListExpiredBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_coupon_list_expired inflation, or the cast fails.
        return (FragmentCouponListExpiredBinding)bind(component, view, R.layout.fragment_coupon_list_expired);
    }
}
