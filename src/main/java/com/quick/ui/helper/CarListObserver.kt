/*
 * Handles the paged vehicle-list result. A success caches the entries, hands them to the
 * fragment's adapter and then chooses the screen setup by user type. A common user with no car
 * gets initNoCarData, another common user gets initNoDeviceData with the current vehicle, and any
 * other user gets initData. A failure with a message shows a toast, resets the motor image and
 * hides the progress view. Unless ErrorDelegate reports an auth failure, it also shows a dialog
 * offering to call the saved service number. lastErrorDialog keeps repeated failures from building
 * a new dialog while one is still visible.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils

import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource

import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.PageEntity
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.main.MainActivity
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager

internal class CarListObserver(private val fragment: CarStatusFragment) : Observer<Resource<PageEntity<Vehicle>>> {
    /**
     * This is the last dialog built by this observer, and it is null until the first non-auth
     * failure.
     */
    private var lastErrorDialog: MessageDialog? = null

    override fun onChanged(it: Resource<PageEntity<Vehicle>>?) {
        if (fragment.isSuccess(it)) {
            // When entries are null, the cache and the adapter are left unchanged, but the screen
            // setup below still runs.
            it?.data?.entries?.let { entriesNotNull ->
                SharedPreferenceManager.instance.carListStorage.store(entriesNotNull)
                fragment.carItemAdapter!!.setNewData(it.data?.entries)
            }
            // The current vehicle is read after the list has been stored.
            val selVehicle = SDataProvider.getCurrVehicle()
            if (MainActivity.isCommonUser()) {
                if (MainActivity.isNoCarCommonUser()) {
                    fragment.initNoCarData()
                } else {
                    fragment.initNoDeviceData(selVehicle)
                }
            } else {
                fragment.initData(selVehicle)
            }
        } else {
            if (it != null && !TextUtils.isEmpty(it.message)) {
                ToastUtils.showShort(fragment.baseActivity!!, "加载失败，请检查网络或稍后再试")
                val iv_motor = fragment.view!!.findViewById(R.id.iv_motor) as AppCompatImageView
                iv_motor.setImageResource(R.mipmap.y_iv_motor)
                // Both branches hide the progress view, but only failures that are not auth
                // failures go on to show the dialog.
                if (ErrorDelegate.authFail(fragment.baseActivity, it)) {
                    fragment.setProgressVisible(false)
                } else {
                    fragment.setProgressVisible(false)
                    // If no number has been saved, the given default string is used instead.
                    val serviceNumber = PreferencesUtil.getString(fragment.baseActivity!!, "save_key_phone", "000-00000000")
                    // Checking with != true also covers a null lastErrorDialog. The first failure
                    // builds a dialog. A second failure while it is showing reuses it, and a
                    // failure after it was dismissed builds a new one.
                    if (lastErrorDialog?.isShow != true) {
                        fragment.errorDialog = MessageDialog.build((fragment.baseActivity as AppCompatActivity))
                        lastErrorDialog = fragment.errorDialog
                    }
                    // A dialog that is already showing is not set up or shown again.
                    if (!fragment.errorDialog.isShow) {
                        fragment.errorDialog.setTitle("车辆位置获取失败")
                        // The saved service number is inserted into the message.
                        fragment.errorDialog.message = "请检查网络或设备是否安装正确后刷新或拨打小E客服电话${serviceNumber}获取帮助"
                        fragment.errorDialog.setOkButton("拨打电话")
                        fragment.errorDialog.setCancelButton("取消")
                        fragment.errorDialog.setCancelable(false)
                        fragment.errorDialog.setOnOkButtonClickListener { baseDialog, v ->
                            baseDialog.doDismiss()
                            // Calling the service number happens after the dialog has been
                            // dismissed.
                            fragment.callServiceNumber(fragment.baseActivity)
                            true
                        }
                        fragment.errorDialog.setOnCancelButtonClickListener { baseDialog, v ->
                            baseDialog.doDismiss()
                            true
                        }
                        fragment.errorDialog.show()
                    }
                }
            }
        }
    }
}
