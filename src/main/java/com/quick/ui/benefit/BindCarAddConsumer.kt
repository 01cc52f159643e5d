/*
 * Handles a click on the vehicle picker's add-new-car button: it opens the add-car route with
 * fromGarage set to true and a slide transition, then dismisses the dialog.
 */
package com.quick.ui.benefit

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

import io.reactivex.functions.Consumer

class BindCarAddConsumer<T>(private val bindView: BindCarOnBindView, private val dialog: CustomDialog) : Consumer<T> {
    override fun accept(t: T) {
        ARouter.getInstance().build("/route/car/add_car").withBoolean("fromGarage", true).withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(bindView.activity as Context)
        dialog.doDismiss()
    }
}
