/*
 * Shows a non-cancelable tip dialog that puts the given text into a text view and closes when its
 * close button is pressed. The two entry points run the same steps and differ only in the layout
 * they inflate. An empty tips string returns before any dialog is built. Because
 * setCancelable(false) is applied, the close button wired in onBind is the dialog's own way to
 * dismiss it.
 */
package com.quick.utils.dialog

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

class CustomTipsDialog {
    companion object {
        fun showTipsDialog(activity: AppCompatActivity, tips: String) {
            // An empty string means no dialog at all, so callers need not check the text first.
            if (TextUtils.isEmpty(tips)) return
            CustomDialog.build(activity, R.layout.dialog_custom_tips, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val btnClose = v.findViewById<AppCompatTextView>(R.id.btnClose)
                    val tvTips = v.findViewById<AppCompatTextView>(com.quick.qymotor.R.id.tv_tips)
                    tvTips.text = tips
                    btnClose.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.doDismiss()
                        }

                    })
                }
            }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show()
        }

        /**
         * Same flow as showTipsDialog but inflates dialog_custom_tips2, which must also hold
         * btnClose and tv_tips or the view lookups return null and binding fails.
         */
        fun showTipsDialog2(activity: AppCompatActivity, tips: String) {
            if (TextUtils.isEmpty(tips)) return
            CustomDialog.build(activity, R.layout.dialog_custom_tips2, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val btnClose = v.findViewById<AppCompatTextView>(R.id.btnClose)
                    val tvTips = v.findViewById<AppCompatTextView>(com.quick.qymotor.R.id.tv_tips)
                    tvTips.text = tips
                    btnClose.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.doDismiss()
                        }

                    })
                }
            }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show()
        }
    }
}
