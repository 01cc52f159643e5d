/*
 * Handles the confirm click. It closes the dialog first, then opens the add-car route with
 * fromGarage set to true and a right-in, left-out slide, navigating from the fragment's activity.
 */
package com.quick.ui.home.v2

import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

import io.reactivex.functions.Consumer

class HomeFragmentV2InitDialog1Consumer1<T>(private val outer: HomeFragmentV2InitDialog1,
                                            private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(it : Any) {
        dialog.doDismiss()
        ARouter.getInstance()
            .build("/route/car/add_car")
            .withBoolean("fromGarage", true)
            .withTransition(R.anim.right_in, R.anim.left_out)
            .navigation(outer.fragment.baseActivity)
    }
}
