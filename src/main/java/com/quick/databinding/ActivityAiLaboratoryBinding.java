/*
 * Declares the typed binding for the activity_ai_laboratory layout: final fields for its views
 * plus a bindable AILaboratoryModel. The inflate overloads end in ViewDataBinding.inflateInternal,
 * and the bind overloads end in bind, each with this layout id, which builds the concrete
 * implementation for the layout. Overloads without a component argument pass DataBindingUtil's
 * default component. setModel is abstract so that the implementation can mark the model dirty and
 * schedule a rebind, while getModel only returns the stored field.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.moban.AILaboratoryModel;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class ActivityAiLaboratoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSaveInfo;

  @NonNull
  public final AutoLinearLayout container1;

  @NonNull
  public final AutoLinearLayout container2;

  @NonNull
  public final AutoLinearLayout container3;

  @NonNull
  public final AutoLinearLayout container4;

  @NonNull
  public final AutoLinearLayout container5;

  @NonNull
  public final View customToolbar;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView tvAiAddress;

  @NonNull
  public final TextView tvAiCarName;

  @NonNull
  public final TextView tvAiDate;

  @NonNull
  public final TextView tvAiType;

  /**
   * Written through setModel. While it is null, the bound texts are set to null.
   */
  @Bindable
  protected AILaboratoryModel mModel;

  /**
   * _localFieldCount is the number of observable fields the implementation tracks. The
   * implementation passes 5, one for each LiveData property it reads from the model.
   */
  protected ActivityAiLaboratoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSaveInfo, AutoLinearLayout container1, AutoLinearLayout container2,
      AutoLinearLayout container3, AutoLinearLayout container4, AutoLinearLayout container5,
      View customToolbar, EditText etInput, View spacer, TextView tvAiAddress,
      TextView tvAiCarName, TextView tvAiDate, TextView tvAiType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveInfo = btnSaveInfo;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.container4 = container4;
    this.container5 = container5;
    this.customToolbar = customToolbar;
    this.etInput = etInput;
    this.spacer = spacer;
    this.tvAiAddress = tvAiAddress;
    this.tvAiCarName = tvAiCarName;
    this.tvAiDate = tvAiDate;
    this.tvAiType = tvAiType;
  }

  public abstract void setModel(@Nullable AILaboratoryModel model);

  @Nullable
  public AILaboratoryModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityAiLaboratoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root. With false, root only supplies
    // layout parameters, and null is allowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiLaboratoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAiLaboratoryBinding>inflateInternal(inflater, R.layout.activity_ai_laboratory, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiLaboratoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiLaboratoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAiLaboratoryBinding>inflateInternal(inflater, R.layout.activity_ai_laboratory, null, false, component);
  }

  public static ActivityAiLaboratoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiLaboratoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes a view already inflated from this layout. The layout id tells data binding which
    // implementation to build around it.
    return (ActivityAiLaboratoryBinding)bind(component, view, R.layout.activity_ai_laboratory);
  }
}
