/*
 * Turns the activity-info result into fragment state and a once-per-day promotional dialog. A
 * successful result sets the shared MainActivity.isActing flag and stores the activity URLs on the
 * fragment. The dialog is shown only when an activity is running, it has not been shown on today's
 * date and the user did not arrive from the activity web page. Every path that does not show the
 * dialog calls fragment.initDialog directly, except a failure with a null or empty message. When
 * the dialog is shown, either of its buttons calls initDialog after dismissing it.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.entity.AppActivityInfo
import com.quick.ui.main.MainActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.DateUtil
import com.quick.utils.SPUtils

import io.reactivex.functions.Consumer

internal class ActivityInfoObserver(private val fragment: CarStatusFragment) : Observer<Resource<AppActivityInfo>> {
    override fun onChanged(it: Resource<AppActivityInfo>?) {
        if (fragment.isSuccess(it)) {
            // A missing result or data counts as no activity running.
            MainActivity.isActing = it?.data?.isInActivity() ?: false
            // Both the detail and the share URL take the detail page URL, and a missing value
            // becomes an empty string.
            fragment.activityDetailUrl = it?.data?.activityDetailPageUrl ?: ""
            fragment.activityShareUrl = it?.data?.activityDetailPageUrl ?: ""
            // For example, the first successful result today shows the dialog and saves today's
            // date, so a later success on the same day fails the date check and goes straight to
            // initDialog.
            if (MainActivity.isActing && DateUtil.getToday() != SPUtils.getInstance().getString("todayDate") && !MainActivity.isFromActWeb) {
                CustomDialog.build((fragment.baseActivity as AppCompatActivity), R.layout.dialog_activity_ad, object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val btnGoWeb = v.findViewById(R.id.btnGoWeb) as AppCompatButton
                        val btnClose = v.findViewById(R.id.btnClose) as AppCompatImageView
                        // Closing the dialog continues to initDialog.
                        fragment.bindUi(RxUtil.click(btnClose), Consumer<Any> {
                            dialog.doDismiss()
                            fragment.initDialog()
                        })
                        fragment.bindUi(RxUtil.click(btnGoWeb), Consumer<Any> {
                            dialog.doDismiss()
                            fragment.initDialog()
                            // changeUrl runs before jumpToWeb, which reads the fragment's two URL
                            // fields afterwards.
                            fragment.changeUrl()
                            WebH5ViewActivity.jumpToWeb(
                                    fragment.baseActivity, "URL",
                                    fragment.activityDetailUrl, fragment.activityShareUrl
                                    , true)

                        })
                    }
                })
                        .setAlign(CustomDialog.ALIGN.DEFAULT)
                        .setCancelable(false)
                        .show()
                // The date is saved as soon as the dialog is shown, whichever button the user
                // later taps.
                SPUtils.getInstance().put("todayDate", DateUtil.getToday())
            } else {
                fragment.initDialog()
            }
        } else {
            // A failure whose message is null or empty does nothing.
            if (it != null && !TextUtils.isEmpty(it.message)) {
                fragment.initDialog()
            }
        }
    }
}
