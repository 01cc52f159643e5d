/*
 * Declares the typed binding for the fragment_secret_helper layout, exposing twenty-one views and
 * a SecretHelperModel slot. The views include car image and name views, several button areas,
 * icons, and status and tip texts. The static inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_secret_helper, and the bind overloads
 * reach ViewDataBinding.bind with the same id. The library then returns the concrete subclass,
 * which fills the public final fields through the protected constructor. Unlike the ride bindings,
 * the model type here is SecretHelperModel rather than CopyModel.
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
import com.quick.ui.helper.SecretHelperModel;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class FragmentSecretHelperBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgAddCar;

  /**
   * Typed as plain View, like the btn fields, so only View methods such as setOnClickListener are
   * available without a cast.
   */
  @NonNull
  public final View bgMyCar;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final ImageView btnAddCar;

  @NonNull
  public final View btnCarDevice;

  @NonNull
  public final View btnCarService;

  @NonNull
  public final View btnCarStatus;

  @NonNull
  public final View btnHelpTel;

  @NonNull
  public final View btnRideData;

  /**
   * An AutoLinearLayout, so the layout library that provides that class must be on the classpath
   * for inflation to succeed.
   */
  @NonNull
  public final AutoLinearLayout carNameLayout;

  @NonNull
  public final ImageView currentCarImg;

  /**
   * The toolbar is held only as a View, so toolbar-specific methods need a cast to the type the
   * layout declares.
   */
  @NonNull
  public final View customToolbar;

  @NonNull
  public final ImageView ivCarStatus;

  @NonNull
  public final ImageView ivHelpTel;

  @NonNull
  public final ImageView ivRideData;

  /**
   * Filled from the tv_car_name id; the snake-case id is mapped onto this camel-case field.
   */
  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCarStatus;

  @NonNull
  public final TextView tvChangeCar;

  @NonNull
  public final TextView tvDeviceStatus;

  /**
   * This field and the other TextViews are filled only from the layout. Any text the owner wants
   * shown must be set through these fields.
   */
  @NonNull
  public final TextView tvHelperTips;

  @NonNull
  public final TextView tvServiceStatus;

  /**
   * Null until a subclass's setModel stores a value. getModel returns it directly.
   */
  @Bindable
  protected SecretHelperModel mModel;

  /**
   * Parameters follow alphabetical field order, so an implementing subclass must supply each view
   * in exactly this position. Several neighbours share a type: six TextViews and six plain Views
   * in a row, for example. A wrong order would still compile but would bind the wrong views to the
   * fields.
   */
  protected FragmentSecretHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgAddCar, View bgMyCar, View bottomSpace, ImageView btnAddCar, View btnCarDevice,
      View btnCarService, View btnCarStatus, View btnHelpTel, View btnRideData,
      AutoLinearLayout carNameLayout, ImageView currentCarImg, View customToolbar,
      ImageView ivCarStatus, ImageView ivHelpTel, ImageView ivRideData, TextView tvCarName,
      TextView tvCarStatus, TextView tvChangeCar, TextView tvDeviceStatus, TextView tvHelperTips,
      TextView tvServiceStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgAddCar = bgAddCar;
    this.bgMyCar = bgMyCar;
    this.bottomSpace = bottomSpace;
    this.btnAddCar = btnAddCar;
    this.btnCarDevice = btnCarDevice;
    this.btnCarService = btnCarService;
    this.btnCarStatus = btnCarStatus;
    this.btnHelpTel = btnHelpTel;
    this.btnRideData = btnRideData;
    this.carNameLayout = carNameLayout;
    this.currentCarImg = currentCarImg;
    this.customToolbar = customToolbar;
    this.ivCarStatus = ivCarStatus;
    this.ivHelpTel = ivHelpTel;
    this.ivRideData = ivRideData;
    this.tvCarName = tvCarName;
    this.tvCarStatus = tvCarStatus;
    this.tvChangeCar = tvChangeCar;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvHelperTips = tvHelperTips;
    this.tvServiceStatus = tvServiceStatus;
  }

  public abstract void setModel(@Nullable SecretHelperModel model);

  @Nullable
  public SecretHelperModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentSecretHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecretHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecretHelperBinding>inflateInternal(inflater, R.layout.fragment_secret_helper, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecretHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to measure against, the returned root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecretHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the caller responsible for adding the root to a
    // container.
    return ViewDataBinding.<FragmentSecretHelperBinding>inflateInternal(inflater, R.layout.fragment_secret_helper, null, false, component);
  }

  public static FragmentSecretHelperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecretHelperBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, so the view must come from
    // fragment_secret_helper for this cast to hold.
    return (FragmentSecretHelperBinding)bind(component, view, R.layout.fragment_secret_helper);
  }
}
