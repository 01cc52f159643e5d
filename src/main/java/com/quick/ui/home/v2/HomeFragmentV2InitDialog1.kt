/*
 * Wires the two buttons of a custom dialog to Rx click handlers: the confirm button leads to the
 * add-car screen, and the other one only closes the dialog.
 */
package com.quick.ui.home.v2

import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

/**
 * @desc 首页弹窗
 */
class HomeFragmentV2InitDialog1(val fragment: HomeFragmentV2) : CustomDialog.OnBindView {
    override fun onBind(alertDialog: CustomDialog, v: View) {
        val btnYes = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnYes)
        val btnNo = v.findViewById<TextView>(R.id.btnNo)
        // The dismiss-only button is made visible here, so it is shown whatever the layout sets.
        btnNo.visibility = View.VISIBLE

        fragment.bindUi(RxUtil.click(btnYes) , HomeFragmentV2InitDialog1Consumer1<Any>(this, alertDialog))
        fragment.bindUi(RxUtil.click(btnNo) , HomeFragmentV2InitDialog1Consumer2<Any>(alertDialog))

    }

}
