/*
 * Builds confirmation dialogs whose positive button dismisses the dialog and opens the system
 * dialer with the number filled in through ACTION_DIAL, so no call starts without the user. Null
 * or empty button labels fall back to defaults before the builder runs. Each function returns the
 * created dialog without showing it, so the caller must call show(). If starting the dial intent
 * throws, the exception is caught and a long toast is shown instead.
 */
package com.quick.utils.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import cn.i9i9.util.ToastUtils
import com.quick.R

/**
 * 拨打客服电话
 */
fun dialCustomerServicePhone(context: Activity, msg: String, phone: String, cancelBtnStr: String? = null, okBtnStr: String? = null): AlertDialog {
    // Null and empty both select the resource; for example cancelBtnStr = "" yields
    // getString(R.string.cancel).
    val cancel = when (cancelBtnStr == null || cancelBtnStr.isEmpty()) {
                    true -> context.getString(R.string.cancel)
                    false ->cancelBtnStr
                  }
    val ok = when (okBtnStr == null || okBtnStr.isEmpty()) {
        true -> context.getString(R.string.confirm)
        false ->okBtnStr
    }
    val dialog = AlertDialog.Builder(context)
            .setMessage(msg)
            .setNegativeButton(cancel, object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di?.dismiss()
                }

            })
            .setPositiveButton(ok, object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di?.dismiss()
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The number goes into the tel: URI unchanged, so phone "10086" becomes
                    // tel:10086.
                    intent.data = Uri.parse("tel:$phone")
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showLong(context, "抱歉，您的手机不支持拨号")
                    }
                }

            })
            .setCancelable(false)
            .create()
    return dialog
}

/**
 * 拨打电话
 */
fun dialPhone(context: Context, phone: String, cancelBtnStr: String? = null, okBtnStr: String? = null) : AlertDialog {
    val cancel = when (cancelBtnStr == null || cancelBtnStr.isEmpty()) {
        true -> context.getString(R.string.cancel)
        false ->cancelBtnStr
    }
    // Unlike dialCustomerServicePhone, the positive label defaults to a literal string rather than
    // a string resource.
    val ok = when (okBtnStr == null || okBtnStr.isEmpty()) {
        true -> "拨打"
        false ->okBtnStr
    }
    val dialog = AlertDialog.Builder(context)
            .setMessage("拨打电话$phone")
            .setNegativeButton(cancel, object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di?.dismiss()
                }

            })
            .setPositiveButton(ok, object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di?.dismiss()
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$phone")
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showLong(context, "抱歉，您的手机不支持拨号")
                    }
                }

            })
            .setCancelable(false)
            .create()
    return dialog
}
