/*
 * Gives typed access to the bottom_dialog_car layout, a cancel TextView and a
 * MaxHeightRecyclerView. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds the concrete subclass, and that subclass's constructor supplies
 * both view references. No bindable variable is declared, so the views are filled only by code
 * that holds the binding and uses the public fields.
 */
package com.quick.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.R;
import com.quick.widget.MaxHeightRecyclerView;

public abstract class BottomDialogCarBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final MaxHeightRecyclerView rvCarList;

  /**
   * The views arrive already resolved from the layout; this constructor only stores them after
   * passing the observed field count to ViewDataBinding.
   */
  protected BottomDialogCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, MaxHeightRecyclerView rvCarList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.rvCarList = rvCarList;
  }

  @NonNull
  public static BottomDialogCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; attachToRoot behaves as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomDialogCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomDialogCarBinding>inflateInternal(inflater, R.layout.bottom_dialog_car, root, attachToRoot, component);
  }

  @NonNull
  public static BottomDialogCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomDialogCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the returned root detached.
    return ViewDataBinding.<BottomDialogCarBinding>inflateInternal(inflater, R.layout.bottom_dialog_car, null, false, component);
  }

  public static BottomDialogCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomDialogCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from bottom_dialog_car.
    return (BottomDialogCarBinding)bind(component, view, R.layout.bottom_dialog_car);
  }
}
