/*
 * Abstract binding for the activity_coupon_list layout that exposes its TabLayout and ViewPager as
 * final fields. Each inflate and bind overload without a component argument forwards to its
 * deprecated twin, passing DataBindingUtil.getDefaultComponent(). Those twins call the
 * ViewDataBinding helpers with the layout id and cast the result to this type, so callers get a
 * subclass instance built from that layout.
 */
package com.quick.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quick.R;

public abstract class ActivityCouponListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;

    /**
     * Subclasses pass in the views they pulled out of the layout, so both fields are set once here
     * and never change afterwards.
     */
    protected ActivityCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.support.design.widget.TabLayout tabLayout, android.support.v4.view.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityCouponListBinding)ViewDataBinding.<ActivityCouponListBinding>inflateInternal(inflater, R.layout.activity_coupon_list, parent, attachToParent, component);
    }
    @NonNull
    public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view to a container itself.
        return (ActivityCouponListBinding)ViewDataBinding.<ActivityCouponListBinding>inflateInternal(inflater, R.layout.activity_coupon_list,
            null, false, component);
    }
    public static ActivityCouponListBinding bind(@NonNull View view) {
        return bind(view,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCouponListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from activity_coupon_list instead of inflating a
        // new one, and casts the binding obtained for it.
        return (ActivityCouponListBinding)bind(component, view, R.layout.activity_coupon_list);
    }
}
