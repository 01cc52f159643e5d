/*
 * Declares the typed binding for the fragment_ride_act layout, holding an app bar view, a
 * TabLayout, a ViewPager and a CopyModel slot. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_ride_act, and each bind overload ends in
 * ViewDataBinding.bind, so the data binding library builds the concrete subclass. Callers then
 * reach the views through the public final fields and set the model through the abstract setModel.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quick.R;
import com.quick.ui.moban.CopyModel;

public abstract class FragmentRideActBinding extends ViewDataBinding {
  @NonNull
  public final View appbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Stays null until a subclass's setModel stores a value, and getModel returns it unchanged.
   */
  @Bindable
  protected CopyModel mModel;

  protected FragmentRideActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appbar, TabLayout tabLayout, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  public abstract void setModel(@Nullable CopyModel model);

  @Nullable
  public CopyModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRideActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default DataBindingComponent, so callers that have no custom
    // component need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRideActBinding>inflateInternal(inflater, R.layout.fragment_ride_act, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRideActBinding inflate(@NonNull LayoutInflater inflater) {
    // Unlike the three-argument form, this path has no parent, so the returned tree is detached
    // and gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentRideActBinding>inflateInternal(inflater, R.layout.fragment_ride_act, null, false, component);
  }

  public static FragmentRideActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRideActBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_ride_act, because the layout id passed here
    // tells the library which binding to build.
    return (FragmentRideActBinding)bind(component, view, R.layout.fragment_ride_act);
  }
}
