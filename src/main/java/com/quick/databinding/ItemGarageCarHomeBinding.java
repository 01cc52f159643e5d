/*
 * Gives typed access to the garage car home item layout. It holds fourteen views (images, labels,
 * value texts and a plain View named jumpLocation) plus the bound Vehicle. Its static factories
 * either inflate item_garage_car_home or wrap an already inflated view. A subclass supplies
 * setVehicle and decides which views the vehicle fills; callers only inflate or bind and then set
 * the vehicle.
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
import com.quick.entity.Vehicle;

public abstract class ItemGarageCarHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgInfo;

  @NonNull
  public final ImageView ivBrand;

  @NonNull
  public final ImageView ivMap;

  /**
   * Typed as a plain View, so callers can set listeners or visibility on it but nothing text- or
   * image-specific.
   */
  @NonNull
  public final View jumpLocation;

  @NonNull
  public final TextView tagCurrent;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCurrMonth;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvKey3;

  @NonNull
  public final TextView tvVal1;

  @NonNull
  public final TextView tvVal2;

  @NonNull
  public final TextView tvVal3;

  /**
   * Set by the subclass's setVehicle and returned unchanged by getVehicle; it is null until a
   * vehicle is given.
   */
  @Bindable
  protected Vehicle mVehicle;

  /**
   * The argument order here must match the order the subclass passes its mapped views; a swap of
   * two TextViews would still compile but would point fields at the wrong views.
   */
  protected ItemGarageCarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgInfo, ImageView ivBrand, ImageView ivMap, View jumpLocation, TextView tagCurrent,
      TextView tvCarName, TextView tvCurrMonth, TextView tvDistance, TextView tvKey1,
      TextView tvKey2, TextView tvKey3, TextView tvVal1, TextView tvVal2, TextView tvVal3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgInfo = bgInfo;
    this.ivBrand = ivBrand;
    this.ivMap = ivMap;
    this.jumpLocation = jumpLocation;
    this.tagCurrent = tagCurrent;
    this.tvCarName = tvCarName;
    this.tvCurrMonth = tvCurrMonth;
    this.tvDistance = tvDistance;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvVal1 = tvVal1;
    this.tvVal2 = tvVal2;
    this.tvVal3 = tvVal3;
  }

  public abstract void setVehicle(@Nullable Vehicle vehicle);

  @Nullable
  public Vehicle getVehicle() {
    return mVehicle;
  }

  @NonNull
  public static ItemGarageCarHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the new item is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGarageCarHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ItemGarageCarHomeBinding)ViewDataBinding.<ItemGarageCarHomeBinding>inflateInternal(inflater, R.layout.item_garage_car_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGarageCarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGarageCarHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view comes back without a parent; the caller must attach it, for example by returning it
    // from an adapter.
    return (ItemGarageCarHomeBinding)ViewDataBinding.<ItemGarageCarHomeBinding>inflateInternal(inflater, R.layout.item_garage_car_home, null, false, component);
  }

  public static ItemGarageCarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGarageCarHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_garage_car_home; the layout id tells the base class which
    // binding to build.
    return (ItemGarageCarHomeBinding)bind(component, view, R.layout.item_garage_car_home);
  }
}
