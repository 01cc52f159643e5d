/*
 * accept runs once for each Permission the home request emits, so the location branches act once
 * per request that includes coarse location. A granted permission other than coarse location does
 * nothing here. Both dialog handlers dismiss the dialog themselves and return true.
 */
package com.quick.ui.home.v3

import android.Manifest
import android.support.v7.app.AppCompatActivity
import android.view.View
import cn.i9i9.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.utils.DateUtil
import com.quick.utils.PermissionUtil
import com.quick.utils.SPUtils
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

/**
 * Handles each home permission result. Only ACCESS_COARSE_LOCATION gets special handling: granted
 * starts location and, once a day, asks for the popup banner; denied offers the settings screen.
 */
class RequestPermissionsConsumer(private val fragment: RideDataFragment) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                // Location starts on every grant, whatever the daily check below decides.
                fragment.startLocation()
                // The popup banner is requested only when today's date differs from the stored
                // "todayDate", which showBannerDialog saves.
                if (DateUtil.getToday() != SPUtils.getInstance().getString("todayDate")) {
                    // Several grants on the same day request the banner again until
                    // showBannerDialog saves today's date.
                    fragment.mViewModel.getBannerList("1")
                }
            }
        } else {
            if (permission.name == Manifest.permission.ACCESS_COARSE_LOCATION) {
                MessageDialog.show(
                    fragment.baseActivity as AppCompatActivity,
                    "",
                    "摩托小E需要使用您的位置信息\n才能为您提供更好的用车服务",
                    "去设置",
                    "取消"
                )
                    .setCancelable(false)
                    .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                            baseDialog?.doDismiss()
                            // Dismisses, then opens the settings screen through PermissionUtil; no
                            // new permission request is made here.
                            PermissionUtil.GoToSetting(fragment.baseActivity)
                            return true
                        }
                    })
                    .setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                            baseDialog?.doDismiss()
                            return true
                        }
                    })
            } else {
                // Any other denied home permission only gets a short toast, with no way to the
                // settings screen.
                ToastUtils.showShort(fragment.baseActivity, "授权失败")
            }
        }
    }
}
