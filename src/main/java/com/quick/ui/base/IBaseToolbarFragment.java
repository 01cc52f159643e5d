/*
 * Base fragment that wraps subclass content in a shared toolbar layout and runs the status bar
 * through ImmersionBar. onCreateView inflates the wrapper, fills its frame from either a supplied
 * view or a layout id, and sends the toolbar's navigation click to the host activity's back
 * handling.
 */
package com.quick.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.i9i9.base.BaseViewModel;

import com.gyf.barlibrary.ImmersionBar;
import com.quick.R;

public abstract class IBaseToolbarFragment<Q extends BaseViewModel> extends IBaseFragment<Q> {
    protected FrameLayout mFrameLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_with_toolbar_layout, container, false);
        mFrameLayout = view.findViewById(R.id.frame_holder);
        mFrameLayout.setBackgroundColor(Color.WHITE);
        // A non-null view takes priority, otherwise getLayoutResId is inflated straight into the
        // frame; getLayoutView is called twice, and the view added is the one from the second
        // call.
        if (getLayoutView() != null) {
            mFrameLayout.addView(getLayoutView());
        } else {
            inflater.inflate(getLayoutResId(), mFrameLayout);
        }
        Toolbar toolbar = view.findViewById(com.quick.qymotor.R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> baseActivity.onBackPressed());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract View getLayoutView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this fragment's ImmersionBar state once its views are gone.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Passes the appbar view as the title bar so ImmersionBar can offset it below the status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).reset().titleBar(com.quick.qymotor.R.id.appbar).init();
    }
}
