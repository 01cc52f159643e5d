/*
 * Wires a custom dialog's contact button and close icon to Rx click handlers through the
 * fragment's bindUi. Contact closes the dialog and calls the service number, while close only
 * dismisses it.
 */
package com.quick.ui.home.v2

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.view.View

import cn.i9i9.util.RxUtil

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

class HomeFragmentV2InitDialog2(val fragment: HomeFragmentV2) : CustomDialog.OnBindView {
    override fun onBind(alertDialog: CustomDialog, v: View) {
        val btnContact = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnContact)
        val btnClose = v.findViewById<AppCompatImageView>(R.id.btnClose)
        // The close icon is made visible, so the dialog always offers a way out.
        btnClose.visibility = View.VISIBLE

        fragment.bindUi(RxUtil.click(btnContact) , HomeFragmentV2InitDialog2Consumer1<Any>(this, alertDialog))
        fragment.bindUi(RxUtil.click(btnClose) , HomeFragmentV2InitDialog2Consumer2<Any>(alertDialog))

    }

}
