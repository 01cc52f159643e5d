package com.quick.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.i9i9.base.BaseViewModel;

/**
 * Fragment that loads when it is first shown to the user (ViewPager page selected, or shown after
 * being hidden), not when it is created. Subclasses load in onFragmentFirstVisible and react to
 * later showings in onFragmentVisibleChange.
 */
public abstract class LazyLoadBaseFragment<Q extends BaseViewModel> extends IBaseFragment<Q> {
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible = false;
    private boolean isViewCreated = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // A fragment outside a ViewPager never gets setUserVisibleHint: it is visible unless hidden.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        if (visible && isFirstVisible) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        onFragmentVisibleChange(visible);
    }

    /**
     * First time the fragment is visible: the place for the first load. isFirstVisible() is still
     * true while this runs.
     */
    protected void onFragmentFirstVisible() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public boolean isFirstVisible() {
        return isFirstVisible;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFragmentVisible = false;
        isFirstVisible = true;
    }
}
