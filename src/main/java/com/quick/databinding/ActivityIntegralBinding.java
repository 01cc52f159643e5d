/*
 * Abstract binding for the activity_integral layout with one bindable CopyModel variable and
 * eleven public view references, among them a RecyclerView and two ScaleAbleLinearLayout buttons.
 * A subclass supplies the views through the protected constructor and implements setModel, while
 * getModel reads the stored field. The inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent(). They forward to deprecated forms that call the
 * ViewDataBinding helpers with the activity_integral layout id and cast the result.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.moban.CopyModel;
import com.fentavel.android.lib.widget.ScaleAbleLinearLayout;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class ActivityIntegralBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setModel stores a model; getModel returns it unchanged.
     */
    @Bindable
    protected CopyModel mModel;

    // views
    @NonNull
    public final View bgIntegralInfo;
    @NonNull
    public final ImageView bgTop;
    @NonNull
    public final AutoLinearLayout bgTopContainer;
    @NonNull
    public final ScaleAbleLinearLayout btnGetIntegral;
    @NonNull
    public final ScaleAbleLinearLayout btnIntegralList;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivTips;
    @NonNull
    public final  RecyclerView rvScoreProducts;
    @NonNull
    public final TextView tvIntegralGoods;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvMyIntegral;

    /**
     * Views must be passed in this parameter order. Several neighbours share a type, such as the
     * two ScaleAbleLinearLayout buttons, the ImageViews and the trailing TextViews, so a swapped
     * argument still compiles but lands in the wrong field.
     */
    protected ActivityIntegralBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bgIntegralInfo, ImageView bgTop, AutoLinearLayout bgTopContainer, ScaleAbleLinearLayout btnGetIntegral,
        ScaleAbleLinearLayout btnIntegralList, ImageView ivMore, ImageView ivTips, RecyclerView rvScoreProducts,
        TextView tvIntegralGoods, TextView tvMore, TextView tvMyIntegral) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgIntegralInfo = bgIntegralInfo;
        this.bgTop = bgTop;
        this.bgTopContainer = bgTopContainer;
        this.btnGetIntegral = btnGetIntegral;
        this.btnIntegralList = btnIntegralList;
        this.ivMore = ivMore;
        this.ivTips = ivTips;
        this.rvScoreProducts = rvScoreProducts;
        this.tvIntegralGoods = tvIntegralGoods;
        this.tvMore = tvMore;
        this.tvMyIntegral = tvMyIntegral;
    }
    /**
     * Abstract so the concrete binding decides whether storing a model also marks bindings dirty.
     */
    public abstract void setModel(@Nullable CopyModel Model);
    /**
     * Returns the last model stored, or null if none was set.
     */
    @Nullable
    public CopyModel getModel() {
        return mModel;
    }

    /**
     * Convenience form using the default binding component.
     */
    @NonNull
    public static ActivityIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent true adds the root to parent; false uses parent only to build the root's
        // layout params.
        return (ActivityIntegralBinding)ViewDataBinding.<ActivityIntegralBinding>inflateInternal(inflater, R.layout.activity_integral, parent, attachToParent, component);
    }
    @NonNull
    public static ActivityIntegralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached and with no parent, so the caller positions the root view itself.
        return (ActivityIntegralBinding)ViewDataBinding.<ActivityIntegralBinding>inflateInternal(inflater, R.layout.activity_integral,
            null, false, component);
    }
    /**
     * Uses the default component for a view that is already inflated.
     */
    public static ActivityIntegralBinding bind(@NonNull View view) {
        return bind(view,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityIntegralBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from activity_integral; the binding found for it is cast to
        // this type.
        return (ActivityIntegralBinding)bind(component, view, R.layout.activity_integral);
    }
}
