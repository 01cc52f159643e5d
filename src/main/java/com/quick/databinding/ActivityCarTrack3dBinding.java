/*
 * Declares the view holder for the 3D track screen. It has final fields for the map, play button,
 * progress bar, fragment container, description text and other layout views, plus the
 * CarTrack3DModel bound to the layout. A subclass supplies the views through the protected
 * constructor and implements setModel, while getModel returns the model stored last. The inflate
 * overloads create activity_car_track_3d together with its binding, and bind attaches a binding to
 * a root that was already inflated. Overloads without a component use DataBindingUtil's default
 * one.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.quick.R;
import com.quick.ui.helper.model.CarTrack3DModel;
import com.fentavel.android.lib.widget.ScaleAbleImageView;
import com.fentavel.autolayout.AutoConstraintLayout;

public abstract class ActivityCarTrack3dBinding extends ViewDataBinding {
  @NonNull
  public final View blockLeft;

  @NonNull
  public final ScaleAbleImageView btnPlay;

  @NonNull
  public final View customToolbar;

  @NonNull
  public final ProgressBar distanceProgress;

  @NonNull
  public final ImageView ivWaterMarker;

  @NonNull
  public final AutoConstraintLayout layoutBottomInfo;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final View overlaySharing;

  @NonNull
  public final AutoConstraintLayout sumLayout;

  @NonNull
  public final FrameLayout trackThreeDFragmentContainer;

  @NonNull
  public final TextView tvDesc;

  @Bindable
  protected CarTrack3DModel mModel;

  /**
   * Arguments are stored in the same-named fields, so callers must keep this order. The
   * implementation passes 1 as _localFieldCount, for its single observed LiveData.
   */
  protected ActivityCarTrack3dBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blockLeft, ScaleAbleImageView btnPlay, View customToolbar, ProgressBar distanceProgress,
      ImageView ivWaterMarker, AutoConstraintLayout layoutBottomInfo, MapView mapView,
      View overlaySharing, AutoConstraintLayout sumLayout,
      FrameLayout trackThreeDFragmentContainer, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockLeft = blockLeft;
    this.btnPlay = btnPlay;
    this.customToolbar = customToolbar;
    this.distanceProgress = distanceProgress;
    this.ivWaterMarker = ivWaterMarker;
    this.layoutBottomInfo = layoutBottomInfo;
    this.mapView = mapView;
    this.overlaySharing = overlaySharing;
    this.sumLayout = sumLayout;
    this.trackThreeDFragmentContainer = trackThreeDFragmentContainer;
    this.tvDesc = tvDesc;
  }

  /**
   * Implementations accept null, which leaves the description text without a source.
   */
  public abstract void setModel(@Nullable CarTrack3DModel model);

  @Nullable
  public CarTrack3DModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCarTrack3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarTrack3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes layout
    // parameters from it.
    return ViewDataBinding.<ActivityCarTrack3dBinding>inflateInternal(inflater, R.layout.activity_car_track_3d, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarTrack3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarTrack3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent until the caller places it in a window or container.
    return ViewDataBinding.<ActivityCarTrack3dBinding>inflateInternal(inflater, R.layout.activity_car_track_3d, null, false, component);
  }

  public static ActivityCarTrack3dBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarTrack3dBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of an activity_car_track_3d layout, because the lookup uses that
    // layout id.
    return (ActivityCarTrack3dBinding)bind(component, view, R.layout.activity_car_track_3d);
  }
}
