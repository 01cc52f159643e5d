/*
 * Gives typed access to the views of the car-track preview layout and to a bindable CarTrackModel.
 * Callers get an instance from the static inflate or bind methods, which go through
 * ViewDataBinding so that the concrete subclass for this layout is created, and then pass a model
 * to setModel. The subclass fills the public view fields once, in the constructor, and copies
 * model values into the text views when bindings run. getModel only reads back the field that the
 * subclass's setter writes.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.quick.R;
import com.quick.ui.helper.model.CarTrackModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public abstract class ActivityCarTrackPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnView3dTrack;

  @NonNull
  public final View customToolbar;

  @NonNull
  public final TextView endAddress;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final AutoConstraintLayout layoutBottomInfo;

  @NonNull
  public final AutoConstraintLayout layoutMoreInfo;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView startAddress;

  @NonNull
  public final TextView startDate;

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
  public final FrameLayout trackFragmentContainer;

  @NonNull
  public final TextView tvAccelerate;

  @NonNull
  public final TextView tvBend;

  @NonNull
  public final TextView tvBrake;

  @NonNull
  public final TextView tvTopSpeed;

  @NonNull
  public final TextView tvTrackDesc;

  /**
   * Written by the subclass's setModel and read by getModel; Bindable marks it as a property whose
   * changes listeners can observe.
   */
  @Bindable
  protected CarTrackModel mModel;

  /**
   * Stores the views in the order received, so a subclass must pass them in exactly this parameter
   * order; the local field count tells the base class how many observable values the subclass will
   * track.
   */
  protected ActivityCarTrackPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnView3dTrack, View customToolbar, TextView endAddress, TextView endDate,
      ImageView ivEnd, ImageView ivStart, AutoConstraintLayout layoutBottomInfo,
      AutoConstraintLayout layoutMoreInfo, MapView mapView, TextView startAddress,
      TextView startDate, AutoConstraintLayout sumLayout, TextView td1, TextView td3, TextView td5,
      TextView td7, FrameLayout trackFragmentContainer, TextView tvAccelerate, TextView tvBend,
      TextView tvBrake, TextView tvTopSpeed, TextView tvTrackDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView3dTrack = btnView3dTrack;
    this.customToolbar = customToolbar;
    this.endAddress = endAddress;
    this.endDate = endDate;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.layoutBottomInfo = layoutBottomInfo;
    this.layoutMoreInfo = layoutMoreInfo;
    this.mapView = mapView;
    this.startAddress = startAddress;
    this.startDate = startDate;
    this.sumLayout = sumLayout;
    this.td1 = td1;
    this.td3 = td3;
    this.td5 = td5;
    this.td7 = td7;
    this.trackFragmentContainer = trackFragmentContainer;
    this.tvAccelerate = tvAccelerate;
    this.tvBend = tvBend;
    this.tvBrake = tvBrake;
    this.tvTopSpeed = tvTopSpeed;
    this.tvTrackDesc = tvTrackDesc;
  }

  /**
   * Implemented by the subclass, which also schedules the views to refresh; a null model leaves
   * the bound text views without model text on the next pass.
   */
  public abstract void setModel(@Nullable CarTrackModel model);

  @Nullable
  public CarTrackModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; as with LayoutInflater, when attachToRoot is false the
   * root only supplies layout parameters and the inflated view is not added to it.
   */
  @NonNull
  public static ActivityCarTrackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarTrackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding class registered for this layout
    // id.
    return (ActivityCarTrackPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_track_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarTrackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root of the layout gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarTrackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCarTrackPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_track_preview, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, so the view
   * passed in must be the root of that layout.
   */
  public static ActivityCarTrackPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarTrackPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCarTrackPreviewBinding)bind(component, view, R.layout.activity_car_track_preview);
  }
}
