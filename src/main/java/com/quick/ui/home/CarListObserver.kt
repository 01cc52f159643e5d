/*
 * Handles the vehicle-list result on the home screen. On success the entries are saved to
 * carListStorage and loaded into carItemAdapter, and the car name gets a drop-down arrow only when
 * there is more than one car. The user type then decides which fragment init path runs for the
 * current vehicle from SDataProvider. On a failure with a message it shows a toast and resets the
 * motor image and arrow. Unless ErrorDelegate.authFail returns true, it also shows an error dialog
 * offering a call to the service number.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.widget.TextView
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

internal class CarListObserver(private val fragment: HomeFragment) : Observer<Resource<PageEntity<Vehicle>>> {

    /**
     * The last error dialog this observer built; it is checked so that a new one is built only
     * when none is showing.
     */
    private var lastErrorDialog: MessageDialog? = null

    override fun onChanged(resource: Resource<PageEntity<Vehicle>>?) {
        if (fragment.isSuccess(resource)) {
            val pageEntity = resource?.data
            // A null entries list skips the storage and adapter update, but the init path below
            // still runs.
            pageEntity?.entries?.let {
                SharedPreferenceManager.instance.carListStorage.store(it)
                // For example, 2 entries show the arrow, while 1 or 0 entries clear all compound
                // drawables.
                if (it.size > 1) {
                    val drawable = fragment.baseActivity.resources.getDrawable(R.drawable.icon_down_arrow)
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    fragment.view!!.findViewById<TextView>(R.id.tv_car_name).setCompoundDrawables(null, null, drawable, null)
                } else {
                    fragment.view!!.findViewById<TextView>(R.id.tv_car_name).setCompoundDrawables(null, null, null, null)
                }
                fragment.carItemAdapter!!.setNewData(it)
            }

            val vehicle = SDataProvider.getCurrVehicle()
            // Users for whom isCommonUser is true take the no-car or no-device path; all others
            // get initData for the vehicle.
            if (MainActivity.isCommonUser()) {
                if (MainActivity.isNoCarCommonUser()) {
                    fragment.initNoCarData()
                } else {
                    fragment.initNoDeviceData(vehicle)
                }
            } else {
                fragment.initData(vehicle)
            }
        } else if (resource != null && !TextUtils.isEmpty(resource.message)) {
            ToastUtils.showShort(fragment.baseActivity, "加载失败，请检查网络或稍后再试")
            fragment.view!!.findViewById<AppCompatImageView>(R.id.iv_motor).setImageResource(R.mipmap.y_iv_motor)
            fragment.view!!.findViewById<TextView>(R.id.tv_car_name).setCompoundDrawables(null, null, null, null)

            // When authFail returns true, no error dialog is shown and only the progress indicator
            // is hidden.
            if (!ErrorDelegate.authFail(fragment.baseActivity, resource)) {
                fragment.setProgressVisible(false)
                // The stored phone number, or a fixed default when none is saved, is inserted into
                // the dialog message.
                val phone = PreferencesUtil.getString(fragment.baseActivity, "save_key_phone", "000-00000000")

                val lastDialog = lastErrorDialog
                // Checking isShow lets a dismissed dialog be replaced, while a dialog still on
                // screen blocks a second one.
                if (lastDialog == null || !lastDialog.isShow) {
                    // The new dialog is kept both here and in fragment.errorDialog, which the
                    // following setup calls use.
                    fragment.errorDialog = MessageDialog.build(fragment.baseActivity as AppCompatActivity?)
                    lastErrorDialog = fragment.errorDialog
                    fragment.errorDialog.setTitle("车辆位置获取失败")
                    fragment.errorDialog.setMessage("请检查网络或设备是否安装正确后刷新或拨打小E客服电话${phone}获取帮助")
                    fragment.errorDialog.setOkButton("拨打电话")
                    fragment.errorDialog.setCancelButton("取消")
                    fragment.errorDialog.setCancelable(false)
                    fragment.errorDialog.setOnOkButtonClickListener { baseDialog, _ ->
                        baseDialog.doDismiss()
                        // The dialog is dismissed first, and then the fragment dials the service
                        // number.
                        fragment.callServiceNumber(fragment.baseActivity)
                        true
                    }
                    fragment.errorDialog.setOnCancelButtonClickListener { baseDialog, _ ->
                        baseDialog.doDismiss()
                        true
                    }
                    fragment.errorDialog.show()
                }
            } else {
                fragment.setProgressVisible(false)
            }
        }
    }
}
