/*
 * Screen for the vibration alarm of the current vehicle. It loads the vehicle's settings through
 * ServiceViewModel and shows the SHAKE entry as an on/off switch plus a sensitivity slider. When
 * the user toggles the switch or releases the slider, it sends a complete SHAKE setting back
 * through updateAlarm. A successful update posts RefreshServiceEvent on EventBus and shows a
 * toast. Observers are registered before getData starts the load.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import ch.ielse.view.SwitchView
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource
import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.entity.CarSettingBean
import com.quick.entity.QualifierBean
import com.quick.entity.Vehicle
import com.quick.event.RefreshServiceEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.widget.CustomSeekBar
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_shake_alarm.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/route/service/shake_alarm")
class ShakeAlarmActivity : IBaseActivity<ServiceViewModel>() {
    /**
     * Stays null until getData finds a stored car. Every update request is skipped while it is
     * null.
     */
    private var vehicle: Vehicle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shake_alarm)
        initViewModel(ServiceViewModel::class.java)
        mToolbar?.title = "震动报警"
        // Sensitivity shown before any settings arrive, and sent if the user toggles the switch
        // before a SHAKE entry loads.
        seekBar.setProgress(50)
        initListener()
        // Tapping btnTips opens the shake-tips dialog, which binds nothing in its view and can be
        // dismissed.
        bindUi(RxUtil.clickNoEnable(btnTips), object : Consumer<Any> {
            override fun accept(any: Any?) {
                CustomDialog.build(this@ShakeAlarmActivity, R.layout.dialog_shake_tips, object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                    }
                }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
            }
        })

        mViewModel.alarmLiveData.observe(this, Observer<Resource<List<CarSettingBean>>> {
            if(!isSuccess(it)) errorNoLoading(it)
            else{
                // An empty or missing settings list is shown as alarm off. The slider keeps its
                // current value.
                if(it?.data.isNullOrEmpty())switchView.toggleSwitch(false)
                else{
                    // Only the first entry whose type is SHAKE is used; if none exists, switch and
                    // slider stay as they are. Sensitivity is truncated by toInt, so 42.7 shows as
                    // 42, and a missing value shows as 0.
                    val bean = it?.data!!.firstOrNull { it.type == "SHAKE" }
                    if (bean != null) {
                        switchView.toggleSwitch(bean.switch == "ON")
                        seekBar.setProgress(bean.qualifier?.sensitivity_of_shake?.toInt() ?: 0)
                    }
                }
            }
        })


        mViewModel.updateLiveData.observe(this, Observer<Resource<Any>> {
            if (isSuccess(it)) {
                EventBus.getDefault().post(RefreshServiceEvent())
                ToastUtils.showShort(this@ShakeAlarmActivity, "设置成功")
            } else {
                errorNoLoading(it)
            }
        })
        getData()
    }

    private fun initListener() {
        switchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView?) {
                val bean = CarSettingBean()
                bean.qualifier = QualifierBean()
                // The switch is set before isOpened is read, so the slider thumb is enabled only
                // while the alarm is on.
                view?.toggleSwitch(true)
                seekBar.setThumbEnable(switchView.isOpened)
                bean.type = "SHAKE"
                bean.switch = "ON"
                bean.qualifier?.sensitivity_of_shake = seekBar.getProgress().toDouble()
                //        震动全天
                bean.qualifier?.time_from = "00:00:00"
                bean.qualifier?.time_to = "23:59:59"
                // Inside apply, this is the vehicle id string, passed as carId. Without an id, no
                // progress indicator is shown and no request is sent.
                vehicle?.id?.apply {
                    setProgressVisible(true)
                    mViewModel.updateAlarm(this, bean)
                }
            }

            override fun toggleToOff(view: SwitchView?) {
                val bean = CarSettingBean()
                bean.qualifier = QualifierBean()
                view?.toggleSwitch(false)
                seekBar.setThumbEnable(switchView.isOpened)
                bean.type = "SHAKE"
                bean.switch = "OFF"
                bean.qualifier?.sensitivity_of_shake = seekBar.getProgress().toDouble()
                //        震动全天
                bean.qualifier?.time_from = "00:00:00"
                bean.qualifier?.time_to = "23:59:59"
                vehicle?.id?.apply {
                    setProgressVisible(true)
                    mViewModel.updateAlarm(this, bean)
                }
            }
        })

        seekBar.setOnProgressChangedListener(object : CustomSeekBar.OnProgressChangedListener {
            override fun onChanged(bar: CustomSeekBar, fromUser: Boolean, stopped: Boolean) {
                // Sends only for user changes that have stopped, so one drag produces one request
                // rather than one per step.
                if (fromUser && stopped) {
                    val bean = CarSettingBean()
                    bean.qualifier = QualifierBean()
                    bean.type = "SHAKE"
                    // Copies the switch's current state, so changing sensitivity never turns the
                    // alarm on or off.
                    bean.switch = if (switchView.isOpened) "ON" else "OFF"
                    bean.qualifier?.sensitivity_of_shake = seekBar.getProgress().toDouble()
                    //        震动全天
                    bean.qualifier?.time_from = "00:00:00"
                    bean.qualifier?.time_to = "23:59:59"
                    vehicle?.id?.apply {
                        setProgressVisible(true)
                        mViewModel.updateAlarm(this, bean)
                    }
                }
            }
        })
    }

    private fun getData() {
        // When no car is stored, nothing is loaded, vehicle stays null and the screen keeps its
        // defaults.
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            vehicle = SDataProvider.getCurrVehicle()
            vehicle?.id?.apply {
                setProgressVisible(true)
                mViewModel.getAlarmArea(this)
            }
        }
    }
}
