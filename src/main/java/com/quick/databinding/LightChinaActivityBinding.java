/*
 * Gives typed access to the light_china_activity screen layout. It holds a map view, a frame
 * layout that serves as a fragment container, an outer constraint container, count and label
 * texts, and a background and split line. It also keeps a bindable LightChinaModel. Static
 * factories inflate the layout or wrap an existing view, and a subclass implements setModel and
 * decides which views the model drives.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.quick.R;
import com.quick.ui.light.LightChinaModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public abstract class LightChinaActivityBinding extends ViewDataBinding {
  @NonNull
  public final View bgLightInfo;

  @NonNull
  public final AutoConstraintLayout container;

  /**
   * Exposed so the screen can place fragments into this container by its view id.
   */
  @NonNull
  public final FrameLayout lightFragmentContainer;

  /**
   * The activity must pass its lifecycle calls on to this map view for the map to run properly.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLightCityCount;

  @NonNull
  public final TextView tvLightDayCount;

  /**
   * Written by the subclass's setModel and returned by getModel; it is null until a model is set.
   */
  @Bindable
  protected LightChinaModel mModel;

  /**
   * Parameters are stored in the fields of the same names; the subclass must pass its mapped views
   * in this exact order, or fields of the same type would point at the wrong views.
   */
  protected LightChinaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgLightInfo, AutoConstraintLayout container, FrameLayout lightFragmentContainer,
      MapView mapView, View splitLine, TextView tvLabel1, TextView tvLabel2,
      TextView tvLightCityCount, TextView tvLightDayCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLightInfo = bgLightInfo;
    this.container = container;
    this.lightFragmentContainer = lightFragmentContainer;
    this.mapView = mapView;
    this.splitLine = splitLine;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLightCityCount = tvLightCityCount;
    this.tvLightDayCount = tvLightDayCount;
  }

  public abstract void setModel(@Nullable LightChinaModel model);

  @Nullable
  public LightChinaModel getModel() {
    return mModel;
  }

  @NonNull
  public static LightChinaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot chooses between adding the screen to root
    // and only using root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LightChinaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (LightChinaActivityBinding)ViewDataBinding.<LightChinaActivityBinding>inflateInternal(inflater, R.layout.light_china_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LightChinaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LightChinaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, which suits handing the root to an activity's setContentView.
    return (LightChinaActivityBinding)ViewDataBinding.<LightChinaActivityBinding>inflateInternal(inflater, R.layout.light_china_activity, null, false, component);
  }

  public static LightChinaActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LightChinaActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from light_china_activity; the layout id tells the base class which
    // binding to build for that view.
    return (LightChinaActivityBinding)bind(component, view, R.layout.light_china_activity);
  }
}
