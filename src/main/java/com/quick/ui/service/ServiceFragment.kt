/*
 * Shows the vehicle service dashboard. It asks the view model for the current vehicle's free
 * service period. When the LiveData result arrives, it records which services are active and
 * restyles the cards and tip texts to match. Card taps read those flags to either route to a
 * service screen through ARouter or open an explanatory dialog. Loads are started from
 * onViewCreated, from setUserVisibleHint once resumed, and from each RefreshServiceEvent received
 * while registered with EventBus between onAttach and onDestroy; all go through getData.
 */
package com.quick.ui.service

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.FreePeriodResp
import com.quick.entity.Vehicle
import com.quick.event.RefreshServiceEvent
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFragment
import com.quick.ui.main.MainActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.DateUtil
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager

import kotlinx.android.synthetic.main.fragment_service.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc: 服务 Fragment
 *
 */
@Route(path = "/route/service/service")
class ServiceFragment : IBaseFragment<ServiceViewModel>() {

    //其他报警服务状态
    private var alertServiceStatus = false
    //匪警协助状态
    private var sosServiceStatus = false
    //盗抢协助服务状态
    private var stolenServiceState: Boolean? = null
    //碰撞报警服务状态
    private var crashServiceState: Boolean? = null

    /**
     * Current vehicle picked in getData; its id is sent to the stolen-assistance screen and is
     * null until a stored car is found.
     */
    private var vehicle: Vehicle? = null

