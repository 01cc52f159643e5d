/*
 * Lets the user type or scan a device number for one car and save it. ARouter fills in the car id,
 * an initial value and the already-bound device text. Typing updates a clear button and a length
 * counter, and saving validates the input and hands an UpdateCarData to the view model. Scanning
 * asks for permissions, opens CaptureActivity and copies the decoded text into the input. A
 * successful update posts refresh events and closes the screen.
 */
package com.quick.ui.car

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.event.BindStatusChangedEvent
import com.quick.event.RefreshCarListEvent
import com.quick.event.RefreshUserInfoEvent
import com.quick.ui.base.IBaseActivity
import com.quick.ui.user.UpdateCarData
import com.quick.utils.AlertUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureActivity

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_add_device_number.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/route/add/device_number")
class AddDeviceNumberActivity : IBaseActivity<AddDeviceNumberViewMoldel>() {
    @JvmField
    @Autowired(name = "KEY_ID")
    var id: String = ""

    @JvmField
    @Autowired
    var value: String = ""

    @JvmField
    @Autowired
    var bindDevice: String = ""
    internal val permissions = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val rxPermissions by lazy {
        RxPermissions(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(AddDeviceNumberViewMoldel::class.java)
        // Kotlin synthetic views such as btnNext are looked up in this layout, so every view
        // access below must come after this call.
        this.setContentView(R.layout.activity_add_device_number)
        mToolbar?.setTitle(getString(R.string.car_add_device_no))
        bindUi(RxUtil.click(btnNext), Consumer<Any> {
            clickSave()
        })
        if (value.isNotEmpty()) {
            // The wait_edit placeholder text is not copied into the field, so the user starts from
            // an empty input instead.
            if (value != getString(R.string.wait_edit)) {
                edit_device.setText(value)
            }
        }
        bindUi(RxUtil.textChanges(edit_device), Consumer<String> {
            clear_device.visibility = if (TextUtils.isEmpty(edit_device.text.toString())) View.GONE else View.VISIBLE
            // Shows current length over 15, e.g. eight characters display 8/15.
            text_device_number.text = "${edit_device.text.toString().length}/15"
        })
        bindUi(RxUtil.clickNoEnable(clear_device), Consumer<Any> {
            edit_device.setText("")
        })
        mViewModel.updateCarData.observe(this, Observer<Resource<Any>> { resource ->
            if (isSuccess(resource)) {
                EventBus.getDefault().post(RefreshUserInfoEvent())
                EventBus.getDefault().post(RefreshCarListEvent(this@AddDeviceNumberActivity.id))
                EventBus.getDefault().post(BindStatusChangedEvent(this@AddDeviceNumberActivity.id))
                AlertUtil.showShortToast(this@AddDeviceNumberActivity, "添加设备号成功")
                this@AddDeviceNumberActivity.finish()
            } else {
                errorNoLoading(resource)
            }
        })
        tv_deviced.text = this@AddDeviceNumberActivity.bindDevice
        bindUi(RxUtil.click(btnScan), Consumer<Any> {
            // RxPermissions emits true only when every requested permission is granted, so a
            // single denial shows the toast instead of opening the scanner.
            rxPermissions
                .request(*permissions)
                .subscribe(Consumer<Boolean> { b ->
                    if (b) {
                        val intent =
                            Intent(this@AddDeviceNumberActivity, CaptureActivity::class.java)
                        startActivityForResult(intent, 596)
                    } else {
                        ToastUtils.showShort(
                            this@AddDeviceNumberActivity,
                            "无法获取相机权限"
                        )
                    }
                })
        })
    }

    private fun clickSave() {
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        val deviceNumber = edit_device.text.toString().trim()
        if (deviceNumber.isEmpty()) {
            AlertUtil.showShortToast(this, "请输入设备号")
            return
        }
        setProgressVisible(true)
        val data = UpdateCarData()
        data.carId = this.id
        data.data.put("device_number", deviceNumber)
        mViewModel.updateCarInfo(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 596 matches the scan request above; resultCode is not checked, so only non-null extras
        // gate the handling.
        if (requestCode == 596 && data != null && data.extras != null) {
            val bundle = data.extras
            /**
             * 二维码解析回调函数
             */
            if (bundle!!.getInt("result_type") == 1) {
                val string = bundle.getString("result_string")
                edit_device.setText(string)
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showShort(this@AddDeviceNumberActivity, "解析二维码失败")
            }
        }
    }
}
