/*
 * Declares the view holder for the car-track screen. It has final fields for the listed layout
 * views and the CarTrackModel that the layout's texts read from. A subclass fills the fields
 * through the protected constructor and implements setModel. getModel returns whatever was stored
 * last. The static inflate overloads create activity_car_track_2 and its binding in one step,
 * while bind wraps a root that was already inflated. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.quick.R;
import com.quick.ui.helper.model.CarTrackModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public abstract class ActivityCarTrack2Binding extends ViewDataBinding {
  @NonNull
  public final CardView btnQueryTrail;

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
  public final TextView tvAccelerate;

  @NonNull
  public final TextView tvBend;

  @NonNull
  public final TextView tvBrake;

  @NonNull
  public final TextView tvTopSpeed;

  @NonNull
  public final TextView tvTrackDesc;

  @Bindable
  protected CarTrackModel mModel;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass the views
   * in exactly this order. _localFieldCount goes to the superclass as the number of observable
   * slots the subclass tracks; the car-track implementation passes 6.
   */
  protected ActivityCarTrack2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnQueryTrail, TextView btnView3dTrack, View customToolbar, TextView endAddress,
      TextView endDate, ImageView ivEnd, ImageView ivStart,
      AutoConstraintLayout layoutBottomInfo, AutoConstraintLayout layoutMoreInfo, MapView mapView,
      TextView startAddress, TextView startDate, AutoConstraintLayout sumLayout, TextView td1,
      TextView td3, TextView td5, TextView td7, TextView tvAccelerate, TextView tvBend,
      TextView tvBrake, TextView tvTopSpeed, TextView tvTrackDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnQueryTrail = btnQueryTrail;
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
    this.tvAccelerate = tvAccelerate;
    this.tvBend = tvBend;
    this.tvBrake = tvBrake;
    this.tvTopSpeed = tvTopSpeed;
    this.tvTrackDesc = tvTrackDesc;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted and leaves the bound
   * texts without a source.
   */
  public abstract void setModel(@Nullable CarTrackModel model);

  @Nullable
  public CarTrackModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCarTrack2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new layout is added to root; otherwise root only supplies the
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarTrack2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_car_track_2 and returns its binding, handing the component
    // through untyped.
    return ViewDataBinding.<ActivityCarTrack2Binding>inflateInternal(inflater, R.layout.activity_car_track_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarTrack2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarTrack2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached anywhere until the
    // caller adds it.
    return ViewDataBinding.<ActivityCarTrack2Binding>inflateInternal(inflater, R.layout.activity_car_track_2, null, false, component);
  }

  public static ActivityCarTrack2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarTrack2Binding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of an activity_car_track_2 layout, because the superclass bind
    // resolves it against that layout id; the result is cast to this type.
    return (ActivityCarTrack2Binding)bind(component, view, R.layout.activity_car_track_2);
  }
}
