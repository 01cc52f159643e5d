/*
 * Shows a non-cancelable custom dialog that renders a Base64-encoded image above a text field and
 * hands the typed text back through an InputListener. Confirm reports the text and closes the
 * dialog; cancel only closes it, so the listener is never called in that case.
 */
package com.quick.utils.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

class PicCodeInputDialog {

    companion object {
        /**
         * An empty codeBitmap returns before any dialog is built, so the caller gets no dialog and
         * no callback.
         */
        fun showTipsDialog(activity: AppCompatActivity, codeBitmap: String, listener: InputListener) {
            if (TextUtils.isEmpty(codeBitmap))
                return
            CustomDialog.build(activity, R.layout.dialog_pic_code_input, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val btnCancel: Button = v.findViewById(com.quick.qymotor.R.id.btnCancel)
                    val btnConfirm: Button = v.findViewById(com.quick.qymotor.R.id.btnConfirm)
                    val etInput: EditText = v.findViewById(com.quick.qymotor.R.id.et_input)
                    val imageView: ImageView = v.findViewById(R.id.iv_pic_code)
                    runCatching {
                        // 该可能会报异常，所以使用runCatching包裹起来
                        val bytes = Base64.decode(codeBitmap, Base64.DEFAULT)
                        // decodeByteArray yields null for bytes that are not an image, and
                        // assigning that to the non-null Bitmap type throws; runCatching swallows
                        // this and a Base64 error alike, leaving the image view empty.
                        val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        imageView.setImageBitmap(bitmap)
                    }

                    btnCancel.setOnClickListener {
                        dialog.doDismiss()
                    }

                    // The text is passed as typed, even when empty; no validation happens here.
                    btnConfirm.setOnClickListener {
                        val s = etInput.text
                        listener.onNext(s.toString())
                        dialog.doDismiss()
                    }
                }

            })
                    .setAlign(CustomDialog.ALIGN.DEFAULT)
                    .setCancelable(false)
                    .show()

        }
    }

}
