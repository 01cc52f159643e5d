/*
 * Handles location-permission results in two ways. LocationPermissionConsumer gets the single
 * combined grant flag from PermissionRequestConsumer. It either starts location updates and
 * refreshes the home fragment, or shows a failure toast. RequestPermissionsConsumer gets one
 * Permission at a time for a LocationActivity and reacts only to denials.
 */
package com.quick.ui.home

import android.Manifest
import android.content.Context
import cn.i9i9.util.ToastUtils
import com.kongzue.dialog.v3.MessageDialog
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class LocationPermissionConsumer(private val consumer: PermissionRequestConsumer) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        if (t) {
            consumer.fragment.aMapLocationClient.startLocation()
            consumer.fragment.refresh()
        } else {
            ToastUtils.showShort(consumer.fragment.baseActivity as Context, "授权失败")
        }
    }
}

class RequestPermissionsConsumer(val activity: LocationActivity) : Consumer<Permission>{


    override fun  accept(permission: Permission) {

        // Granted permissions need no action here.
        if (!permission.granted) {

            // A denied coarse-location permission opens a non-cancelable explanation dialog with
            // settings and cancel listeners. Any other denied permission only shows a toast.
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                //  位置权限

                    MessageDialog.show(activity, "", "摩托小E需要使用您的位置信息\n才能为您提供更好的用车服务", "去设置", "取消")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(LocationPermissionSettingsClickListener(this))
                        .setOnCancelButtonClickListener(LocationPermissionCancelClickListener)


            } else {
                ToastUtils.showShort(activity, "授权失败")
            }
        }
    }

}
