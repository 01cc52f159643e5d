/*
 * Wires the dialog's two buttons when its view is bound. The confirm button dismisses the dialog
 * and routes to the add-car screen with fromGarage true, which AddCarActivity's injector reads.
 * The cancel button is made visible here and only dismisses. Both click streams go through the
 * fragment's bindUi.
 */
package com.quick.ui.helper

import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.quick.qymotor.R

import io.reactivex.functions.Consumer

internal class NoCarDialogBinder(private val fragment: CarStatusFragment) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val btnYes = v.findViewById(R.id.btnYes) as AppCompatButton
        val btnNo = v.findViewById(R.id.btnNo) as TextView
        btnNo.visibility = View.VISIBLE
        fragment.bindUi(RxUtil.click(btnYes), Consumer<Any> {
            dialog.doDismiss()
            ARouter.getInstance()
                    .build("/route/car/add_car")
                    .withBoolean("fromGarage", true)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(fragment.baseActivity)
        })
        fragment.bindUi(RxUtil.click(btnNo), Consumer<Any> {
            dialog.doDismiss()
        })
    }
}
