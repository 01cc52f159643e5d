/*
 * Hosts a single Fragment chosen at run time. startActivity routes here with a target route path
 * and an optional Bundle, and onCreate injects both, asks ARouter for the Fragment at that path
 * and places it in the content container. Activity results are passed on to that Fragment.
 */
package com.quick.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.quick.R;

@Route(path = "/route/parent")
public class FragmentActivity extends IBaseActivity {

    Fragment fragment;

    @Autowired
    public String path;

    @Autowired
    public Bundle bundle;


    /**
     * Launches with a null bundle, so the hosted fragment gets null arguments.
     */
    public static void startActivity(Context context, String path) {
        ARouter.getInstance().build("/route/parent")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withString("path", path)
                .withBundle("bundle", null)
                .navigation(context);
    }

    public static void startActivity(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build("/route/parent")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withString("path", path)
                .withBundle("bundle", bundle)
                .navigation(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) getWindow().getDecorView();
        initProgressLayout();

        initDoadingProgress();
        initDialogSetting();

        // Fills path and bundle from the Intent; this must come before the fragment lookup below,
        // which reads both.
        ARouter.getInstance().inject(this);

        // After recreation the fragment manager has already restored the fragment into
        // android.R.id.content, so it is reused rather than added a second time.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(path)
                    .withBundle("bundle", bundle)
                    .navigation();

            // The bundle is set as the fragment's arguments directly, besides being passed through
            // the route.
            fragment.setArguments(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
        ImmersionBar.with(this).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the hosted fragment after the base handling.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
