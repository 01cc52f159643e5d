/*
 * Shows a non-cancelable auth-timeout dialog whose text comes from the fragment's arguments.
 * newInstance stores the Resource message under KEY_KEY. The OK button dismisses the dialog and
 * sends the user to login through ErrorDelegate.
 */
package com.quick.ui.base

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.text.TextUtils

import cn.i9i9.vo.Resource

//登录超时
class OuthFailedFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(context!!)
        // arguments must be set, as newInstance does. Bundle.getString returns the default when
        // the key is absent or holds null.
        val s = arguments!!.getString("KEY_KEY", "登录超时，请重新登录！")
        // Covers an empty message: for example, a stored "" shows the default text.
        builder.setMessage(if (TextUtils.isEmpty(s)) "登录超时，请重新登录！" else s)

        builder.setCancelable(false)
        builder.setPositiveButton("确定", object : android.content.DialogInterface.OnClickListener {
            override fun onClick(dialog: android.content.DialogInterface, which: Int) {
                dialog.dismiss()
                ErrorDelegate.login(activity!!)
            }
        })
        builder.setCancelable(false)

        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the dialog stays non-cancelable.
        setCancelable(false)
    }

    companion object {

        fun newInstance(r: Resource<*>?): DialogFragment {
            val args = Bundle()
            args.putString("KEY_KEY", r?.message)
            val fragment = OuthFailedFragment()
            fragment.isCancelable = false
            fragment.arguments = args
            return fragment
        }
    }

}
