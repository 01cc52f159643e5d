/*
 * On any event, creates an RxPermissions instance for the fragment's activity and stores it on the
 * fragment. It then requests all of reqPermissions together, and the combined grant flag goes to
 * LocationPermissionConsumer.
 */
package com.quick.ui.home

import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

internal class PermissionRequestConsumer(val fragment: HomeFragment) : Consumer<Any> {
    override fun accept(t: Any?) {
        fragment.rxPermissions = RxPermissions(fragment.baseActivity as Activity)
        fragment.rxPermissions!!.request(*fragment.reqPermissions)
            .subscribe(LocationPermissionConsumer(this))
    }
}
