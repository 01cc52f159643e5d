/*
 * Reacts to each permission result delivered by RxPermissions. A granted coarse-location
 * permission resets the fragment's location error count and starts location. It also fetches the
 * banner list when today's date differs from the stored todayDate value. A denied coarse location
 * shows a non-cancelable dialog offering the settings screen or cancel. Any other denied
 * permission shows a short failure toast, and other granted permissions are ignored.
 */
package com.quick.ui.home.v2

import android.Manifest
import android.support.v7.app.AppCompatActivity

import cn.i9i9.util.ToastUtils

import com.kongzue.dialog.v3.MessageDialog
import com.quick.utils.DateUtil
import com.quick.utils.SPUtils
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

class HomeFragmentV2RequestPermissions1(val fragment: HomeFragmentV2) : Consumer<Permission>{
    override fun accept(permission: Permission) {
        if(permission.granted){
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                // Reset before startLocation, so the new attempt begins counting errors from zero.
                fragment.locationErrorTimes = 0
                fragment.startLocation()
                if(DateUtil.getToday() != SPUtils.getInstance().getString("todayDate")){
                    fragment.mViewModel.getBannerList("1")
                }
            }
        }else{
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                MessageDialog.show((fragment.baseActivity as AppCompatActivity),
                        "",
                        "摩托小E需要使用您的位置信息\n才能为您提供更好的用车服务",
                        "去设置",
                        "取消"
                )
                        .setCancelable(false)
                        .setOnOkButtonClickListener(HomeFragmentV2RequestPermissions1Click1(this))
                        .setOnCancelButtonClickListener(HomeFragmentV2RequestPermissions1Click2)
            } else {
                ToastUtils.showShort(fragment.baseActivity, "授权失败")
            }

        }
    }
}
