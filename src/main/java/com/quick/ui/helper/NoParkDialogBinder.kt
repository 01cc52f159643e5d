/*
 * Wires the dialog's two buttons when its view is bound: btnNext's clicks go to NoParkPayConsumer
 * and btnBack's to NoParkDismissConsumer, both holding the dialog, through the fragment's bindUi.
 */
package com.quick.ui.helper

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import cn.i9i9.util.RxUtil
import com.kongzue.dialog.v3.CustomDialog
import com.quick.qymotor.R

internal class NoParkDialogBinder(val fragment: CarStatusFragment) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val btnOk = v.findViewById<AppCompatButton>(R.id.btnNext)
        val btnCancel = v.findViewById<AppCompatTextView>(R.id.btnBack)
        fragment.bindUi(RxUtil.click(btnOk), NoParkPayConsumer(this, dialog))
        fragment.bindUi(RxUtil.click(btnCancel), NoParkDismissConsumer(dialog))
    }

}
