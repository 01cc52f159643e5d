/*
 * Gives typed access to the views of the car-track share layout, including the map, avatar and
 * QR-code images and the car, nickname and app labels, plus a bindable CarTrackModel. Callers get
 * an instance from the static inflate or bind methods, which create the concrete subclass
 * registered for this layout through ViewDataBinding, and then pass a model to setModel. The
 * subclass fills the view fields once in the constructor and writes model values into the views
 * when bindings run; getModel returns the field that setter stores.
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
import com.quick.ui.helper.model.CarTrackModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public abstract class ActivityCarTrackShareBinding extends ViewDataBinding {
  @NonNull
  public final View customToolbar;

  @NonNull
  public final TextView endAddress;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final AutoConstraintLayout layoutBottomInfo;

  @NonNull
  public final AutoConstraintLayout layoutMoreInfo;

  @NonNull
  public final TextView startAddress;

  @NonNull
  public final AutoConstraintLayout sumLayout;

  @NonNull
  public final TextView td1;

  @NonNull
  public final TextView td3;

  @NonNull
  public final TextView td5;

  @NonNull
  public final TextView td7;

  @NonNull
  public final TextView tvAccelerate;

  @NonNull
  public final TextView tvAppDesc;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvBend;

  @NonNull
  public final TextView tvBrake;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTopSpeed;

  @NonNull
  public final TextView tvTrackDesc;

  /**
   * Written by the subclass's setModel and read by getModel; Bindable lets listeners observe
   * changes to this property.
   */
  @Bindable
  protected CarTrackModel mModel;

  /**
   * Assigns the views in parameter order, so a subclass must supply them in exactly this order;
   * the local field count reserves that many observable slots in the base class.
   */
  protected ActivityCarTrackShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View customToolbar, TextView endAddress, ImageView imgMap, ImageView ivAvatar,
      ImageView ivEnd, ImageView ivQrCode, ImageView ivStart, AutoConstraintLayout layoutBottomInfo,
      AutoConstraintLayout layoutMoreInfo, TextView startAddress, AutoConstraintLayout sumLayout,
      TextView td1, TextView td3, TextView td5, TextView td7, TextView tvAccelerate,
      TextView tvAppDesc, TextView tvAppName, TextView tvBend, TextView tvBrake, TextView tvCarName,
      TextView tvNickname, TextView tvTopSpeed, TextView tvTrackDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolbar = customToolbar;
    this.endAddress = endAddress;
    this.imgMap = imgMap;
    this.ivAvatar = ivAvatar;
    this.ivEnd = ivEnd;
    this.ivQrCode = ivQrCode;
    this.ivStart = ivStart;
    this.layoutBottomInfo = layoutBottomInfo;
    this.layoutMoreInfo = layoutMoreInfo;
    this.startAddress = startAddress;
    this.sumLayout = sumLayout;
    this.td1 = td1;
    this.td3 = td3;
    this.td5 = td5;
    this.td7 = td7;
    this.tvAccelerate = tvAccelerate;
    this.tvAppDesc = tvAppDesc;
    this.tvAppName = tvAppName;
    this.tvBend = tvBend;
    this.tvBrake = tvBrake;
    this.tvCarName = tvCarName;
    this.tvNickname = tvNickname;
    this.tvTopSpeed = tvTopSpeed;
    this.tvTrackDesc = tvTrackDesc;
  }

  /**
   * Left to the subclass, which stores the model and schedules the views to be refreshed from it.
   */
  public abstract void setModel(@Nullable CarTrackModel model);

  @Nullable
  public CarTrackModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is false, the root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivityCarTrackShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarTrackShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the binding class registered for the share
    // layout id.
    return (ActivityCarTrackShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_track_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarTrackShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the root view gets no layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarTrackShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the caller must add the returned root view to
    // the hierarchy itself.
    return (ActivityCarTrackShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_track_share, null, false, component);
  }

  /**
   * Wraps a view already inflated from the share layout instead of inflating a new one, so the
   * view must be that layout's root.
   */
  public static ActivityCarTrackShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarTrackShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCarTrackShareBinding)bind(component, view, R.layout.activity_car_track_share);
  }
}
