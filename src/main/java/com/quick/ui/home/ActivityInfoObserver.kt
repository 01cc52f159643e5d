/*
 * Reacts to activity-info results for the home fragment. On success it records in
 * MainActivity.isActing whether an activity is running, copies the detail page URL into the
 * fragment, and then either shows the activity ad dialog or goes straight to fragment.initDialog.
 * The daily limit compares today's date from DateUtil with the "todayDate" value in SPUtils, and
 * writes today's date once the ad is shown. Both ad buttons also end in initDialog.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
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

internal class ActivityInfoObserver(private val fragment: HomeFragment) : Observer<Resource<AppActivityInfo>> {

    override fun onChanged(resource: Resource<AppActivityInfo>?) {
        if (fragment.isSuccess(resource)) {
            // A missing payload counts as no activity running, which sends control to the else
            // branch below.
            MainActivity.isActing = resource?.data?.isInActivity() ?: false
            fragment.activityDetailUrl = resource?.data?.activityDetailPageUrl ?: ""
            fragment.activityShareUrl = resource?.data?.activityDetailPageUrl ?: ""

            // The activity ad is shown at most once per day
            if (MainActivity.isActing
                    && DateUtil.getToday() != SPUtils.getInstance().getString("todayDate")
                    && !MainActivity.isFromActWeb) {
                // The dialog is not cancelable, so it closes only through the two buttons bound in
                // this block.
                CustomDialog.build(fragment.baseActivity as AppCompatActivity?, R.layout.dialog_activity_ad) { dialog, v ->
                    val btnGoWeb = v.findViewById<AppCompatButton>(R.id.btnGoWeb)
                    val btnClose = v.findViewById<AppCompatImageView>(R.id.btnClose)
                    fragment.bindUi(RxUtil.click(btnClose), Consumer {
                        dialog.doDismiss()
                        fragment.initDialog()
                    })

                    fragment.bindUi(RxUtil.click(btnGoWeb), Consumer {
                        dialog.doDismiss()
                        fragment.initDialog()
                        // activityDetailUrl and activityShareUrl are read on the next line, after
                        // changeUrl has run.
                        fragment.changeUrl()
                        WebH5ViewActivity.jumpToWeb(fragment.baseActivity, "URL", fragment.activityDetailUrl, fragment.activityShareUrl, true)
                    })
                }.setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show()

                // The date is stored right after show(), not on a button click, so the ad counts
                // as shown for today even if neither button is pressed.
                SPUtils.getInstance().put("todayDate", DateUtil.getToday())
            } else {
                fragment.initDialog()
            }
        } else if (resource != null && !TextUtils.isEmpty(resource.message)) {
            // Only a failure carrying a message reaches here; a null resource or an empty message
            // changes nothing.
            fragment.initDialog()
        }
    }
}
