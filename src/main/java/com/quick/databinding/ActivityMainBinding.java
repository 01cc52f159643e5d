/*
 * Gives typed access to the views of the activity_main layout and to the MainActivity bound into
 * it. The static inflate overloads all reach inflateInternal with R.layout.activity_main, and the
 * bind overloads attach to a root that is already inflated. Both paths end in a concrete subclass,
 * which calls the protected constructor with the views it located. The activity is kept in
 * mActivity and read back through getActivity.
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
import android.widget.FrameLayout;

import com.fentavel.android.lib.widget.ScaleAbleLinearLayout;
import com.quick.R;
import com.quick.ui.main.MainActivity;

/**
 * Base binding for activity_main: the page container, the pager and the four bottom tabs. The
 * MainActivity variable supplies the tab icons and text colours.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View bgMainTab;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ScaleAbleLinearLayout mainTab1;
    @NonNull
    public final ScaleAbleLinearLayout mainTab2;
    @NonNull
    public final ScaleAbleLinearLayout mainTab3;
    @NonNull
    public final ScaleAbleLinearLayout mainTab4;
    @NonNull
    public final View statusBarBlock;
    @NonNull
    public final ViewPager viewpager;
    /**
     * Holds whatever the concrete binding's setActivity stored; getActivity returns null until
     * then.
     */
    @Bindable
    protected MainActivity mActivity;

    /**
     * Receives the views the subclass located and keeps them in final fields. _localFieldCount
     * tells the base class how many observable fields the subclass will register.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bgMainTab, FrameLayout contentFrame, ScaleAbleLinearLayout mainTab1,
        ScaleAbleLinearLayout mainTab2, ScaleAbleLinearLayout mainTab3, ScaleAbleLinearLayout mainTab4,
        View statusBarBlock, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgMainTab = bgMainTab;
        this.contentFrame = contentFrame;
        this.mainTab1 = mainTab1;
        this.mainTab2 = mainTab2;
        this.mainTab3 = mainTab3;
        this.mainTab4 = mainTab4;
        this.statusBarBlock = statusBarBlock;
        this.viewpager = viewpager;
    }

    /**
     * The concrete binding supplies the body.
     */
    public abstract void setActivity(@Nullable MainActivity Activity);

    @Nullable
    public MainActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers avoid the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_main into root, attaching only when attachToRoot is
        // true, and returns the binding created for the new root.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives the same result as a null parent with no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the root is not attached, the caller adds it.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
    public static ActivityMainBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_main inflation, or the cast fails.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
