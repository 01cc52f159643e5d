/*
 * Declares the binding for the medal share screen: the laid-out views as public final fields, the
 * bindable MedalBean held in mMedal, and static factories that inflate or bind the
 * activity_medal_share layout. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one.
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
import com.quick.entity.MedalBean;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class ActivityMedalShareBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final ImageView ivCs;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Changed only through setMedal, which ActivityMedalShareBindingImpl implements so that it also
   * marks the binding dirty; getMedal simply returns this field.
   */
  @Bindable
  protected MedalBean mMedal;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and the views arrive
   * already located by the subclass.
   */
  protected ActivityMedalShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout container, ImageView ivCs, ImageView ivQrCode, View splitLine,
      TextView tvDate, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivCs = ivCs;
    this.ivQrCode = ivQrCode;
    this.splitLine = splitLine;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  public abstract void setMedal(@Nullable MedalBean medal);

  @Nullable
  public MedalBean getMedal() {
    return mMedal;
  }

  @NonNull
  public static ActivityMedalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ActivityMedalShareBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMedalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_medal_share under root, attaching it only when
    // attachToRoot is true.
    return (ActivityMedalShareBinding)inflateInternal(inflater, R.layout.activity_medal_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMedalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityMedalShareBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMedalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root view stays detached and the caller
    // must add getRoot() to a view tree.
    return (ActivityMedalShareBinding)inflateInternal(inflater, R.layout.activity_medal_share, null, false, component);
  }

  public static ActivityMedalShareBinding bind(@NonNull View view) {
    return ActivityMedalShareBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMedalShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ActivityMedalShareBinding)bind(component, view, R.layout.activity_medal_share);
  }
}
