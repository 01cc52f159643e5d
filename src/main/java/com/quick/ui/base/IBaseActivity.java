/*
 * Base activity that adds shared helpers to a view-model activity: it reads Resource results to
 * toggle the progress indicator and report errors, runs RxJava streams on the main thread, and
 * sets up the immersive status bar. Lifecycle steps come in pairs. onCreate injects ARouter fields
 * and registers with EventBus when useEventBus returns true. setContentView sets up the status bar
 * once content exists, and onDestroy clears the shared subscription, destroys ImmersionBar and
 * unregisters. It also pins the font scale to 1.0 in getResources and reports resume and pause to
 * the analytics agent.
 */
package com.quick.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.i9i9.base.BaseLiveDataActivity;
import cn.i9i9.base.BaseViewModel;
import cn.i9i9.vo.Resource;
import cn.i9i9.vo.Status;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.quick.R;
import com.quick.app.App;
import com.quick.entity.PageEntity;
import com.quick.utils.dialog.ExtendFunctionsKt;
import com.quick.utils.storage.PreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.fentavel.android.lib.utils.BrandModelUtils;
import com.fentavel.android.lib.utils.JLogUtil;
import com.fentavel.autolayout.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class IBaseActivity<Q extends BaseViewModel> extends BaseLiveDataActivity<Q> {
    /**
     * Holds every subscription made through bindUi and bindUis; onDestroy clears it, disposing
     * them.
     */
    public final CompositeDisposable subscription = new CompositeDisposable();
    /** Fragments that take the Back key first (MainActivity asks them, last added first). */
    public final java.util.List<cn.i9i9.base.FragmentBackHelper> fragmentBackHelperList = new java.util.ArrayList<>();

    /**
     * True when another page can be requested: any non-success result gives true, and a success
     * gives true only while page differs from total_page (page 3 of 5 gives true, page 5 of 5
     * gives false). Calling isSuccess here also hides the progress indicator on success.
     */
    protected boolean isLoadEnable(Resource<PageEntity> resource) {
        return !isSuccess(resource) || resource.getData().total_page != resource.getData().page;
    }

    /**
     * Hides the progress indicator on every success; use the two-argument overload to keep it
     * showing.
     */
    public boolean isSuccess(Resource resource) {
        boolean success = resource != null && resource.getStatus() == Status.SUCCESS;
        if (success) {
            setProgressVisible(false);
        }
        return success;
    }

    /**
     * Counts any resource carrying a non-empty message as an error, whatever its status.
     */
    public boolean isError(Resource resource) {
        return resource != null && !TextUtils.isEmpty(resource.getMessage());
    }

    public boolean isSuccess(Resource resource, boolean isHideProgressVisible) {
        boolean success = resource != null && resource.getStatus() == Status.SUCCESS;
        if (success && isHideProgressVisible) {
            setProgressVisible(false);
        }
        return success;
    }

    protected boolean isNotLoading(Resource resource) {
        return resource != null && resource.getStatus() != Status.LOADING;
    }

    /**
     * Shows the indicator while the status is LOADING and hides it for any other status.
     */
    protected void isLoading(Resource resource) {
        setProgressVisible(resource.getStatus() == Status.LOADING);
    }

    /**
     * When there is a message, the ErrorDelegate decides first: if it returns false the message
     * goes to error(), otherwise only the progress indicator is hidden.
     */
    public void errorNoLoading(Resource resource) {
        if (resource != null && !TextUtils.isEmpty(resource.getMessage())) {
            boolean authFail = ErrorDelegate.Companion.authFail(IBaseActivity.this, resource);
            if (!authFail) {
                error(resource.getMessage());
            } else {
                setProgressVisible(false);
            }
        }
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super so ARouter can fill annotated fields before subclasses use them.
        ARouter.getInstance().inject(this);
        if (useEventBus()){
            EventBus.getDefault().register(this);
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on window focus gain and when the brand check passes is the extra toolbar spacer
        // revealed, and only if the current layout contains it.
        if (hasFocus && BrandModelUtils.isG9730OrG8870()) {
            View viewById = findViewById(R.id.toolbarSpaceTopExtra);
            if (viewById != null) {
                JLogUtil.d("onWindowFocusChanged called: 显示安全高度");
                viewById.setVisibility(View.VISIBLE);
            } else {
                JLogUtil.d("onWindowFocusChanged called with toolbarSpaceTopExtra is Null");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup mirrors setup: ImmersionBar is destroyed only when it was initialised, and
        // unregistering is guarded by isRegistered.
        super.onDestroy();
        subscription.clear();
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the content view exists when setStatusBarHeight looks up
        // statusBarBlock.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            setStatusBarHeight();
        }
    }

    /**
     * Sizes the statusBarBlock view to the measured status bar height; nothing changes when the
     * height is zero or the layout has no such view.
     */
    private void setStatusBarHeight() {
        int statusHeight = ScreenUtils.getStatusBarHeight(IBaseActivity.this);
        if (statusHeight > 0) {

            View statusBarBlock = findViewById(com.quick.qymotor.R.id.statusBarBlock);
            if (statusBarBlock != null) {
                JLogUtil.d("设置状态栏高度 in " + IBaseActivity.this);
                ViewGroup.LayoutParams params = statusBarBlock.getLayoutParams();
                params.height = statusHeight;
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            setStatusBarHeight();
        }
    }

    public <T> void bindUi(Observable<T> observable, Consumer<? super T> consumer, Consumer<Throwable> onError) {
        subscription.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, onError));
    }

    /**
     * The empty error handler drops failures, so an error ends the stream without reaching
     * RxJava's global error handler.
     */
    public <T> void bindUi(Observable<T> observable, Consumer<? super T> consumer) {
        subscription.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                }));
    }

    @SafeVarargs
    public final <T> void bindUis(Consumer<? super T> consumer, Observable<T>... observables) {
        for (Observable<T> observable : observables) {
            subscription.add(observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable -> {
                    }));
        }
    }


    public void callServiceNumber(Context context) {
        // Falls back to a fixed default number when no service phone has been stored.
        String mPhone = PreferencesUtil.getString(context, "save_key_phone", "000-00000000");
        ExtendFunctionsKt.dialPhone(
                context,
                mPhone,
                "取消",
                "拨打")
                .show();
    }

    @Override
    public void dismissKeyboard() {
        try {
            // peekDecorView returns null rather than creating the decor, so the keyboard is left
            // alone before the window is set up; any exception is swallowed.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void logout() {
        // Clears user state, opens the login route with a backward transition, then finishAffinity
        // closes this activity and those below it in the task.
        App.userLogout();
        ARouter.getInstance().build("/route/user/login").withTransition(R.anim.left_in, R.anim.right_out).navigation(IBaseActivity.this);
        ActivityCompat.finishAffinity(IBaseActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Undoes the system font size: a configuration with fontScale 1.3 is rewritten to 1.0
        // before the resources are returned, so text sizes ignore the user setting.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Opens any ARouter route with the forward transition, the reverse of the one logout uses.
     */
    public void launchActivity(String route) {
        ARouter.getInstance()
                .build(route)
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(IBaseActivity.this);
    }
}
