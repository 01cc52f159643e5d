/*
 * On a click, creates a fresh RxPermissions for the fragment's activity and stores it on the
 * fragment. It then requests reqPermissions, and each result goes to
 * CarStatusFragmentOnClickListener31.
 */
package com.quick.ui.helper

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * 请求权限，授权后开始定位并刷新。
 */
internal class RefreshClickConsumer(val fragment: CarStatusFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        fragment.rxPermissions = RxPermissions(fragment.baseActivity)
        fragment.rxPermissions!!.request(*fragment.reqPermissions).subscribe(CarStatusFragmentOnClickListener31(this))
    }
}
