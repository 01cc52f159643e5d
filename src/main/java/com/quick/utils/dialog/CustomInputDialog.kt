/*
 * Shows a centered input dialog through the kongzue CustomDialog library, titled with the given
 * tips text, and hands the entered text to an InputListener. All view wiring happens in onBind:
 * cancel dismisses, while confirm checks the input first. An empty tips string returns early and
 * nothing is shown.
 */
package com.quick.utils.dialog

import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import cn.i9i9.util.ToastUtils

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

class CustomInputDialog {

    companion object {
        /**
         * 显示带输入框的提示dialog
         */
        fun showTipsDialog(activity: AppCompatActivity, tips: String, listener: InputListener) {
            if (TextUtils.isEmpty(tips)) {
                return
            }
            // setCancelable(false) turns off back and outside-touch dismissal, leaving the two
            // buttons as the way to close it.
            CustomDialog.build(
                activity, R.layout.dialog_custom_input,
                object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, rootView: View?) {
                        val btnCancel = rootView!!.findViewById<Button>(com.quick.qymotor.R.id.btnCancel)
                        val btnConfirm = rootView.findViewById<Button>(com.quick.qymotor.R.id.btnConfirm)
                        val etInput = rootView.findViewById<EditText>(com.quick.qymotor.R.id.et_input)
                        val tvTitle = rootView.findViewById<TextView>(com.quick.qymotor.R.id.tvTitle)
                        tvTitle.text = tips
                        btnCancel.setOnClickListener { dialog.doDismiss() }
                        btnConfirm.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val input = etInput.text
                                // Empty input keeps the dialog open and shows tips as a long
                                // toast, so the title doubles as the validation message;
                                // confirming with no text never calls onNext.
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showLong(activity, tips)
                                    return
                                }
                                // The listener runs before dismissal and gets the Editable
                                // converted to a String.
                                listener.onNext(input.toString())
                                dialog.doDismiss()
                            }
                        })
                    }
                })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show()
        }
    }

}
