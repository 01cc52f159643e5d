/*
 * Handles the result for a single permission. Only coarse location changes the activity's grant
 * flag. Other permissions, when granted, are ignored, and when denied they only show a short
 * failure toast.
 */
package com.quick.ui.home

import android.Manifest
import cn.i9i9.util.ToastUtils
import com.kongzue.dialog.v3.MessageDialog
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class Location2PermissionConsumer(val activity: Location2Activity) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            // A granted permission of any other kind leaves the flag as it was.
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                activity.hasGrantLocationPermission = true
            }
        } else {
            // Denial of location clears the flag before the prompt is shown.
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                activity.hasGrantLocationPermission = false;
                // The dialog cannot be cancelled from outside, so the user must pick either the
                // settings button or the cancel button.
                MessageDialog.show(activity, "", "摩托小E需要使用您的位置信息\n才能为您提供更好的用车服务", "去设置", "取消")
                    .setCancelable(false)
                    .setOnOkButtonClickListener(Location2PermissionSettingsClickListener(this))
                    .setOnCancelButtonClickListener(Location2PermissionCancelClickListener)
            } else {
                ToastUtils.showShort(activity, "授权失败")
            }
        }
    }
}
