/*
 * Declares the holder for the ride data page: a center guideline and seven rows, each made of an
 * icon ImageView, a tvRow TextView and a tvVal TextView numbered 1 to 7, plus a bindable
 * RideDataModel. The constructor only stores the views it is given. A subclass supplies setModel,
 * and with it the writing of model values to the views. Static inflate and bind overloads create
 * or attach an instance for the page_ride_data layout, and each shorter overload passes
 * DataBindingUtil.getDefaultComponent() to a longer one.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.helper.model.RideDataModel;

public abstract class PageRideDataBinding extends ViewDataBinding {
  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final TextView tvRow1;

  @NonNull
  public final TextView tvRow2;

  @NonNull
  public final TextView tvRow3;

  @NonNull
  public final TextView tvRow4;

  @NonNull
  public final TextView tvRow5;

  @NonNull
  public final TextView tvRow6;

  @NonNull
  public final TextView tvRow7;

  @NonNull
  public final TextView tvVal1;

  @NonNull
  public final TextView tvVal2;

  @NonNull
  public final TextView tvVal3;

  @NonNull
  public final TextView tvVal4;

  @NonNull
  public final TextView tvVal5;

  @NonNull
  public final TextView tvVal6;

  @NonNull
  public final TextView tvVal7;

  /**
   * getModel returns this field as is, so it is null until a subclass's setModel stores a model
   * here.
   */
  @Bindable
  protected RideDataModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields the
   * subclass registers. The views arrive already looked up and are stored by position, and many
   * share a type, so passing two of them in swapped order would still compile but bind the wrong
   * widgets.
   */
  protected PageRideDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline glCenter, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4,
      ImageView icon5, ImageView icon6, ImageView icon7, TextView tvRow1, TextView tvRow2,
      TextView tvRow3, TextView tvRow4, TextView tvRow5, TextView tvRow6, TextView tvRow7,
      TextView tvVal1, TextView tvVal2, TextView tvVal3, TextView tvVal4, TextView tvVal5,
      TextView tvVal6, TextView tvVal7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glCenter = glCenter;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.tvRow1 = tvRow1;
    this.tvRow2 = tvRow2;
    this.tvRow3 = tvRow3;
    this.tvRow4 = tvRow4;
    this.tvRow5 = tvRow5;
    this.tvRow6 = tvRow6;
    this.tvRow7 = tvRow7;
    this.tvVal1 = tvVal1;
    this.tvVal2 = tvVal2;
    this.tvVal3 = tvVal3;
    this.tvVal4 = tvVal4;
    this.tvVal5 = tvVal5;
    this.tvVal6 = tvVal6;
    this.tvVal7 = tvVal7;
  }

  /**
   * getModel reads only mModel, so an implementation must write that field for getModel to return
   * the new model.
   */
  public abstract void setModel(@Nullable RideDataModel Model);

  @Nullable
  public RideDataModel getModel() {
    return mModel;
  }

  @NonNull
  public static PageRideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageRideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageRideDataBinding>inflateInternal(inflater, R.layout.page_ride_data, root, attachToRoot, component);
  }

  @NonNull
  public static PageRideDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageRideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<PageRideDataBinding>inflateInternal(inflater, R.layout.page_ride_data, null, false, component);
  }

  public static PageRideDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageRideDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from page_ride_data instead of inflating a new one, and casts
    // the result to this type.
    return (PageRideDataBinding)bind(component, view, R.layout.page_ride_data);
  }
}
