/*
 * Handles auth-failure responses for activities. authFail checks a Resource's status, logs the
 * user out and shows a non-cancelable message dialog. The dialog's OK button calls login, which
 * opens the login route and finishes the current task's affine activities.
 */
package com.quick.ui.base

import android.app.Activity
import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.view.View

import cn.i9i9.base.BaseActivity
import cn.i9i9.vo.Resource
import cn.i9i9.vo.Status

import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.App

//登录错误
class ErrorDelegate {

    companion object {

        fun login(context: Activity) {
            // CLEAR_TOP together with finishAffinity below makes sure the user does not return to
            // the screens they were on.
            ARouter.getInstance().build("/route/user/login").withTransition(R.anim.left_in, R.anim.right_out).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context)
            ActivityCompat.finishAffinity(context)
        }

        /**
         * 判断登录是否超时
         */
        fun authFail(context: BaseActivity, r: Resource<*>?): Boolean {
            if (r?.status == Status.AUTHFAIL) {
                // When a fragment tagged outh is already present, logout and the dialog are
                // skipped, but the method still reports the failure.
                if (context.supportFragmentManager.findFragmentByTag("outh") == null) {
                    App.userLogout()
                    // Uses the response message when present; otherwise it shows the default
                    // timeout text.
                    MessageDialog.show(context, "提示", r.message ?: "登录超时，请重新登录！", "确定").setCancelable(false).setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(dialogInterface: BaseDialog, v: View): Boolean {
                            dialogInterface.doDismiss()
                            login(context)
                            return false
                        }
                    })
                }
                // True for any AUTHFAIL status; a null resource or any other status gives false.
                return true
            }
            return false
        }
    }

}
