/*
 * Gives typed access to the garage car item layout. It holds the brand image view, the car-name
 * text view and the bound Vehicle, and its static factories either inflate the item layout or wrap
 * an already inflated view. A subclass supplies setVehicle and the binding work, so callers get an
 * instance from inflate or bind and then pass a Vehicle in.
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

public abstract class ItemGarageCarDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBrand;

  @NonNull
  public final TextView tvCarName;

  @Bindable
  protected Vehicle mVehicle;

  protected ItemGarageCarDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBrand, TextView tvCarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBrand = ivBrand;
    this.tvCarName = tvCarName;
  }

  public abstract void setVehicle(@Nullable Vehicle vehicle);

  @Nullable
  public Vehicle getVehicle() {
    return mVehicle;
  }

  @NonNull
  public static ItemGarageCarDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot true adds the item to root; false only uses
    // root to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGarageCarDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ItemGarageCarDataBinding)ViewDataBinding.<ItemGarageCarDataBinding>inflateInternal(inflater, R.layout.item_garage_car_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGarageCarDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGarageCarDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned view has no parent and the
    // caller must add it to a hierarchy.
    return (ItemGarageCarDataBinding)ViewDataBinding.<ItemGarageCarDataBinding>inflateInternal(inflater, R.layout.item_garage_car_data, null, false, component);
  }

  public static ItemGarageCarDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGarageCarDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_garage_car_data; the layout id tells the base class
    // which binding to build for that view.
    return (ItemGarageCarDataBinding)bind(component, view, R.layout.item_garage_car_data);
  }
}
