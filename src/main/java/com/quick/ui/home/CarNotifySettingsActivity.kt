/*
 * Shows the car notification settings screen at its route path; onCreate sets the layout and
 * toolbar title, then calls onClickListener, initObserver and initData in that order.
 */
package com.quick.ui.home

import android.os.Bundle

import cn.i9i9.base.BaseViewModel
import cn.i9i9.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction

/**
 * Navigation reaches this activity by this path string, so callers using it must change along with
 * it.
 */
@Route(path = "/route/home/car_notify_settings")
class CarNotifySettingsActivity : IBaseActivity<BaseViewModel>(), IBaseFunction {

    override fun isImmersionBarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_notify_settings)
        findViewById<Toolbar>(R.id.toolbar)?.setTitle("车辆提醒设置")
        onClickListener()
        initObserver()
        initData()
    }

    override fun initData() {

    }

    override fun onClickListener() {
    }

    override fun initObserver() {
    }
}
