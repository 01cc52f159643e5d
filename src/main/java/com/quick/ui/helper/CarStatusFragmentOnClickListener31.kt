/*
 * Receives the Boolean result of the request made in RefreshClickConsumer. On true it starts
 * location updates and refreshes the parent fragment; otherwise it shows a short toast.
 */
package com.quick.ui.helper

import cn.i9i9.util.ToastUtils
import io.reactivex.functions.Consumer

/**
 * Handles the combined result of the request in RefreshClickConsumer.
 */
internal class CarStatusFragmentOnClickListener31(private val parent: RefreshClickConsumer) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            parent.fragment.aMapLocationClient.startLocation()
            parent.fragment.refresh()
        } else {
            // The toast text reports that authorization failed.
            ToastUtils.showShort(parent.fragment.baseActivity, "授权失败")
        }
    }

}
