/*
 * Exposes the views of the ride-track layout as final fields and holds a RideTrackModel that an
 * implementing subclass binds into them. Callers get an instance from the static inflate or bind
 * methods, which resolve the binding for R.layout.activity_ride_track through ViewDataBinding.
 * They then supply the model with setModel, and getModel returns the last one stored. Each view
 * field is assigned once in the constructor and cannot change afterwards.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.helper.model.RideTrackModel;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class ActivityRideTrackBinding extends ViewDataBinding {
  /**
   * The view fields are references resolved from the inflated layout; this class puts no model
   * data into them, which is left to the subclass.
   */
  @NonNull
  public final View btnCurr;

  @NonNull
  public final View btnLast;

  @NonNull
  public final View btnNext;

  @NonNull
  public final AutoLinearLayout calendarTitle;

  @NonNull
  public final View customToolbar;

  @NonNull
  public final ViewPager monthlyDatePager;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvTrackList;

  @NonNull
  public final TextView tvTrack1;

  @NonNull
  public final TextView tvTrack2;

  @NonNull
  public final TextView tvTrack3;

  @NonNull
  public final TextView tvTrackVal1;

  @NonNull
  public final TextView tvTrackVal11;

  @NonNull
  public final TextView tvTrackVal2;

  @NonNull
  public final TextView tvTrackVal3;

  @NonNull
  public final TextView tvTrackVal31;

  @Bindable
  protected RideTrackModel mModel;

  /**
   * _localFieldCount is forwarded so the base class can size its table of observed fields; the
   * view arguments arrive already resolved and are stored unchanged.
   */
  protected ActivityRideTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnCurr, View btnLast, View btnNext, AutoLinearLayout calendarTitle,
      View customToolbar, ViewPager monthlyDatePager, RecyclerView rvCalendar,
      RecyclerView rvTrackList, TextView tvTrack1, TextView tvTrack2, TextView tvTrack3,
      TextView tvTrackVal1, TextView tvTrackVal11, TextView tvTrackVal2, TextView tvTrackVal3,
      TextView tvTrackVal31) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCurr = btnCurr;
    this.btnLast = btnLast;
    this.btnNext = btnNext;
    this.calendarTitle = calendarTitle;
    this.customToolbar = customToolbar;
    this.monthlyDatePager = monthlyDatePager;
    this.rvCalendar = rvCalendar;
    this.rvTrackList = rvTrackList;
    this.tvTrack1 = tvTrack1;
    this.tvTrack2 = tvTrack2;
    this.tvTrack3 = tvTrack3;
    this.tvTrackVal1 = tvTrackVal1;
    this.tvTrackVal11 = tvTrackVal11;
    this.tvTrackVal2 = tvTrackVal2;
    this.tvTrackVal3 = tvTrackVal3;
    this.tvTrackVal31 = tvTrackVal31;
  }

  /**
   * Null is accepted; the shown implementation then sets the bound texts to null.
   */
  public abstract void setModel(@Nullable RideTrackModel model);

  @Nullable
  public RideTrackModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated layout is added
   * to root.
   */
  @NonNull
  public static ActivityRideTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout id and returns the binding type registered for that
   * layout; component may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityRideTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRideTrackBinding>inflateInternal(inflater, R.layout.activity_ride_track, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityRideTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRideTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRideTrackBinding>inflateInternal(inflater, R.layout.activity_ride_track, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityRideTrackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the base bind with this layout id and casts the result to this type.
   */
  @Deprecated
  public static ActivityRideTrackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRideTrackBinding)bind(component, view, R.layout.activity_ride_track);
  }
}
