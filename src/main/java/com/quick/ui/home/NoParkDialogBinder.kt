/*
 * Wires the no-parking dialog's two buttons once its view is bound. The next button opens payment
 * through NoParkPayConsumer, and the back button only closes the dialog. Both click streams are
 * subscribed through the fragment's bindUi.
 */
package com.quick.ui.home

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import cn.i9i9.util.RxUtil
import com.kongzue.dialog.v3.CustomDialog
import com.quick.qymotor.R

internal class NoParkDialogBinder(val fragment: HomeFragment) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val btnNext = v!!.findViewById<AppCompatButton>(R.id.btnNext)
        val btnBack = v.findViewById<AppCompatTextView>(R.id.btnBack)
        fragment.bindUi(RxUtil.click(btnNext), NoParkPayConsumer(this, dialog!!))
        fragment.bindUi(RxUtil.click(btnBack), NoParkDismissConsumer(dialog))
    }
}
