package com.quick.ui.home

import android.content.Context
import cn.i9i9.util.ToastUtils
import io.reactivex.functions.Consumer

/**
 * Receives one combined result for all requested permissions. Location starts only when true.
 */
internal class LocationPermissionConsumer(private val consumer: PermissionRequestConsumer) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        if (t) {
            consumer.fragment.aMapLocationClient.startLocation()
            // Location is started before refresh, so the refresh runs with updates already
            // requested.
            consumer.fragment.refresh()
        } else {
            ToastUtils.showShort(consumer.fragment.baseActivity as Context, "授权失败")
        }
    }
}
