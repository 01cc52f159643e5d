/*
 * Handles each permission result of the car status fragment, keyed on ACCESS_COARSE_LOCATION. When
 * it is granted, the view model queries activity info. When it is denied, a non-cancelable dialog
 * appears whose buttons go to CarStatusFragmentRequestPermissions11 and 12. Any other denied
 * permission shows a short toast.
 */
package com.quick.ui.helper

import android.Manifest
import android.support.v7.app.AppCompatActivity
import cn.i9i9.util.ToastUtils
import com.kongzue.dialog.v3.MessageDialog
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class RequestPermissionsConsumer(val fragment: CarStatusFragment) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            when (permission.name) {
                // Only coarse location triggers the query, so a granted fine location alone starts
                // nothing.
                Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    fragment.mViewModel.queryActivityInfo()
                }
            }
        } else if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
            // 定位权限没有通过，尝试跳转权限
            MessageDialog.show(fragment.baseActivity as AppCompatActivity?, "", "摩托小E需要使用您的位置信息\n才能为您提供更好的用车服务", "去设置", "取消")
                .setCancelable(false)
                .setOnOkButtonClickListener(CarStatusFragmentRequestPermissions11(this))
                .setOnCancelButtonClickListener(CarStatusFragmentRequestPermissions12(this))
        } else {
            // 其他权限
            ToastUtils.showShort(fragment.baseActivity, "授权失败")
        }
    }

}
