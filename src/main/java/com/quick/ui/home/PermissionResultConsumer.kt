/*
 * Reacts to each permission result for HomeFragment. A granted coarse-location permission triggers
 * queryActivityInfo. A denied one opens a non-cancelable dialog, and both of its buttons also
 * query activity info. Other denials show a failure toast, and other grants do nothing.
 */
package com.quick.ui.home

import android.Manifest
import android.support.v7.app.AppCompatActivity
import android.content.Context
import cn.i9i9.util.ToastUtils
import com.kongzue.dialog.v3.MessageDialog
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class PermissionResultConsumer(val fragment: HomeFragment) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                fragment.mViewModel.queryActivityInfo()
            }
        } else {
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                MessageDialog.show(fragment.baseActivity as AppCompatActivity, "",
                    "摩托小E需要使用您的位置信息\n才能为您提供更好的用车服务",
                    "去设置", "取消")
                    .setCancelable(false)
                    .setOnOkButtonClickListener(RequestPermissionGoToSettingListener(this))
                    .setOnCancelButtonClickListener(RequestPermissionCancelListener(this))
            } else {
                ToastUtils.showShort(fragment.baseActivity as Context, "授权失败")
            }
        }
    }

}
