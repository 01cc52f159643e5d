/*
 * Declares the typed view handles and factory methods for the timeline share layout,
 * R.layout.activity_time_line_share. Callers get an instance through inflate or bind, which pass
 * that layout id to ViewDataBinding and return the concrete subclass. That subclass's constructor
 * supplies every view field once, so the fields are final and never reassigned. The single
 * bindable variable, a TimeLineModel, is kept in mModel and written through the abstract setModel,
 * which the subclass implements by storing the model and scheduling a rebind of the views.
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
import com.quick.ui.helper.model.TimeLineModel;
import com.fentavel.autolayout.AutoConstraintLayout;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class ActivityTimeLineShareBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout bgEmpty;

  @NonNull
  public final View customToolbar;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView labelDistance;

  @NonNull
  public final TextView labelDuration;

  @NonNull
  public final AutoConstraintLayout row1;

  @NonNull
  public final AutoConstraintLayout row2;

  @NonNull
  public final AutoConstraintLayout row3;

  @NonNull
  public final View splitLine;

  @NonNull
  public final AutoConstraintLayout sumLayout;

  @NonNull
  public final TextView tvAppDesc;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEvent1;

  @NonNull
  public final TextView tvEvent11;

  @NonNull
  public final TextView tvEvent12;

  @NonNull
  public final TextView tvEvent13;

  @NonNull
  public final TextView tvEvent2;

  @NonNull
  public final TextView tvEvent21;

  @NonNull
  public final TextView tvEvent22;

  @NonNull
  public final TextView tvEvent23;

  @NonNull
  public final TextView tvEvent3;

  @NonNull
  public final TextView tvEvent31;

  @NonNull
  public final TextView tvEvent32;

  @NonNull
  public final TextView tvEvent33;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the model last passed to setModel; the subclass reads it on each rebind, and getModel
   * returns it as is, so it is null until setModel runs.
   */
  @Bindable
  protected TimeLineModel mModel;

  /**
   * Passes the binding component, root and count of observed local fields to ViewDataBinding, then
   * stores each view it is given; it does no lookup itself, so callers must pass views from this
   * layout in exactly this parameter order.
   */
  protected ActivityTimeLineShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout bgEmpty, View customToolbar, ImageView ivQrCode, TextView labelDistance,
      TextView labelDuration, AutoConstraintLayout row1, AutoConstraintLayout row2,
      AutoConstraintLayout row3, View splitLine, AutoConstraintLayout sumLayout, TextView tvAppDesc,
      TextView tvAppName, TextView tvCarName, TextView tvDesc1, TextView tvDesc2, TextView tvDesc3,
      TextView tvDistance, TextView tvDuration, TextView tvEvent1, TextView tvEvent11,
      TextView tvEvent12, TextView tvEvent13, TextView tvEvent2, TextView tvEvent21,
      TextView tvEvent22, TextView tvEvent23, TextView tvEvent3, TextView tvEvent31,
      TextView tvEvent32, TextView tvEvent33, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgEmpty = bgEmpty;
    this.customToolbar = customToolbar;
    this.ivQrCode = ivQrCode;
    this.labelDistance = labelDistance;
    this.labelDuration = labelDuration;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.splitLine = splitLine;
    this.sumLayout = sumLayout;
    this.tvAppDesc = tvAppDesc;
    this.tvAppName = tvAppName;
    this.tvCarName = tvCarName;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvEvent1 = tvEvent1;
    this.tvEvent11 = tvEvent11;
    this.tvEvent12 = tvEvent12;
    this.tvEvent13 = tvEvent13;
    this.tvEvent2 = tvEvent2;
    this.tvEvent21 = tvEvent21;
    this.tvEvent22 = tvEvent22;
    this.tvEvent23 = tvEvent23;
    this.tvEvent3 = tvEvent3;
    this.tvEvent31 = tvEvent31;
    this.tvEvent32 = tvEvent32;
    this.tvEvent33 = tvEvent33;
    this.tvTitle = tvTitle;
  }

  /**
   * In the subclass shown, a null model is accepted and leaves the four bound TextViews with null
   * text on the next rebind.
   */
  public abstract void setModel(@Nullable TimeLineModel model);

  @Nullable
  public TimeLineModel getModel() {
    return mModel;
  }

  /**
   * Convenience overload that uses the default binding component held by DataBindingUtil.
   */
  @NonNull
  public static ActivityTimeLineShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root; as with LayoutInflater, when attachToRoot is false the root only supplies
   * layout parameters.
   */
  @Deprecated
  @NonNull
  public static ActivityTimeLineShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeLineShareBinding>inflateInternal(inflater, R.layout.activity_time_line_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimeLineShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static ActivityTimeLineShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeLineShareBinding>inflateInternal(inflater, R.layout.activity_time_line_share, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static ActivityTimeLineShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimeLineShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_time_line_share, whose id is
    // passed so ViewDataBinding can choose the matching binding.
    return (ActivityTimeLineShareBinding)bind(component, view, R.layout.activity_time_line_share);
  }
}
