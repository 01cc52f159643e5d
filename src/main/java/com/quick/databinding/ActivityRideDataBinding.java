/*
 * Abstract Android data-binding class for the activity_ride_data layout. It holds one final
 * reference to each view the layout exposes, all supplied through the constructor, plus the
 * bindable RideDataModel. The static inflate and bind methods pass R.layout.activity_ride_data to
 * ViewDataBinding.inflateInternal or bind and cast the result to this type. That means callers
 * must use a layout whose binding class extends this one. Storing a new model and scheduling the
 * view refresh are left to the subclass through the abstract setModel; getModel only reads the
 * field.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.helper.model.RideDataModel;
import com.fentavel.android.lib.widget.ScaleAbleImageView;
import com.fentavel.android.lib.widget.ScaleAbleTextView;

public abstract class ActivityRideDataBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bgMoto;
    @NonNull
    public final View bgRideData;
    @NonNull
    public final ScaleAbleImageView btnDataAnalysis;
    @NonNull
    public final ScaleAbleImageView btnLightChina;
    @NonNull
    public final ScaleAbleImageView btnRideTrack;
    @NonNull
    public final ScaleAbleImageView btnSwitchCarLast;
    @NonNull
    public final ScaleAbleImageView btnSwitchCarNext;
    @NonNull
    public final ScaleAbleImageView btnTimeLine;
    @NonNull
    public final View customToolbar;
    @NonNull
    public final View indicator;
    @NonNull
    public final ImageView ivMotorPic;
    @NonNull
    public final ScaleAbleTextView tab1;
    @NonNull
    public final ScaleAbleTextView tab2;
    @NonNull
    public final TextView tvCarName;
    @NonNull
    public final ScaleAbleTextView tvDataAnalysis;
    @NonNull
    public final ScaleAbleTextView tvLightChina;
    @NonNull
    public final ScaleAbleTextView tvRideTrack;
    @NonNull
    public final TextView tvRow1;
    @NonNull
    public final TextView tvRow2;
    @NonNull
    public final TextView tvRow3;
    @NonNull
    public final TextView tvRow4;
    @NonNull
    public final TextView tvRow5;
    @NonNull
    public final TextView tvRow6;
    @NonNull
    public final TextView tvRow7;
    @NonNull
    public final ScaleAbleTextView tvTimeLine;
    @NonNull
    public final TextView tvVal1;
    @NonNull
    public final TextView tvVal2;
    @NonNull
    public final TextView tvVal3;
    @NonNull
    public final TextView tvVal4;
    @NonNull
    public final TextView tvVal5;
    @NonNull
    public final TextView tvVal6;
    @NonNull
    public final TextView tvVal7;
    @NonNull
    public final ViewPager viewpager;
    @NonNull
    public final ViewPager vpCar;
    /**
     * Null until a subclass's setModel stores a model; getModel hands it back as is, so callers
     * must handle null.
     */
    @Bindable
    protected RideDataModel mModel;

    /**
     * The subclass supplies every view in this exact parameter order, and a swapped argument would
     * silently bind the wrong widget. _localFieldCount goes to the superclass and sets how many
     * observable slots the binding can track.
     */
    protected ActivityRideDataBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bgMoto, View bgRideData, ScaleAbleImageView btnDataAnalysis, ScaleAbleImageView btnLightChina, ScaleAbleImageView btnRideTrack, ScaleAbleImageView btnSwitchCarLast, ScaleAbleImageView btnSwitchCarNext, ScaleAbleImageView btnTimeLine, View customToolbar, View indicator, ImageView ivMotorPic, ScaleAbleTextView tab1, ScaleAbleTextView tab2, TextView tvCarName, ScaleAbleTextView tvDataAnalysis, ScaleAbleTextView tvLightChina, ScaleAbleTextView tvRideTrack, TextView tvRow1, TextView tvRow2, TextView tvRow3, TextView tvRow4, TextView tvRow5, TextView tvRow6, TextView tvRow7, ScaleAbleTextView tvTimeLine, TextView tvVal1, TextView tvVal2, TextView tvVal3, TextView tvVal4, TextView tvVal5, TextView tvVal6, TextView tvVal7, ViewPager viewpager, ViewPager vpCar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgMoto = bgMoto;
        this.bgRideData = bgRideData;
        this.btnDataAnalysis = btnDataAnalysis;
        this.btnLightChina = btnLightChina;
        this.btnRideTrack = btnRideTrack;
        this.btnSwitchCarLast = btnSwitchCarLast;
        this.btnSwitchCarNext = btnSwitchCarNext;
        this.btnTimeLine = btnTimeLine;
        this.customToolbar = customToolbar;
        this.indicator = indicator;
        this.ivMotorPic = ivMotorPic;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tvCarName = tvCarName;
        this.tvDataAnalysis = tvDataAnalysis;
        this.tvLightChina = tvLightChina;
        this.tvRideTrack = tvRideTrack;
        this.tvRow1 = tvRow1;
        this.tvRow2 = tvRow2;
        this.tvRow3 = tvRow3;
        this.tvRow4 = tvRow4;
        this.tvRow5 = tvRow5;
        this.tvRow6 = tvRow6;
        this.tvRow7 = tvRow7;
        this.tvTimeLine = tvTimeLine;
        this.tvVal1 = tvVal1;
        this.tvVal2 = tvVal2;
        this.tvVal3 = tvVal3;
        this.tvVal4 = tvVal4;
        this.tvVal5 = tvVal5;
        this.tvVal6 = tvVal6;
        this.tvVal7 = tvVal7;
        this.viewpager = viewpager;
        this.vpCar = vpCar;
    }

    /**
     * Implementations must store the model in mModel, because getModel reads only that field.
     */
    public abstract void setModel(@Nullable RideDataModel model);

    @Nullable
    public RideDataModel getModel() {
        return mModel;
    }

    /**
     * Uses the default binding component, so custom binding adapters come from whatever
     * DataBindingUtil has set as default.
     */
    @NonNull
    public static ActivityRideDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root is used only for layout parameters, and the caller must add
     * the returned root view itself.
     */
    @Deprecated
    @NonNull
    public static ActivityRideDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRideDataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ride_data, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view has default layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static ActivityRideDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRideDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the inflated tree is returned detached.
        return (ActivityRideDataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ride_data, null, false, component);
    }

    /**
     * Binds an existing view instead of inflating; the view must be the root of an inflated
     * activity_ride_data layout for the cast to succeed.
     */
    public static ActivityRideDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRideDataBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the lookup check that the view belongs to this layout before the
        // result is cast.
        return (ActivityRideDataBinding)bind(component, view, R.layout.activity_ride_data);
    }
}
