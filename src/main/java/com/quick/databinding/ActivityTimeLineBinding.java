/*
 * Holds references to the time-line screen's views (a banner, an empty-state layout, a list and
 * several text views) together with a TimeLineModel that a subclass binds into them. The static
 * inflate and bind methods resolve the binding for R.layout.activity_time_line through
 * ViewDataBinding. setModel supplies the model and getModel returns the last one stored.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quick.R;
import com.quick.ui.helper.model.TimeLineModel;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class ActivityTimeLineBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner bannerTimeLine;

  @NonNull
  public final AutoLinearLayout bgEmpty;

  @NonNull
  public final View customToolbar;

  @NonNull
  public final ImageView ivMotorPic;

  @NonNull
  public final RecyclerView rvTimeLine;

  @NonNull
  public final TextView tvChangeDate;

  @NonNull
  public final TextView tvCurrDate;

  @NonNull
  public final TextView tvDurationUnit;

  @NonNull
  public final TextView tvRideDistance;

  @NonNull
  public final TextView tvRideDuration;

  @Bindable
  protected TimeLineModel mModel;

  /**
   * Stores the views resolved from the layout; _localFieldCount is forwarded so the base class can
   * size its table of observed fields.
   */
  protected ActivityTimeLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner bannerTimeLine, AutoLinearLayout bgEmpty, View customToolbar,
      ImageView ivMotorPic, RecyclerView rvTimeLine, TextView tvChangeDate, TextView tvCurrDate,
      TextView tvDurationUnit, TextView tvRideDistance, TextView tvRideDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerTimeLine = bannerTimeLine;
    this.bgEmpty = bgEmpty;
    this.customToolbar = customToolbar;
    this.ivMotorPic = ivMotorPic;
    this.rvTimeLine = rvTimeLine;
    this.tvChangeDate = tvChangeDate;
    this.tvCurrDate = tvCurrDate;
    this.tvDurationUnit = tvDurationUnit;
    this.tvRideDistance = tvRideDistance;
    this.tvRideDuration = tvRideDuration;
  }

  /**
   * Null is accepted; the shown implementation then sets the bound texts to null.
   */
  public abstract void setModel(@Nullable TimeLineModel model);

  @Nullable
  public TimeLineModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether root becomes the parent.
   */
  @NonNull
  public static ActivityTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates this layout id and returns the binding type registered for it.
   */
  @Deprecated
  @NonNull
  public static ActivityTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeLineBinding>inflateInternal(inflater, R.layout.activity_time_line, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeLineBinding>inflateInternal(inflater, R.layout.activity_time_line, null, false, component);
  }

  /**
   * Binds an existing view of this layout with the default component.
   */
  public static ActivityTimeLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind for this layout to this type.
   */
  @Deprecated
  public static ActivityTimeLineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTimeLineBinding)bind(component, view, R.layout.activity_time_line);
  }
}
