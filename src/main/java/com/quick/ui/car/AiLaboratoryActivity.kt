/*
 * Collects a form (type, vehicle, date, address, typed text) into the bound AILaboratoryModel,
 * validates it with checkRequired, and sends it through the view model's submitAiMessage,
 * finishing the screen on success. The address starts from the location cached in SDataProvider.
 * If nothing is cached, an AMap location request runs and retries after failures, and a success
 * refreshes that cache. An EventBus address selection replaces the address and coordinates.
 * onCreate must set the content view before the click bindings look up views, and create the view
 * model before initObserver reads mViewModel.
 */
package com.quick.ui.car

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.quick.R
import com.quick.databinding.ActivityAiLaboratoryBinding
import com.quick.entity.AiLaboratorySubmitEntity
import com.quick.entity.PopupSelectItem
import com.quick.entity.Vehicle
import com.quick.event.AddressSelectedEvent
import com.quick.map.AMapConfig
import com.quick.provider.SDataProvider
import com.quick.ui.base.TimeLineDatePickDialog
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.AILaboratoryModel
import com.quick.utils.DateUtil
import com.quick.utils.dialog.BottomSelectCarDialog
import com.quick.utils.dialog.BottomSelectTypeDialog
import com.fentavel.android.lib.bean.CommonResBean
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.autolayout.AutoLinearLayout

import io.reactivex.functions.Consumer

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/ai_laboratory")
class AiLaboratoryActivity : IBaseActivity<AILaboratoryViewModel>(), IBaseFunction, AMapLocationListener {

    /**
     * Created on first access, which is the binding assignment in onCreate. It holds every form
     * field the layout and checkSave read.
     */
    internal val mModel by lazy { AILaboratoryModel().dft() }

    private lateinit var binding: ActivityAiLaboratoryBinding

    private var locationClient: AMapLocationClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiLaboratoryBinding.inflate(layoutInflater)
        binding.model = mModel
        // Without a lifecycle owner, the layout would not react to the LiveData fields of mModel.
        binding.setLifecycleOwner(this)
        val view = binding.root
        setContentView(view)

        initViewModel(AILaboratoryViewModel::class.java)
        mToolbar?.setTitle(
            "AI实验室"
        )
        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {
        bindUi(RxUtil.click(findViewById<AutoLinearLayout>(R.id.container1)), Consumer {
            BottomSelectTypeDialog.show(this, object : BottomSelectTypeDialog.OnClickListener {
                override fun onClick(item: PopupSelectItem) {
                    // The type code is set at once, while the display name is posted and reaches
                    // the UI on a later main-thread pass.
                    mModel.type.value = item.type
                    mModel.typeName.postValue(item.name)
                }
            })
            dismissKeyboard()
        })
        bindUi(RxUtil.click(findViewById<AutoLinearLayout>(R.id.container2)), Consumer {
            BottomSelectCarDialog().show(this, object : BottomSelectCarDialog.OnClickListener {
                override fun onClick(car: Vehicle) {
                    mModel.vehicle.postValue(car)
                }
            })
            dismissKeyboard()
        })
        bindUi(RxUtil.click(findViewById<AutoLinearLayout>(R.id.container3)), Consumer {
            showDateDialog()
            dismissKeyboard()
        })
        bindUi(RxUtil.click(findViewById<AutoLinearLayout>(R.id.container4)), Consumer {
            launchActivity("/route/address_input_tips")
            dismissKeyboard()
        })
        // A tap on the spacer only hides the keyboard and changes no form value.
        bindUi(RxUtil.click(findViewById<View>(R.id.spacer)), Consumer {
            dismissKeyboard()
        })
        bindUi(RxUtil.click(findViewById<AppCompatButton>(R.id.btnSaveInfo)), Consumer {
            checkSave()
        })
    }

    /**
     * Zero means no date has been picked yet. After a pick it holds that millisecond value, so the
     * picker reopens on the previous choice.
     */
    private var fromTime: Long = 0

    private fun showDateDialog() {
        val dialog: TimeLineDatePickDialog
        // For a first pick, the picker starts at local midnight today: formatting now gives, say,
        // "2020-05-01", and parsing "2020-05-01 00:00" gives that day's start.
        if (fromTime == 0L) {
            val currDate = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
            val cal = Calendar.getInstance()
            val currDateMill = DateUtil.dateToTimeStamp("$currDate 00:00", "yyyy-MM-dd HH:mm")
            cal.timeInMillis = currDateMill
            dialog = TimeLineDatePickDialog(
                this,
                cal
            )
        } else {
            val cal = Calendar.getInstance()
            cal.timeInMillis = fromTime
            dialog = TimeLineDatePickDialog(this, cal)
        }
        // One picked value feeds three places: fromTime for reopening, the raw millis in date, and
        // a formatted year-month-day string in dateStr.
        dialog.setOnDateTimeSetListener { millSeconds ->
            fromTime = millSeconds
            mModel.date.value = millSeconds
            mModel.dateStr.postValue(
                DateUtil.formatDate(
                    millSeconds,
                    "yyyy年MM月dd日"
                )
            )
        }
        val dialog1 = dialog.init()
        dialog1.setCanceledOnTouchOutside(true)
        dialog.btnCancel.setOnClickListener { dialog1.dismiss() }
        // The dialog closes only when positive() returns true, so a rejected choice keeps it open.
        dialog.btnSure.setOnClickListener {
            if (dialog.positive()) {
                dialog1.dismiss()
            }
        }
        dialog.btnClose.setOnClickListener { dialog1.dismiss() }
        val window = dialog1.window
        // Replaces the dialog window's default background with an empty drawable.
        window?.setBackgroundDrawable(BitmapDrawable())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result, whatever its requestCode, writes the "value" extra into phone. It assumes
        // a non-null Intent.
        if (resultCode == Activity.RESULT_OK) {
            val value = data!!.getStringExtra("value")
            mModel.phone.postValue(value)
        }
    }

