/*
 * Base fragment that mirrors the activity helpers: it reads Resource results to toggle progress
 * and show errors, binds RxJava streams to the main thread, and opens routed fragments with slide
 * animations. The host activity (baseActivity / getBaseActivity) supplies the window, keyboard
 * service and fragment manager. Registrations are paired across the lifecycle. The back-stack
 * listener is added in onActivityCreated and removed in onDestroyView. EventBus registration
 * happens in onAttach and is undone in onDestroy, and the shared subscription is cleared in
 * onDestroy. The immersive bar stays off unless a subclass returns true from
 * isImmersionBarEnabled.
 */
package com.quick.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.i9i9.base.BaseLiveDataFragment;
import cn.i9i9.base.BaseViewModel;
import cn.i9i9.util.ToastUtils;
import cn.i9i9.vo.Resource;
import cn.i9i9.vo.Status;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.quick.R;
import com.quick.entity.PageEntity;
import com.quick.utils.dialog.ExtendFunctionsKt;
import com.quick.utils.storage.PreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class IBaseFragment<Q extends BaseViewModel> extends BaseLiveDataFragment<Q> implements FragmentManager.OnBackStackChangedListener {
    /**
     * Collects bindUi subscriptions; they live until onDestroy, so callbacks can still arrive
     * after the view is destroyed.
     */
    public final CompositeDisposable subscription = new CompositeDisposable();

    /**
     * Another page can be loaded when the result is not a success, or when page is still below
     * total_page; for example page 2 of 4 gives true and page 4 of 4 gives false.
     */
    protected boolean isLoadEnable(Resource<PageEntity> resource) {
        return !isSuccess(resource) || resource.getData().total_page != resource.getData().page;
    }

    /**
     * Delegates with true, so a successful result always hides the progress indicator.
     */
    public boolean isSuccess(Resource resource) {
        return isSuccess(resource, true);
    }

    protected boolean isSuccess(Resource resource, boolean isHideProgressVisible) {
        boolean success = resource != null && resource.getStatus() == Status.SUCCESS;
        if (success && isHideProgressVisible) {
            setProgressVisible(false);
        }
        return success;
    }

    protected void isLoading(Resource resource) {
        setProgressVisible(resource.getStatus() == Status.LOADING);
    }

    /**
     * Unlike the activity version there is no null check, so a null resource throws here.
     */
    protected boolean isNotLoading(Resource resource) {
        return resource.getStatus() != Status.LOADING;
    }

    public boolean isError(Resource resource) {
        return resource != null && !TextUtils.isEmpty(resource.getMessage());
    }

    /**
     * A non-empty message is first passed to the ErrorDelegate together with the host activity. A
     * false result shows it through error(); a true result only hides progress.
     */
    public void errorNoLoading(Resource resource) {
        boolean error = isError(resource);
        if (error) {
            boolean b = ErrorDelegate.Companion.authFail(baseActivity, resource);
            if (!b) {
                error(resource.getMessage());
            } else {
                setProgressVisible(false);
            }
        }
    }

    /**
     * Same decision as errorNoLoading, but the message appears as a long toast and progress is
     * hidden on both branches.
     */
    public void errorToast(Resource resource) {
        boolean error = isError(resource);
        if (error) {
            boolean b = ErrorDelegate.Companion.authFail(baseActivity, resource);
            if (!b) {
                setProgressVisible(false);
                ToastUtils.showLong(baseActivity, resource.getMessage());
            } else {
                setProgressVisible(false);
            }
        }
    }

    public void callServiceNumber(Context context) {
        String servicePhone = PreferencesUtil.getString(context, "save_key_phone", "000-00000000");
        ExtendFunctionsKt.dialPhone(
                context,
                servicePhone,
                "取消",
                "拨打"
        ).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back on the toolbar is routed to the host activity, so it follows the activity's own
        // back handling.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> baseActivity.onBackPressed());
        }
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here and removed in onDestroyView; the listener itself is empty unless a subclass
        // overrides onBackStackChanged.
        getBaseActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Lazy fragments skip this and must call initImmersionBar themselves; with the default
        // overrides nothing is initialised.
        if (isImmersionBarEnabled() && !isLazy()) {
            initImmersionBar();
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * 设置全局状态栏白色主题
     *
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // setSystemUiVisibility replaces all flags. dark adds LIGHT_STATUS_BAR for dark status
        // icons, otherwise LAYOUT_STABLE; both lay content out behind the status bar.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 是否可以实现沉浸式
     *
     * @return 是否可以实现沉浸式，默认为false
     */
    public boolean isImmersionBarEnabled() {
        return false;
    }

    public boolean isLazy() {
        return false;
    }

    protected void startFragment(String routePath) {
        // navigation() without a context returns the routed instance; anything that is not a
        // Fragment is silently ignored.
        Object o = ARouter.getInstance().build(routePath).navigation();
        if (o instanceof Fragment) {
            Fragment fragment = (Fragment) o;
            // Replaces the whole activity content area and adds the transaction to the back stack,
            // so Back pops it with the reverse animations.
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.right_in, // enter
                            R.anim.left_out, // exit
                            R.anim.left_in, // popEnter
                            R.anim.right_out  // popExit
                    )
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Uses the given instance as is, so the caller must set any arguments before calling.
     */
    protected void startFragment(Fragment fragment) {
        getBaseActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.right_in, // enter
                        R.anim.left_out, // exit
                        R.anim.left_in, // popEnter
                        R.anim.right_out  // popExit
                )
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void startFragment(String routePath, Bundle bundle) {
        Object o = ARouter.getInstance().build(routePath).navigation();
        if (o instanceof Fragment) {
            Fragment fragment = (Fragment) o;
            fragment.setArguments(bundle);
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.right_in, // enter
                            R.anim.left_out, // exit
                            R.anim.left_in, // popEnter
                            R.anim.right_out  // popExit
                    )
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Wraps the id under the "id" key that getIdByBundle reads; startFragment(route, "42") lets
     * the target read "42".
     */
    protected void startFragment(String routePath, String id) {
        Object o = ARouter.getInstance().build(routePath).navigation();
        if (o instanceof Fragment) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Fragment fragment = (Fragment) o;
            fragment.setArguments(bundle);
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.right_in, // enter
                            R.anim.left_out, // exit
                            R.anim.left_in, // popEnter
                            R.anim.right_out  // popExit
                    )
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Returns an empty string when there are no arguments or no "id" key.
     */
    protected String getIdByBundle() {
        if (this.getArguments() != null && this.getArguments().containsKey("id")) {
            return this.getArguments().getString("id");
        }
        return "";
    }

    public void initImmersionBar() {
        // Failures in ImmersionBar setup are swallowed, leaving the status bar unchanged.
        try {
            //在BaseFragment里初始化
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        } catch (Exception ignored) {

        }
    }

    public <T> void bindUi(Observable<T> observable, Consumer<? super T> consumer, Consumer<Throwable> onError) {
        subscription.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, onError));
    }

    /**
     * The empty error handler ends a failed stream quietly instead of passing the error to
     * RxJava's global handler.
     */
    public <T> void bindUi(Observable<T> observable, Consumer<? super T> consumer) {
        subscription.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any indicator left showing by this fragment before its view goes away.
        setProgressVisible(false);
        getBaseActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void dismissKeyboard() {
        try {
            // Uses the host activity's window and input service; does nothing before the decor
            // view exists.
            View view = baseActivity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = ((InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.clear();
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Casts the root view's parent to View; returns null when the root is not attached.
     */
    protected View getParent(View mRootView) {
        return (View) mRootView.getParent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers as soon as the fragment attaches; onDestroy checks isRegistered before
        // unregistering.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * requireActivity throws when the fragment is not attached, so call this only while attached.
     */
    public void launchActivity(String route) {
        ARouter.getInstance()
                .build(route)
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
