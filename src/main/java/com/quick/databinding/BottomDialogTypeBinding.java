/*
 * Gives typed access to the bottom_dialog_type layout, a cancel TextView and four option
 * TextViews. The static inflate and bind methods pass that layout id to ViewDataBinding, which
 * creates the concrete subclass whose constructor supplies all five views, each stored once in a
 * final public field. No bindable variable is declared, so text and click handling on these views
 * come from code that holds the binding.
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

public abstract class BottomDialogTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView option3;

  @NonNull
  public final TextView option4;

  /**
   * Only stores the resolved views; the count of observed local fields goes straight to
   * ViewDataBinding.
   */
  protected BottomDialogTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView option1, TextView option2, TextView option3,
      TextView option4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
  }

  @NonNull
  public static BottomDialogTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomDialogTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomDialogTypeBinding>inflateInternal(inflater, R.layout.bottom_dialog_type, root, attachToRoot, component);
  }

  @NonNull
  public static BottomDialogTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomDialogTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<BottomDialogTypeBinding>inflateInternal(inflater, R.layout.bottom_dialog_type, null, false, component);
  }

  public static BottomDialogTypeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomDialogTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from bottom_dialog_type for this cast to succeed.
    return (BottomDialogTypeBinding)bind(component, view, R.layout.bottom_dialog_type);
  }
}
