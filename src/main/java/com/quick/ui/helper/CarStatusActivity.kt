/*
 * Full-screen activity, opened through its router path, that hosts CarStatusFragment in
 * frameContent. onCreate sets the layout, adds the fragment only on first creation, and then sets
 * up the immersion bar. onDestroy releases the bar state tied to this activity.
 */
package com.quick.ui.helper

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.ui.base.IBaseActivity
import cn.i9i9.base.BaseViewModel

@Route(path = "/route/helper/car_status")
class CarStatusActivity : IBaseActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_status)
        // On recreation the restored fragment stays.
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.frameContent, CarStatusFragment()).commitAllowingStateLoss()
        initImmersionBar()

    }

    /**
     * Makes the status bar transparent, hides the system bars, lets content draw full screen and
     * uses dark status bar icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Frees the ImmersionBar state that initImmersionBar created for this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true;
    }
}
