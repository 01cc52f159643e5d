/*
 * Watches update-check results and opens a dialog only for a successful result that passes the
 * version and URL checks. The forced dialog hands the URL and version to fragment.forceUpdate, and
 * the optional dialog hands them to fragment.update. Neither dialog can be closed by cancelling.
 */
package com.quick.ui.home.v3

import android.arch.lifecycle.Observer
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import cn.i9i9.vo.Resource
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.entity.UpdateEntity
import com.quick.ui.home.compareVersion

/**
 * Shows the update dialog when a successful result carries a version newer than "2.1.1" and a
 * download URL. forceUpGrade == 1 is a forced update: the dialog cannot be cancelled, OK starts
 * the forced download and cancel closes the app. Any other value gets the optional dialog.
 */
class AppUpdateObserver(private val fragment: RideDataFragment) : Observer<Resource<UpdateEntity>> {
    override fun onChanged(resource: Resource<UpdateEntity>?) {
        // Anything that fragment.isSuccess rejects is dropped here.
        if (!fragment.isSuccess(resource)) return
        // A successful result without data also ends here.
        val data = resource?.data ?: return
        // Only a positive compareVersion result against "2.1.1" continues. An empty version or
        // download URL stops here first, so compareVersion never sees an empty version.
        if (TextUtils.isEmpty(data.latestVersion) || compareVersion(data.latestVersion, "2.1.1") <= 0 || TextUtils.isEmpty(data.downloadUrl)) {
            return
        }
        if (data.forceUpGrade == 1) {
            // The cast throws if baseActivity is not an AppCompatActivity.
            MessageDialog.show(fragment.baseActivity as AppCompatActivity, "升级提示",
                data.message ?: "版本升级", "确认", "取消")
                .setCancelable(false)
                .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                        // The forced download starts before the dialog is dismissed.
                        fragment.forceUpdate(data.downloadUrl, data.latestVersion)
                        baseDialog?.doDismiss()
                        return false
                    }
                })
                .setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                        // Declining a forced update closes every activity of the task.
                        ActivityCompat.finishAffinity(fragment.baseActivity)
                        // Nothing else runs after this. The user can only update or leave the app.
                        return true
                    }
                })
        } else {
            // Same dialog, but cancelling leaves the app running.
            MessageDialog.show(fragment.baseActivity as AppCompatActivity, "升级提示",
                data.message ?: "版本升级", "确认", "暂不升级")
                .setCancelable(false)
                .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                        // This is the non-forced path, so it calls update rather than forceUpdate.
                        fragment.update(data.downloadUrl, data.latestVersion)
                        baseDialog?.doDismiss()
                        return true
                    }
                })
                .setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                        // Declining only closes the dialog. The next qualifying emission shows the
                        // dialog again.
                        baseDialog?.doDismiss()
                        return true
                    }
                })
        }
    }
}
