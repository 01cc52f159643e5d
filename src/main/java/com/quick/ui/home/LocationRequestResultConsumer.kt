/*
 * When all permissions are granted, starts locating if a client exists, shows progress and loads
 * the car list; otherwise shows a failure toast.
 */
package com.quick.ui.home

import cn.i9i9.util.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 权限请求结果
 */
class LocationRequestResultConsumer(private val parent: LocationRequestConsumer) : Consumer<Boolean> {
    override fun accept(t: Boolean) {

        val activity = parent.activity

        if (t) {
            activity.aMapLocationClient?.startLocation()
            activity.setProgressVisible(true)

            activity.mViewModel.getCarList()

        } else {
            ToastUtils.showShort(activity, "授权失败")
        }
    }

}
