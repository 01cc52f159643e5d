/*
 * Abstract binding for the activity_garage_v3 layout: it holds one bindable Vehicle variable and
 * public final references to twenty-nine views of that layout. A subclass collects the views and
 * passes all of them through the protected constructor in the parameter order declared here. It
 * also implements setCar, while getCar just reads the field. The static inflate and bind overloads
 * follow one pattern: forms without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated forms. Those forms call the ViewDataBinding helpers with the layout
 * id and cast to this type.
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
import com.quick.entity.Vehicle;

public abstract class ActivityGarageV3Binding extends ViewDataBinding {
    @Bindable
    protected Vehicle mCar;

    // views
    @NonNull
    public final android.widget.ImageView bgTop;
    @NonNull
    public final android.support.v7.widget.AppCompatButton btnAdd;
    @NonNull
    public final android.widget.Button btnChange;
    @NonNull
    public final android.widget.TextView carRegisterDate;
    /**
     * Declared as a plain View, so only the generic View API is available on it without a cast.
     */
    @NonNull
    public final android.view.View customToolbar;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout linVp;
    @NonNull
    public final com.fentavel.autolayout.AutoConstraintLayout llNoCar;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relBrand;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relCarNumber;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relCarPreview;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relCarRegisterDate;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relColor;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relDate;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relDevice;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relEngineNumber;
    @NonNull
    public final com.fentavel.autolayout.AutoLinearLayout relName;
    @NonNull
    public final com.fentavel.autolayout.AutoConstraintLayout rlCar;
    @NonNull
    public final android.widget.ImageView tagCurrent;
    @NonNull
    public final android.widget.TextView tvBrand;
    @NonNull
    public final android.widget.TextView tvCarNumber;
    @NonNull
    public final android.widget.TextView tvCarPreview;
    @NonNull
    public final android.widget.TextView tvCarVin;
    @NonNull
    public final android.widget.TextView tvColor;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvDevice;
    @NonNull
    public final android.widget.TextView tvEngineNumber;
    @NonNull
    public final android.widget.TextView tvName;
    /**
     * Typed as the library's ScaleAbleTextView rather than a platform TextView, so its extra API
     * is usable directly.
     */
    @NonNull
    public final com.fentavel.android.lib.widget.ScaleAbleTextView tvUnbind;
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;

    /**
     * Parameters arrive in alphabetical field order, not layout order, and each view must be
     * passed in exactly its position. Neighbouring parameters share types, such as the run of
     * AutoLinearLayout rows and the run of TextViews, so a swapped argument still compiles but
     * wires the wrong view to the field.
     */
    protected ActivityGarageV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView bgTop, android.support.v7.widget.AppCompatButton btnAdd, android.widget.Button btnChange,
        android.widget.TextView carRegisterDate, android.view.View customToolbar, com.fentavel.autolayout.AutoLinearLayout linVp,
        com.fentavel.autolayout.AutoConstraintLayout llNoCar, com.fentavel.autolayout.AutoLinearLayout relBrand,
        com.fentavel.autolayout.AutoLinearLayout relCarNumber, com.fentavel.autolayout.AutoLinearLayout relCarPreview,
        com.fentavel.autolayout.AutoLinearLayout relCarRegisterDate, com.fentavel.autolayout.AutoLinearLayout relColor,
        com.fentavel.autolayout.AutoLinearLayout relDate, com.fentavel.autolayout.AutoLinearLayout relDevice,
        com.fentavel.autolayout.AutoLinearLayout relEngineNumber, com.fentavel.autolayout.AutoLinearLayout relName,
        com.fentavel.autolayout.AutoConstraintLayout rlCar, android.widget.ImageView tagCurrent, android.widget.TextView tvBrand,
        android.widget.TextView tvCarNumber, android.widget.TextView tvCarPreview, android.widget.TextView tvCarVin,
        android.widget.TextView tvColor, android.widget.TextView tvDate, android.widget.TextView tvDevice,
        android.widget.TextView tvEngineNumber, android.widget.TextView tvName,
        com.fentavel.android.lib.widget.ScaleAbleTextView tvUnbind, android.support.v4.view.ViewPager viewpager) {
        // _localFieldCount tells the base class how many observable fields it tracks;
        // ActivityGarageV3BindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bgTop = bgTop;
        this.btnAdd = btnAdd;
        this.btnChange = btnChange;
        this.carRegisterDate = carRegisterDate;
        this.customToolbar = customToolbar;
        this.linVp = linVp;
        this.llNoCar = llNoCar;
        this.relBrand = relBrand;
        this.relCarNumber = relCarNumber;
        this.relCarPreview = relCarPreview;
        this.relCarRegisterDate = relCarRegisterDate;
        this.relColor = relColor;
        this.relDate = relDate;
        this.relDevice = relDevice;
        this.relEngineNumber = relEngineNumber;
        this.relName = relName;
        this.rlCar = rlCar;
        this.tagCurrent = tagCurrent;
        this.tvBrand = tvBrand;
        this.tvCarNumber = tvCarNumber;
        this.tvCarPreview = tvCarPreview;
        this.tvCarVin = tvCarVin;
        this.tvColor = tvColor;
        this.tvDate = tvDate;
        this.tvDevice = tvDevice;
        this.tvEngineNumber = tvEngineNumber;
        this.tvName = tvName;
        this.tvUnbind = tvUnbind;
        this.viewpager = viewpager;
    }
    /**
     * ActivityGarageV3BindingImpl only stores the value here and requests no rebind.
     */
    public abstract void setCar(@Nullable Vehicle Car);
    /**
     * Returns whatever setCar last stored, or null before any call.
     */
    @Nullable
    public Vehicle getCar() {
        return mCar;
    }

    /**
     * attachToParent true adds the inflated root to parent; in either case parent supplies the
     * root's layout params.
     */
    @NonNull
    public static ActivityGarageV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGarageV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityGarageV3Binding)ViewDataBinding.<ActivityGarageV3Binding>inflateInternal(inflater, R.layout.activity_garage_v3, parent, attachToParent, component);
    }
    @NonNull
    public static ActivityGarageV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the root carries no parent layout params until
     * it is added somewhere.
     */
    @Deprecated
    @NonNull
    public static ActivityGarageV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityGarageV3Binding)ViewDataBinding.<ActivityGarageV3Binding>inflateInternal(inflater, R.layout.activity_garage_v3,
            null, false, component);
    }
    public static ActivityGarageV3Binding bind(@NonNull View view) {
        return bind(view,  DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated activity_garage_v3 view rather than inflating a new one.
     */
    @Deprecated
    public static ActivityGarageV3Binding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGarageV3Binding)bind(component, view, R.layout.activity_garage_v3);
    }
}
