/*
 * Declares the typed view handles and the bindable CopyModel for the change-car preview layout,
 * along with static factories that inflate or bind that layout. The inflate and bind paths go
 * through ViewDataBinding, which returns the concrete subclass. This class only stores the four
 * views it receives and exposes the model.
 */
package com.quick.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.R;
import com.quick.ui.moban.CopyModel;

public abstract class ActivityChangeCarPreviewBinding extends ViewDataBinding {
    @NonNull
    public final View bgBottom;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final View customToolbar;
    @NonNull
    public final RecyclerView rvPreviewCar;
    /**
     * mModel is protected so that the subclass's setModel can write it. getModel returns whatever
     * was last stored, which may be null.
     */
    @Bindable
    protected CopyModel mModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks. The four views arrive
     * already resolved from the layout.
     */
    protected ActivityChangeCarPreviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View bgBottom, TextView btnConfirm, View customToolbar,
            RecyclerView rvPreviewCar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgBottom = bgBottom;
        this.btnConfirm = btnConfirm;
        this.customToolbar = customToolbar;
        this.rvPreviewCar = rvPreviewCar;
    }
    public abstract void setModel(@Nullable CopyModel Model);
    @Nullable
    public CopyModel getModel() {
        return mModel;
    }
    /**
     * Uses the default binding component, and attachToRoot has LayoutInflater's usual meaning.
     */
    @NonNull
    public static ActivityChangeCarPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangeCarPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityChangeCarPreviewBinding>inflateInternal(inflater, R.layout.activity_change_car_preview, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static ActivityChangeCarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangeCarPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityChangeCarPreviewBinding>inflateInternal(inflater, R.layout.activity_change_car_preview, null, false, bindingComponent);
    }
    /**
     * view must come from activity_change_car_preview. The cast assumes that the binding found for
     * that layout is of this type.
     */
    public static ActivityChangeCarPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityChangeCarPreviewBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ActivityChangeCarPreviewBinding)bind(bindingComponent, view, R.layout.activity_change_car_preview);
    }
}