    private fun checkSave() {
        // phone is overwritten from the text field before validation, so the typed text replaces
        // anything set in onActivityResult.
        mModel.phone.value = findViewById<EditText>(R.id.et_input).text.toString()
        val result = mModel.checkRequired()
        // checkRequired returns "SUCCESS" or a message, and the message is shown as a toast.
        if (result == "SUCCESS") {
            val data =
                AiLaboratorySubmitEntity()
            data.transData(mModel)
            mViewModel.submitAiMessage(data)
        } else {
            ToastUtils.showLong(this, result)
        }
    }

    override fun initObserver() {
        mViewModel.aiSubmitLiveData.observe(this,
            Observer<Resource<CommonResBean>> { t ->
                if (isSuccess(t)) {
                    // An empty server message falls back to a fixed thank-you text. The screen
                    // finishes right after the toast.
                    t?.data!!.let {
                        var msg = it.msg
                        if (TextUtils.isEmpty(msg)) {
                            msg = "感谢您的反馈"
                        }
                        ToastUtils.showLong(this, msg)
                        finish()
                    }
                } else {
                    // Every resource that isSuccess rejects goes to errorNoLoading.
                    errorNoLoading(t)
                }
            })
    }

    override fun initData() {
        // With a cached address, no location request is made. The address is posted, while the
        // coordinates are set at once.
        if (TextUtils.isEmpty(SDataProvider.locationAddress)) {
            startLocation()
        } else {
            mModel.address.postValue(SDataProvider.locationAddress)
            mModel.lat.value = SDataProvider.locationLat
            mModel.lng.value = SDataProvider.locationLng
        }
    }

    private fun startLocation() {
        // The request starts 500 ms later and is skipped if the activity is finishing. Any earlier
        // client is destroyed before the new one is created, so only one stays active.
        android.os.Handler().postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            mModel.address.postValue("正在获取位置...")
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(this)
            locationClient?.setLocationOption(AMapConfig.defaultOption)
            locationClient?.setLocationListener(this)
            locationClient?.startLocation()
        }, 500)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the location client if the activity is destroyed while a request is still
        // pending.
        locationClient?.onDestroy()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread, so the model values can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressSelectedEvent(event: AddressSelectedEvent) {
        mModel.address.value = event.address
        val latLonPoint = event.poiItem.latLonPoint
        mModel.lat.value = latLonPoint.latitude
        mModel.lng.value = latLonPoint.longitude
    }

    /**
     * Counts consecutive failed or empty location callbacks, and a success resets it to zero. With
     * a limit of 3, failures 1 to 3 each schedule a retry.
     */
    private var locationErrorTimes = 0
    private val locationMaxTimes = 3

    override fun onLocationChanged(location: AMapLocation?) {
        JLogUtil.d("收到定位信息 @location-->$location")
        if (location != null) {
            // An error code of 0 means the fix succeeded. The result updates both the form and the
            // shared SDataProvider cache, and the client is then destroyed because one fix is
            // enough.
            if (location.errorCode == 0) {
                locationErrorTimes = 0
                //定位成功
                mModel.address.postValue(location.address)
                mModel.lat.value = location.latitude
                mModel.lng.value = location.longitude

                JLogUtil.d("@location.address = ${location.address}")

                SDataProvider.cityCode = location.cityCode
                SDataProvider.locationAddress = location.address
                SDataProvider.locationLat = location.latitude
                SDataProvider.locationLng = location.longitude
                locationClient?.onDestroy()
            } else {
                // Each retry waits 200 ms and then runs startLocation's own 500 ms delay. On the
                // fourth failure the address shows a prompt asking the user to choose, and no more
                // retries are scheduled.
                locationErrorTimes++
                if (locationErrorTimes <= locationMaxTimes) {
                    Handler().postDelayed({
                        if (!isFinishing) {
                            startLocation()
                        }
                    }, 200)
                } else {
                    mModel.address.postValue("请选择")
                }
            }
        } else {
            // A null location counts as a failure in the same way as a non-zero error code.
            locationErrorTimes++
            if (locationErrorTimes <= locationMaxTimes) {
                Handler().postDelayed({
                    if (!isFinishing) {
                        startLocation()
                    }
                }, 200)
            } else {
                mModel.address.postValue("请选择")
            }
        }
    }
}
