/*
 * Declares the typed binding for the fragment_ride_data layout, exposing sixteen views as public
 * final fields plus a CopyModel slot. The views cover a banner, avatar and message icons,
 * ride-distance and nickname text, a medal RecyclerView and a ViewPager. The static inflate
 * overloads reach ViewDataBinding.inflateInternal with R.layout.fragment_ride_data, and the bind
 * overloads reach ViewDataBinding.bind with that layout id. The library then builds the subclass,
 * which passes the views into the protected constructor.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quick.R;
import com.quick.ui.moban.CopyModel;
import com.fentavel.autolayout.AutoLinearLayout;

public abstract class FragmentRideDataBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, like every view field here.
   */
  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final ImageView bgHomeAvatar;

  @NonNull
  public final View bgHomeContent;

  @NonNull
  public final View containerMainUser;

  /**
   * A ConstraintLayout Guideline, which only gives other views a position and draws nothing
   * itself.
   */
  @NonNull
  public final Guideline glHome;

  @NonNull
  public final AppCompatImageView iconMessage;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView ivHomeMore;

  /**
   * Filled from the lin_vp id, whose snake-case name differs from this field's name.
   */
  @NonNull
  public final AutoLinearLayout linVp;

  @NonNull
  public final View redIcon;

  @NonNull
  public final View rule;

  /**
   * No adapter is attached in this class, so the owner must set one before the list shows items.
   */
  @NonNull
  public final RecyclerView rvMedalList;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRideDistanceTitle;

  @NonNull
  public final TextView tvRideDistanceTotal;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Null until a subclass's setModel stores a value. getModel returns it as is.
   */
  @Bindable
  protected CopyModel mModel;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in exactly this position. Swapping two arguments of the same type, such as the three
   * TextViews or the two AppCompatImageViews, would still compile and would mix up the fields.
   */
  protected FragmentRideDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner banner, ImageView bgHomeAvatar, View bgHomeContent,
      View containerMainUser, Guideline glHome, AppCompatImageView iconMessage,
      AppCompatImageView ivAvatar, ImageView ivHomeMore, AutoLinearLayout linVp, View redIcon,
      View rule, RecyclerView rvMedalList, TextView tvNickName, TextView tvRideDistanceTitle,
      TextView tvRideDistanceTotal, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bgHomeAvatar = bgHomeAvatar;
    this.bgHomeContent = bgHomeContent;
    this.containerMainUser = containerMainUser;
    this.glHome = glHome;
    this.iconMessage = iconMessage;
    this.ivAvatar = ivAvatar;
    this.ivHomeMore = ivHomeMore;
    this.linVp = linVp;
    this.redIcon = redIcon;
    this.rule = rule;
    this.rvMedalList = rvMedalList;
    this.tvNickName = tvNickName;
    this.tvRideDistanceTitle = tvRideDistanceTitle;
    this.tvRideDistanceTotal = tvRideDistanceTotal;
    this.viewpager = viewpager;
  }

  public abstract void setModel(@Nullable CopyModel model);

  @Nullable
  public CopyModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the library's default DataBindingComponent, then delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRideDataBinding>inflateInternal(inflater, R.layout.fragment_ride_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRideDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentRideDataBinding>inflateInternal(inflater, R.layout.fragment_ride_data, null, false, component);
  }

  public static FragmentRideDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRideDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_ride_data, since that layout id
    // selects the binding the library returns.
    return (FragmentRideDataBinding)bind(component, view, R.layout.fragment_ride_data);
  }
}
