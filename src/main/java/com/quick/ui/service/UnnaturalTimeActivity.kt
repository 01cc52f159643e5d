/*
 * Shows and edits one vehicle's ignition-at-unusual-time alarm: an on/off switch plus either a
 * fixed 23:00–05:00 window or a custom window picked on two hour/minute wheels. getData loads the
 * current vehicle and requests its settings, and the alarmLiveData observer copies the
 * "UNEXPECTED_ACTIVE" entry into the switch, checkboxes, time labels and summary line, then builds
 * the pickers. Toggling the switch or confirming a picker calls save, which sends the whole
 * setting through updateAlarm. A successful update posts RefreshServiceEvent and calls getData
 * again, so the screen shows what the server returns.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ch.ielse.view.SwitchView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.CarSettingBean
import com.quick.entity.QualifierBean
import com.quick.entity.Vehicle
import com.quick.event.RefreshServiceEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.DateUtil
import com.quick.utils.storage.SharedPreferenceManager

import io.reactivex.functions.Consumer

import java.util.Date

import kotlinx.android.synthetic.main.activity_unnatural_time.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/route/service/unnatural_time")
class UnnaturalTimeActivity: IBaseActivity<ServiceViewModel>() {

    /**
     * Built by initTimePickerView, which runs each time settings data arrives so the wheels start
     * at the displayed time; the click handlers also build both pickers on demand if no data has
     * arrived yet.
     */
    lateinit var pvStartTime: TimePickerView
    lateinit var pvEndTime: TimePickerView

    private var vehicle: Vehicle? = null
    /**
     * Held in "HH:mm:ss" form, as sent and received; the default window crosses midnight.
     */
    private var timeFrom = "23:00:00"
    private var timeTo = "05:00:00"
    /**
     * Tracks whether visibleLayout is currently shown, so btnArrow can flip between the two
     * states.
     */
    var isExpand = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unnatural_time)
        initViewModel(ServiceViewModel::class.java)
        mToolbar?.setTitle("异常时间点火报警")

        initListener()

        // Placeholder labels in "HH:mm" form, matching the default window, until the server
        // settings arrive.
        startTime.text = "23:00"
        endTime.text = "05:00"

        //checkbox改变了
        bindUi(RxUtil.clickNoEnable(checkDefault), Consumer<Any> {
            // Selecting a mode only updates the checkboxes and enables or disables the time
            // labels; nothing is sent until the switch is toggled or a picker is confirmed.
            checkDefault.isChecked = true
            checkCustom.isChecked = false
            startTime.isEnabled = false
            endTime.isEnabled = false
        })

        bindUi(RxUtil.clickNoEnable(checkCustom), Consumer<Any> {
            checkDefault.isChecked = false
            checkCustom.isChecked = true
            startTime.isEnabled = true
            endTime.isEnabled = true
        })

        bindUi(RxUtil.clickNoEnable(btnTips), Consumer<Any> {
            CustomDialog.build(this, com.quick.R.layout.dialog_shake_tips, CustomDialog.OnBindView { _, rootView ->
                val title = rootView.findViewById<TextView>(com.quick.qymotor.R.id.tips)
                val textTip = rootView.findViewById<TextView>(R.id.textTip)

                title.text = "什么是异常时间点火报警？"

                textTip.text = "你可根据自己的用车习惯，在摩托小E上为爱车设置异常点火时间，当物联网设备监测到你的爱车在异常时间内点火行驶时，将向你的摩托小E发送报警消息，你可以核实消息来保障你的车辆安全。"
            }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
        })

        bindUi(RxUtil.clickNoEnable(startTime), Consumer<Any> {
            // Lazy build for the case where the user taps before any settings response has built
            // the pickers.
            if (!::pvStartTime.isInitialized) initTimePickerView()
            pvStartTime.show()
        })

        bindUi(RxUtil.clickNoEnable(endTime), Consumer<Any> {
            if (!::pvEndTime.isInitialized) initTimePickerView()
            pvEndTime.show()
        })

        bindUi(RxUtil.clickNoEnable(btnArrow), Consumer<Any> {
            if (isExpand) {
                imgArrow.setImageResource(com.quick.R.drawable.vector_down_arrow_black)
                visibleLayout.visibility = View.GONE
                isExpand = false
            }
            else {
                imgArrow.setImageResource(com.quick.R.drawable.vector_up_arrow_black)
                visibleLayout.visibility = View.VISIBLE
                isExpand = true
            }

        })

        // Reloading after success makes the labels and summary reflect the stored values rather
        // than the local edits.
        mViewModel.updateLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                EventBus.getDefault().post(RefreshServiceEvent())
                ToastUtils.showShort(this, "设置成功")
                getData()
            }
            else {
                errorNoLoading(it)
            }
        })

        mViewModel.alarmLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val list = it?.data
                // Uses the first entry whose type is "UNEXPECTED_ACTIVE" and stops there; an empty
                // or missing list leaves the placeholder values in place.
                if (!list.isNullOrEmpty()) {
                    for (bean in list) {
                        if (bean.type == "UNEXPECTED_ACTIVE") {
                            switchView.toggleSwitch(bean.switch == "ON")

                            // 判断是否是默认的，如果不是，则自定义
                            if (bean.qualifier?.time_from == "23:00:00" &&
                                    bean.qualifier?.time_to == "05:00:00") {
                                checkDefault.isChecked = true
                                checkCustom.isChecked = false
                                startTime.isEnabled = false
                                endTime.isEnabled = false
                            }
                            else {
                                checkDefault.isChecked = false
                                checkCustom.isChecked = true
                                startTime.isEnabled = true
                                endTime.isEnabled = true
                            }

                            //开始时间
                            timeFrom = bean.qualifier?.time_from?:"23:00:00"
                            timeTo = bean.qualifier?.time_to?:"05:00:00"

                            startTime.text = "${DateUtil.formatTo(timeFrom, "HH:mm:ss", "HH:mm")}"
                            endTime.text = "${DateUtil.formatTo(timeTo, "HH:mm:ss", "HH:mm")}"

                            // Compares the two times on the same day: for 23:00:00 to 05:00:00 the
                            // end is earlier, so the summary says the window ends the next day;
                            // for 08:00:00 to 18:00:00 it says the same day, and equal times also
                            // count as the same day.
                            if (DateUtil.dateToTimeStamp(timeTo, "HH:mm:ss") < DateUtil.dateToTimeStamp(timeFrom, "HH:mm:ss")) {
                                textTime.text = "当前设置：${startTime.text} ~ 次日${endTime.text}为异常点火时间"
                            }
                            else {
                                textTime.text = "当前设置：${startTime.text} ~ 当日${endTime.text}为异常点火时间"
                            }
                            break
                        }
                    }

                    // Every branch builds the pickers after the labels are set, so their preset
                    // wheel positions match what is shown.
                    initTimePickerView()
                }
                else {
                    initTimePickerView()
                }
            }
            else {
                initTimePickerView()
                errorNoLoading(it)
            }
        })

        getData()
    }

    private fun initListener() {
        //打开关闭功能
        switchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView?) {
                switchView.toggleSwitch(true)
                save()
            }

            override fun toggleToOff(view: SwitchView?) {
                switchView.toggleSwitch(false)
                save()
            }

        })
    }

    private fun save() {
        // Default mode always sends the fixed window, ignoring the labels. Custom mode converts
        // the labels back, for example "22:30" to "22:30:00".
        if (checkDefault.isChecked) {
            timeFrom = "23:00:00"
            timeTo = "05:00:00"
        }
        else {
            // 23:00 转换为 23:00:00
            timeFrom = DateUtil.formatTo(startTime.text.toString(), "HH:mm", "HH:mm:ss")
            timeTo = DateUtil.formatTo(endTime.text.toString(), "HH:mm", "HH:mm:ss")
        }

        // The request always carries the type, the switch state and both times together, so each
        // save rewrites the whole setting.
        val bean = CarSettingBean()
        bean.qualifier = QualifierBean()
        bean.type = "UNEXPECTED_ACTIVE"
        bean.switch = if (switchView.isOpened) "ON" else "OFF"

        bean.qualifier?.time_from = timeFrom
        bean.qualifier?.time_to = timeTo

        // Nothing is sent and no progress is shown when getData found no vehicle or the vehicle
        // has no id.
        vehicle?.id?.let { id ->
            setProgressVisible(true)
            mViewModel.updateAlarm(id, bean)
        }
    }

    private fun getData() {
        // The vehicle field is refreshed only when stored car data exists; save relies on this
        // field.
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            vehicle = SDataProvider.getCurrVehicle()
            vehicle?.id?.let { id ->
                setProgressVisible(true)
                mViewModel.getAlarmArea(id)
            }
        }
    }

    /**
     * 初始化时间选择器
     */
    private fun initTimePickerView() {
        // 时间选择器
        pvStartTime = TimePickerBuilder(this, object : OnTimeSelectListener{
            // Reached through returnData from the finish button. It updates the label first,
            // because save reads the time from the label text.
            override fun onTimeSelect(date: Date?, v: View?) {
                startTime.text = DateUtil.formatDate(date, "HH:mm")

                save()
            }

        })
            .setLayoutRes(R.layout.pickerview_custom_time, CustomListener { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                // The custom layout replaces the library's own buttons, so these two handlers are
                // the only way to confirm or cancel from inside the dialog.
                val ivCancel = v.findViewById<ImageView>(R.id.iv_cancel)

                // Cancel only closes the dialog, so the label and the stored setting stay
                // unchanged.
                RxUtil.click(ivCancel).subscribe {
                    // 关闭弹窗
                    pvStartTime.dismiss()
                }

                // returnData passes the wheel's current time to onTimeSelect, which saves it; the
                // dialog is then closed.
                RxUtil.click(tvFinish).subscribe {
                    // 选中时间
                    pvStartTime.returnData()
                    pvStartTime.dismiss()
                }
            })
            .setContentTextSize(18)
            .setDate(DateUtil.returnCalendar(startTime.text.toString(), "HH:mm"))
            .setDividerColor(com.quick.R.color.text_light_blue.toColor())
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setOutSideCancelable(true)
            .isCyclic(true)
            .isDialog(true)
            .build()


        // 时间选择器
        pvEndTime = TimePickerBuilder(this, object : OnTimeSelectListener{
            // Works the same way as the start picker, but for the end label; save always sends
            // both times.
            override fun onTimeSelect(date: Date?, v: View?) {
                endTime.text = DateUtil.formatDate(date, "HH:mm")

                save()
            }

        })
            .setLayoutRes(R.layout.pickerview_custom_time, CustomListener { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                // Same finish and cancel behaviour as the start picker, applied to pvEndTime.
                val ivCancel = v.findViewById<ImageView>(R.id.iv_cancel)

                RxUtil.click(ivCancel).subscribe {
                    // 关闭弹窗
                    pvEndTime.dismiss()
                }

                RxUtil.click(tvFinish).subscribe {
                    // 选中时间
                    pvEndTime.returnData()
                    // Closes the dialog after the selection has been passed to onTimeSelect.
                    pvEndTime.dismiss()
                }
            })
            .setContentTextSize(18)
            .setDate(DateUtil.returnCalendar(endTime.text.toString(), "HH:mm"))
            .setDividerColor(com.quick.R.color.text_light_blue.toColor())
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setOutSideCancelable(true)
            .isCyclic(true)
            .isDialog(true)
            .build()
    }

}
