/*
 * Wires the dialog when its view is bound. The contact button dismisses it and calls the service
 * number through the fragment. The close icon is made visible here and only dismisses. Clicks
 * reach their handlers through the fragment's bindUi.
 */
package com.quick.ui.helper

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.view.View

import cn.i9i9.util.RxUtil

import com.kongzue.dialog.v3.CustomDialog
import com.quick.qymotor.R

import io.reactivex.functions.Consumer

internal class NoDeviceDialogBinder(private val fragment: CarStatusFragment) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val btnContact = v.findViewById(R.id.btnContact) as AppCompatButton
        val btnClose = v.findViewById(R.id.btnClose) as AppCompatImageView
        btnClose.visibility = View.VISIBLE
        fragment.bindUi(RxUtil.click(btnContact), Consumer<Any> {
            dialog.doDismiss()
            fragment.callServiceNumber(fragment.baseActivity)
        })
        fragment.bindUi(RxUtil.click(btnClose), Consumer<Any> {
            dialog.doDismiss()
        })
    }
}