    /**
     * Registration here is paired with the unregister in onDestroy, so events reach this instance
     * for its whole attached life.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    /**
     * ThreadMode.MAIN runs the handler on the UI thread, so getData can show the progress
     * indicator from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshServiceEvent: RefreshServiceEvent?) {
        // A null event is ignored; any non-null event triggers a reload whatever it contains.
        refreshServiceEvent?.let {
            getData()
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_service, container, false)


    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be created before the click bindings and the observer below use
        // mViewModel.
        initViewModel(ServiceViewModel::class.java)
        initSpanText()
        // The shake alarm, unusual-time and safe-area cards share one gate: alertServiceStatus,
        // set once getData finds a stored car or a free-period result succeeds; until then each
        // tap shows the no-car dialog.
        bindUi(RxUtil.click(shakeAlarmLayout), io.reactivex.functions.Consumer {
            if (!alertServiceStatus) {
                showNoCarDialog()
            } else {
                ARouter.getInstance().build("/route/service/shake_alarm")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            }
        })
        bindUi(RxUtil.click(unusualCard), io.reactivex.functions.Consumer {
            if (!alertServiceStatus) {
                showNoCarDialog()
            } else {
                ARouter.getInstance().build("/route/service/unnatural_time")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            }
        })
        bindUi(RxUtil.click(safeCard), io.reactivex.functions.Consumer {
            if (!alertServiceStatus) {
                showNoCarDialog()
            } else {
                ARouter.getInstance().build("/route/home/fence")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            }
        })
        // The stolen card is gated on sosServiceStatus instead and shows the parking dialog when
        // it is inactive; stolenServiceState is passed as KEY_BOOLEAN, falling back to true while
        // the server value is null.
        bindUi(RxUtil.click(stolenCard), io.reactivex.functions.Consumer {
            if (!sosServiceStatus) {
                showNoParkDialog()
            } else {
                ARouter.getInstance().build("/route/service/stolen_assistance")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_ID", vehicle?.id)
                    .withBoolean("KEY_BOOLEAN", stolenServiceState ?: true).navigation(baseActivity)
            }
        })
        // No flag check here, because the observer enables or disables this button according to
        // sosServiceStatus.
        bindUi(RxUtil.click(btnHelpStolen), io.reactivex.functions.Consumer {
            ARouter.getInstance().build("/route/service/find_help")
                .withTransition(R.anim.right_in, R.anim.left_out).withString("KEY_INFO", "2")
                .navigation(baseActivity)
        })
        bindUi(RxUtil.click(motorNetCard), io.reactivex.functions.Consumer {
        })
        // Observed with the fragment as lifecycle owner; a failed result only shows an error toast
        // and leaves the flags and views unchanged.
        mViewModel.getFreePeriodLiveData.observe(this@ServiceFragment, Observer<Resource<FreePeriodResp>> {
            if (isSuccess(it)) {
                it!!.data!!.let {
                    stolenServiceState = it.stolenServiceState
                    alertServiceStatus = true
                    imgShake.setImageResource(R.mipmap.logo_shake_alarm)
                    imgUnusual.setImageResource(R.mipmap.logo_unnatural_alarm)
                    imgSafety.setImageResource(R.mipmap.logo_safety_area)
                    // A null sosServiceStatus is stored as false, so the stolen card opens the
                    // parking dialog. Yet the check below greys the card only for an explicit
                    // false. A null value takes the else branch, showing the active icon and a
                    // date from sosServiceEnd, or 0 when that is null.
                    sosServiceStatus = it.sosServiceStatus ?: false
                    if (false == it.sosServiceStatus) {
                        imgStolen.setImageResource(R.mipmap.logo_stolen_alarm_gery)
                        helpTips.text = "未激活"
                        helpTips.setTextColor(R.color.service_gery.toColor())
                        btnHelpStolen.isEnabled = false

                    } else {
                        imgStolen.setImageResource(R.mipmap.logo_stolen_alarm)
                        helpTips.text =
                            "服务期限至" + DateUtil.chineseDateFormat(it.sosServiceEnd ?: 0)
                        helpTips.setTextColor(R.color.service_blue.toColor())
                        btnHelpStolen.isEnabled = true
                    }

                    // Connection is checked first: connected true shows "permanent use" in blue.
                    // Otherwise a device state of true shows "device offline". Anything else,
                    // including nulls, shows "no device"; both of those are grey.
                    if (it.vehicleConnectedState != null && it.vehicleConnectedState!!) {
                        imgMotor.setImageResource(R.mipmap.logo_motor_net)
                        deviceTips.text = "永久使用"
                        deviceTips.setTextColor(R.color.service_blue.toColor())
                    } else if (it.vehicleDeviceState != null && it.vehicleDeviceState!!) {
                        imgMotor.setImageResource(R.mipmap.logo_motor_net_gery)
                        deviceTips.text = "设备离线"
                        deviceTips.setTextColor(R.color.service_gery.toColor())
                    } else {
                        imgMotor.setImageResource(R.mipmap.logo_motor_net_gery)
                        deviceTips.text = "无设备"
                        deviceTips.setTextColor(R.color.service_gery.toColor())
                    }
                }
            } else {
                errorToast(it)
            }
        })
        // First load once the views and observer exist.
        getData()

    }

    /**
     * The no-car dialog inflates its layout and binds the view with id btnNext to simply dismiss;
     * tapping outside also cancels it.
     */
    private fun showNoCarDialog() {
        CustomDialog.build(
            baseActivity as AppCompatActivity,
            R.layout.dialog_no_car_service, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val btnBack = v?.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext)
                    btnBack?.let { btn ->
                        bindUi(RxUtil.click(btn), io.reactivex.functions.Consumer {
                            dialog?.doDismiss()
                        })
                    }
                }
            }
        ).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
    }

    /**
     * Same pattern as the no-car dialog, using the no-basic-service layout.
     */
    private fun showNoBasicDialog() {
        CustomDialog.build(
            baseActivity as AppCompatActivity,
            R.layout.dialog_no_basic_service, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val btnBack = v?.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext)
                    btnBack?.let { btn ->
                        bindUi(RxUtil.click(btn), io.reactivex.functions.Consumer {
                            dialog?.doDismiss()
                        })
                    }
                }
            }
        ).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
    }

    /**
     * Two views are bound. The view with id btnNext, held as btnBack, opens the parking payment
     * page and then dismisses. The view with id btnBack, held as btnNext, only dismisses.
     */
    private fun showNoParkDialog() {
        CustomDialog.build(
            baseActivity as AppCompatActivity,
            R.layout.dialog_no_smart_parking, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val btnBack = v?.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext)
                    val btnNext = v?.findViewById<AppCompatTextView>(com.quick.qymotor.R.id.btnBack)
                    btnBack?.let { btn ->
                        bindUi(RxUtil.click(btn), io.reactivex.functions.Consumer {
                            // The page address is the H5 base stored under "save_key_h5_url", or
                            // the built-in default when none is saved. The payParkinge path is
                            // appended, with the user's access token as a query parameter.
                            val url: String =
                                "" + PreferencesUtil.getString(
                                    baseActivity,
                                    "save_key_h5_url",
                                    "https://h5.example"
                                ) +
                                        "/payParkinge?type=bearer&token=" + UserCache.access_token
                            WebViewActivity.jumpToWeb(
                                baseActivity as Activity,
                                url
                            )
                            dialog?.doDismiss()
                        })
                    }
                    btnNext?.let { btn ->
                        bindUi(RxUtil.click(btn), io.reactivex.functions.Consumer {
                            dialog?.doDismiss()
                        })
                    }
                }
            }
        ).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
    }

    /**
     * Picks the empty-state overlay from MainActivity's user checks. A user with no car sees
     * noCarView, whose button opens add-car with fromGarage true. A user with no device sees
     * noDeviceView, whose button calls the service number. Otherwise both overlays are hidden. The
     * checks are ordered, so a user matching both sees only the no-car view.
     */
    private fun initDialog() {
        if (MainActivity.isNoCarCommonUser()) {
            noCarView.visibility = View.VISIBLE
            noDeviceView.visibility = View.GONE
            bindUi(RxUtil.click(btnYes), io.reactivex.functions.Consumer {
                ARouter.getInstance().build("/route/car/add_car")
                    .withBoolean("fromGarage", true)
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            })
        } else if (MainActivity.isNoDeviceCommonUser()) {
            noCarView.visibility = View.GONE
            noDeviceView.visibility = View.VISIBLE
            bindUi(RxUtil.click(btnContact), io.reactivex.functions.Consumer {
                callServiceNumber(baseActivity)
            })
        } else {
            noCarView.visibility = View.GONE
            noDeviceView.visibility = View.GONE
        }
    }

    /**
     * 初始化跳转到提别提意见界面的文本
     */
    private fun initSpanText() {
        // Builds the footer prompt, with "提出意见" (make a suggestion) as the only clickable segment;
        // it is coloured with color_span_text and routes to the feedback screen.
        val spanTextNew =
            SimplifySpanBuild().append("若以上场景还不能满足您的需求或者您有新的服务场景，可以向我们")
                .append(
                    SpecialTextUnit("提出意见").setClickableUnit(
                        SpecialClickableUnit(spanText, object : OnClickableSpanListener {
                            override fun onClick(tv: TextView, span: CustomClickableSpan) {
                                ARouter.getInstance().build("/route/user/feed_back")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(context)
                            }
                        }).setNormalTextColor(R.color.color_span_text.toColor())
                    )
                )
        spanText.text = spanTextNew.build()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads only when the fragment is both visible and resumed. A hint arriving before
        // resume does nothing, so onViewCreated's load covers the first display.
        if (isVisibleToUser && isResumed) {
            getData()
            initDialog()
        }
    }

    private fun getData() {
        // Without a stored car nothing happens: the flags keep their previous values and the cards
        // keep their current images.
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            // Set before the request returns, so the alert cards become tappable as soon as a car
            // is stored, even if the request later fails.
            alertServiceStatus = true
            vehicle = SDataProvider.getCurrVehicle()
            vehicle?.let {
                // A vehicle without an id returns before the progress indicator is shown, so no
                // request is sent and no spinner is started.
                if (it.id == null) {
                    return
                }
                setProgressVisible(true)
                mViewModel.getFreePeriod(vehicle?.id!!)
            }
        }
    }

    /**
     * Pairs with the registration in onAttach, so a destroyed fragment stops receiving refresh
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
