/*
 * Declares the holder for the car preview page layout: it exposes the bgPreview view, keeps the
 * bindable CarPreviewEntity in mP and leaves setP to a subclass. Static inflate and bind overloads
 * create or attach an instance for the page_car_preview layout, and each shorter overload passes
 * DataBindingUtil.getDefaultComponent() to a longer one.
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

import com.quick.R;
import com.quick.entity.CarPreviewEntity;

public abstract class PageCarPreviewBinding extends ViewDataBinding {
  @NonNull
  public final View bgPreview;

  @Bindable
  protected CarPreviewEntity mP;

  protected PageCarPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPreview = bgPreview;
  }

  public abstract void setP(@Nullable CarPreviewEntity P);

  @Nullable
  public CarPreviewEntity getP() {
    return mP;
  }

  @NonNull
  public static PageCarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageCarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageCarPreviewBinding>inflateInternal(inflater, R.layout.page_car_preview, root, attachToRoot, component);
  }

  @NonNull
  public static PageCarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageCarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not added to any
    // ViewGroup.
    return ViewDataBinding.<PageCarPreviewBinding>inflateInternal(inflater, R.layout.page_car_preview, null, false, component);
  }

  public static PageCarPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageCarPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from page_car_preview instead of inflating a new one,
    // and casts the result to this type.
    return (PageCarPreviewBinding)bind(component, view, R.layout.page_car_preview);
  }
}
