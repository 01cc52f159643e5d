/*
 * Declares the binding for the picture preview layout, which exposes only the PhotoView picPreview
 * and has no bindable variable. The static inflate and bind methods build or attach the binding
 * for R.layout.activity_pic_preview, and the overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.quick.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.quick.R;

public abstract class ActivityPicPreviewBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView picPreview;
  /**
   * With no variables declared, _localFieldCount is whatever the subclass passes, which is 0 from
   * ActivityPicPreviewBindingImpl.
   */
  protected ActivityPicPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView picPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picPreview = picPreview;
  }
  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ActivityPicPreviewBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true.
    return (ActivityPicPreviewBinding)inflateInternal(inflater, R.layout.activity_pic_preview, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityPicPreviewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a view tree.
    return (ActivityPicPreviewBinding)inflateInternal(inflater, R.layout.activity_pic_preview, null, false, component);
  }
  public static ActivityPicPreviewBinding bind(@NonNull View view) {
    return ActivityPicPreviewBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityPicPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from this layout rather than inflating a new one.
    return (ActivityPicPreviewBinding)bind(component, view, R.layout.activity_pic_preview);
  }
}
