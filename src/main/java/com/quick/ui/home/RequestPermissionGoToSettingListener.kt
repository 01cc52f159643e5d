/*
 * Settings button of the location-permission dialog: it closes the dialog, queries activity info,
 * then calls PermissionUtil.GoToSetting.
 */
package com.quick.ui.home

import android.app.Activity
import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.utils.PermissionUtil

internal class RequestPermissionGoToSettingListener(private val consumer: PermissionResultConsumer) : OnDialogButtonClickListener {
    override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
        dialog!!.doDismiss()
        // The query runs before leaving for settings, so activity info loads whether or not
        // location is granted later.
        consumer.fragment.mViewModel.queryActivityInfo()
        PermissionUtil.GoToSetting(consumer.fragment.baseActivity as Activity)
        return true
    }
}
