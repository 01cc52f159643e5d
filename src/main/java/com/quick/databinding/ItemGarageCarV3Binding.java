/*
 * Gives typed access to the third garage car item layout: a brand image, tip icon and text, a
 * relative layout wrapping a WaterRippleView, a number text and tvNot. It also holds a bindable
 * Vehicle. Its static factories inflate item_garage_car_v3 or wrap an existing view of that
 * layout; a subclass supplies setVehicle.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.widget.WaterRippleView;

public abstract class ItemGarageCarV3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBrand;

  /**
   * The tip icon and the tvTips and tvNot texts are AppCompat subclasses, so AppCompat-specific
   * calls can be made on them without a cast.
   */
  @NonNull
  public final AppCompatImageView ivTipsIcon;

  @NonNull
  public final RelativeLayout rlWaterRv;

  @NonNull
  public final AppCompatTextView tvNot;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Sits inside rlWaterRv in the layout, so hiding that container hides this view as well.
   */
  @NonNull
  public final WaterRippleView waterRV;

  /**
   * Stored by the subclass's setVehicle and returned by getVehicle; it is null until set.
   */
  @Bindable
  protected Vehicle mVehicle;

  /**
   * Each parameter is stored in the field of the same name; the subclass must pass the mapped
   * views in exactly this order.
   */
  protected ItemGarageCarV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBrand, AppCompatImageView ivTipsIcon, RelativeLayout rlWaterRv,
      AppCompatTextView tvNot, TextView tvNumber, AppCompatTextView tvTips,
      WaterRippleView waterRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBrand = ivBrand;
    this.ivTipsIcon = ivTipsIcon;
    this.rlWaterRv = rlWaterRv;
    this.tvNot = tvNot;
    this.tvNumber = tvNumber;
    this.tvTips = tvTips;
    this.waterRV = waterRV;
  }

  public abstract void setVehicle(@Nullable Vehicle vehicle);

  @Nullable
  public Vehicle getVehicle() {
    return mVehicle;
  }

  @NonNull
  public static ItemGarageCarV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the item joins root or only
    // takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGarageCarV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ItemGarageCarV3Binding)ViewDataBinding.<ItemGarageCarV3Binding>inflateInternal(inflater, R.layout.item_garage_car_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGarageCarV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGarageCarV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root has no parent; the caller must add it to a view hierarchy itself.
    return (ItemGarageCarV3Binding)ViewDataBinding.<ItemGarageCarV3Binding>inflateInternal(inflater, R.layout.item_garage_car_v3, null, false, component);
  }

  public static ItemGarageCarV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGarageCarV3Binding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_garage_car_v3; the layout id tells the base class which
    // binding to build.
    return (ItemGarageCarV3Binding)bind(component, view, R.layout.item_garage_car_v3);
  }
}
