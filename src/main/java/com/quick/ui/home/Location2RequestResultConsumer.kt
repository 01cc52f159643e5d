/*
 * Acts on the combined permission result. When all permissions are granted it starts locating and
 * loads the car list; otherwise it shows a failure toast.
 */
package com.quick.ui.home

import cn.i9i9.util.ToastUtils
import io.reactivex.functions.Consumer

class Location2RequestResultConsumer(private val parent: Location2RequestConsumer) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        val activity = parent.activity
        // The flag is stored before branching, so a denial also clears it.
        activity.hasGrantLocationPermission = t;
        if (t) {
            // Locating starts only if the client exists, but the progress bar and car loading run
            // either way.
            activity.aMapLocationClient?.startLocation()
            activity.setProgressVisible(true)
            activity.mViewModel.getCarList()
        } else {
            ToastUtils.showShort(activity, "授权失败")
        }
    }

}
