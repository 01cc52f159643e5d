/*
 * Shows one protection order, fetched by orderCode, and offers actions that depend on its status:
 * paying through Alipay or WeChat, deleting, buying again, or opening the policy PDF. onCreate
 * registers with EventBus, observes four view-model LiveData streams, wires the two action buttons
 * and requests the detail. Each detail response goes through loadOrderInfo, which stores
 * orderStatus, orderNo, pdfUrl and vehicleVin for the button handlers and redraws the status
 * views. Payment results return as EventBus events, and a success reloads the detail. An order
 * waiting for payment runs a countdown to its deadline, and when the countdown completes the
 * detail is also reloaded.
 */
package com.quick.ui.protection

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.getSecretCardString
import com.quick.app.getSecretName
import com.quick.app.getSecretPhoneNum
import com.quick.entity.AliResponse
import com.quick.entity.ProtectionCheckBean
import com.quick.entity.ProtectionOrderDetailBean
import com.quick.entity.WXResponse
import com.quick.entity.local.ProtectionStatus
import com.quick.qymotor.wxapi.WXHelper
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.DateUtil
import com.quick.utils.MapUtil
import com.quick.utils.StringUtil
import com.quick.utils.getTimeFormatFromSeconds
import com.quick.utils.startCountDownTime
import com.quick.utils.pay.wechat.WeChatPayFailedEvent
import com.quick.utils.pay.wechat.WeChatPaySuccessEvent
import com.quick.utils.storage.SharedPreferenceManager
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Date

import kotlin.jvm.JvmField
import kotlin.math.absoluteValue

import kotlinx.android.synthetic.main.activity_protection_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * description:保障详情页
 */
@Route(path = "/route/protection/order_detail")
class ProtectionOrderDetailActivity : IBaseActivity<ProtectionOrderDetailViewModel>() {

    /**
     * Filled from the route extra "orderCode". Used to fetch the detail, to delete the order, and
     * as the refill code when a rejected order is bought again.
     */
    @Autowired(name = "orderCode")
    @JvmField
    var orderCode: String = ""
    /**
     * Starts as the status passed by the caller, so the header and buttons can render before the
     * network reply. Each loaded detail then overwrites it.
     */
    @Autowired(name = "orderStatus")
    @JvmField
    var orderStatus: Int = 1
    /**
     * Recreated on every payOrder call, so each bottom menu gets a fresh adapter.
     */
    private lateinit var payAdapter: PayMenuAdapter
    /**
     * Holds the running payment countdown so a new countdown, stopTimeCountDown or onDestroy can
     * cancel it.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Empty until the first detail loads. While orderNo is empty, both payment requests are
     * silently skipped.
     */
    private var vehicleVin: String = ""
    private var orderNo = ""
    private var pdfUrl = ""

    /**
     * Disposing the countdown stops its onComplete from calling loadOrderDetail after destruction.
     * Unregistering balances the EventBus register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownDisposable?.dispose()
        countDownDisposable = null
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protection_detail)
        initViewModel(ProtectionOrderDetailViewModel::class.java)
        EventBus.getDefault().register(this)
        // Uses the route-supplied status. loadOrderInfo calls it again once the server status is
        // known.
        initStatusViews()

        // On success, any exception while filling the views is caught and shown as a toast. That
        // includes the !! on null data and a missing vin or note.
        mViewModel.orderDetailData.observe(this, Observer {
            if (isSuccess(it)) {
                try {
                    loadOrderInfo(it?.data!!)
                } catch (e: Exception) {
                    AlertUtil.showShortToast(this, "获取订单信息失败")
                }
            } else {
                errorNoLoading(it)
            }
        })
        // A successful delete leaves the screen, because there is nothing left to show.
        mViewModel.deleteOrderData.observe(this, Observer {
            if (isSuccess(it)) {
                AlertUtil.showShortToast(this, "删除成功")
                finish()
            } else {
                errorNoLoading(it)
            }
        })
        // The server's Alipay order string is handed to aliPay, which runs the SDK off the main
        // thread.
        mViewModel.aliPayInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                if (it?.data != null) {
                    aliPay(it?.data!!)
                } else {
                    AlertUtil.showShortToast(this, "获取支付信息失败，请重新尝试")
                }
            } else {
                errorNoLoading(it)
            }
        })
        // The WeChat prepay fields go to wxPay. The outcome returns later as a
        // WeChatPaySuccessEvent or WeChatPayFailedEvent.
        mViewModel.wxPayInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                if (it?.data != null) {
                    wxPay(it?.data!!)
                } else {
                    AlertUtil.showShortToast(this, "获取支付信息失败，请重新尝试")
                }
            } else {
                errorNoLoading(it)
            }
        })

        // Both buttons go through clickBtn, so what a button does is decided by the current
        // orderStatus, not by its label.
        bindUi(RxUtil.click(btn_left), Consumer { clickBtn(false) })
        bindUi(RxUtil.click(btn_right), Consumer { clickBtn(true) })
        bindUi(RxUtil.click(btn_cms), Consumer { callServiceNumber(this) })
        loadOrderDetail()
    }

    /**
     * Maps status and button to an action. For example, status 5 with the right button calls
     * buyNewProtection(true) and reuses orderCode, while status 4 calls it with false and starts
     * from an empty code. Statuses 2 and 3 ignore the left button, which is hidden for them
     * anyway.
     */
    private fun clickBtn(isRightBtn: Boolean) {
        when (orderStatus) {
            2, 3 -> {
                // 支付 或 立即支付
                if (isRightBtn) {
                    payOrder()
                }
            }
            4 -> {
                // 删除 或 重新购买
                if (isRightBtn) {
                    buyNewProtection(false)
                } else {
                    deleteOrder()
                }
            }
            5 -> {
                // 删除 或 重新购买
                if (isRightBtn) {
                    buyNewProtection(true)
                } else {
                    deleteOrder()
                }
            }
            // For 6 and 7 the left button is labelled as a continued purchase, so it starts a
            // fresh order rather than a refill.
            6, 7 -> {
                // 查看保单 或 重新购买
                if (isRightBtn) {
                    showPDF()
                } else {
                    buyNewProtection(false)
                }
            }
            else -> {
                // Defensive: initStatusViews already hides both buttons for other statuses, and
                // this hides them again if one is tapped.
                btn_right.visibility = View.GONE
                btn_left.visibility = View.GONE
            }
        }
    }

    /**
     * pdfUrl is empty when the detail had no policyUrl, and the viewer then receives an empty
     * string.
     */
    private fun showPDF() {
        ARouter.getInstance().build("/route/protection/view_pdf").withString("pdfURL", pdfUrl)
                .withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
    }

    /**
     * A refill passes this order's code to the add_order screen, while a new purchase passes an
     * empty code. Navigation happens only if the vin is in the locally stored car list, and this
     * screen finishes afterwards.
     */
    private fun buyNewProtection(refill: Boolean) {
        val code = if (refill) orderCode else ""
        if (SharedPreferenceManager.instance.carListStorage.hasCarInList(vehicleVin)) {
            ARouter.getInstance().build("/route/protection/add_order")
                    .withBoolean("isEdit", false)
                    .withString("orderCode", code)
                    .withString("vin", vehicleVin)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
            finish()
        } else {
            AlertUtil.showShortToast(this,
                    "该车辆已被删除，无法重新购买保障，若需购买请联系客服处理")
        }

    }

    private fun deleteOrder() {
        // The delete request is sent only after the OK button. Its result arrives in the
        // deleteOrderData observer, which hides nothing itself and relies on errorNoLoading or
        // finish.
        MessageDialog.show(this, "", "删除后将不可恢复，确认删除？", "确定", "取消")
            .setOnOkButtonClickListener { dialog, v ->
                dialog.doDismiss()
                setProgressVisible(true)
                mViewModel.deleteOrder(orderCode)
                true
            }
    }

    /**
     * Menu index 0 selects Alipay. Any other index selects WeChat.
     */
    private fun payOrder() {
        payAdapter = PayMenuAdapter()
        BottomMenu.show(this, payAdapter, object : OnMenuItemClickListener {
            override fun onClick(text: String?, index: Int) {
                if (index == 0) {
                    // 支付宝
                    getAliPayData()
                } else {
                    getWeChatData()
                }
            }
        })

    }

    /**
     * Shows progress only when a request is actually sent, that is, when orderNo is known.
     */
    private fun getWeChatData() {
        if (orderNo.isNotEmpty()) {
            setProgressVisible(true)
            mViewModel.getWeChatPayInfo(orderNo)
        }
    }

    /**
     * Copies the server-signed prepay fields into a PayReq. packageValue is the fixed "Sign=WXPay"
     * value that the WeChat SDK expects for app payments.
     */
    private fun wxPay(wxResponse: WXResponse) {
        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"
        req.prepayId = wxResponse.prepayid
        req.partnerId = wxResponse.partnerid
        req.packageValue = "Sign=WXPay"
        req.nonceStr = wxResponse.noncestr
        req.timeStamp = wxResponse.timestamp
        req.sign = wxResponse.sign
        WXHelper.getInstance(this).pay(req)
    }

    /**
     * Delivered on the main thread. Reloading the detail lets the server status replace the
     * pending-payment view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxPaySuccess(event: WeChatPaySuccessEvent) {
        loadOrderDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxPayFailed(event: WeChatPayFailedEvent) {
        error("支付失败，请重新支付")
    }

    /**
     * Same guard as the WeChat path: an empty orderNo means no request and no progress indicator.
     */
    private fun getAliPayData() {
        if (orderNo.isNotEmpty()) {
            setProgressVisible(true)
            mViewModel.getAliPayInfo(orderNo)
        }
    }

    /**
     * 支付宝支付业务
     */
    private fun aliPay(aliResponse: AliResponse) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // posted as an AliPayResultEvent and handled on the main thread by aliPayProcess.
        Thread(Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(aliResponse.data, true)
            Log.d("ali", "get alipay result = $result")
            EventBus.getDefault().post(AliPayResultEvent(result))
        }).start()

    }

    /**
     * A "9000" status reloads the detail, and loadOrderDetail keeps progress visible. Any other
     * status hides progress and shows the SDK memo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aliPayProcess(event: AliPayResultEvent) {
        val payResult = event.payResult
        val resultStatus = payResult.resultStatus
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            loadOrderDetail()
        } else {
            setProgressVisible(false)
            error("支付失败：" + payResult.memo + "\n请重新支付")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadOrderInfo(data: ProtectionOrderDetailBean) {
        // These are stored before initStatusViews so that the header, buttons and later actions
        // all use the server's values.
        orderStatus = data.orderStatus
        orderNo = data.orderNo
        pdfUrl = data.policyUrl ?: ""
        initStatusViews()
        // The model and license pass through getNullString, which turns null or "null" into an
        // empty string. For example, brand "", model "null" and license null give " ", which trims
        // to blank, so the vin is shown instead.
        val vehicleStr = data.brand + getNullString(data.vehicleModel) + " " + getNullString(data.licenseNumber)
        tv_vehicle.text = if (vehicleStr.trim().isBlank()) data.vin else vehicleStr

        // Statuses 6 and up show the paid price in units of ten thousand. For example, a payPrice
        // of 125000 gives 12.5 before formatting.
        if (orderStatus >= 6) {
            layout_protection_user.visibility = View.GONE
            layout_protection_cost.visibility = View.VISIBLE
            tv_cost.text = MapUtil.moneyKeepFourString(data.payPrice / 10000.0) + " 万元"
        } else {
            layout_protection_user.visibility = View.VISIBLE
            layout_protection_cost.visibility = View.GONE
        }
        // The deadline is 24 hours after the createdAt of the first note, so this branch expects
        // notes to be non-empty. A createdAt of 0 or less leaves any countdown untouched.
        if (orderStatus == 2 || orderStatus == 3) {
            val noteBean = data.notes?.get(0) as ProtectionCheckBean
            if (noteBean.createdAt > 0) {
                val endOfPayTime = DateTime(Date(noteBean.createdAt))
                    .plusHours(24)// 订单确认时间+24小时为最晚支付时间
                val now = DateTime.now()
                val duration = Seconds.secondsBetween(endOfPayTime, now)
                // secondsBetween(endOfPayTime, now) is negative while the deadline is still ahead,
                // so absoluteValue gives the seconds left. For example, with 6 hours gone since
                // confirmation it yields -64800, and the countdown starts at 64800 s (18 h).
                // Once the deadline has passed, no countdown runs and the expiry is shown.
                if (duration.seconds < 0) {
                    startTimeCountDown(duration.seconds.absoluteValue.toLong())
                } else {
                    stopTimeCountDown()
                    tv_remainTime.text = "到期未支付"
                }
            }

        } else {
            stopTimeCountDown()
        }
        // The end date is the start date plus 2 or 3 years. The start is operantTime, or the
        // current time when operantTime is missing or not positive.
        val duration = if (data.safetyLimit == 1) 2 else 3// 1为2年，其他为三年
        val startTime = data.operantTime?: 0 // 操作日期
        val realStartTime = if (startTime > 0) {
            Date(startTime)
        } else Date()
        val start = DateUtil.pointDateFormat(realStartTime.time)
        val end = DateTime(realStartTime).plusYears(duration)
        val endStr = DateUtil.pointDateFormat(end.millis)
        tv_duration.text = "$start-$endStr"
        // drivingType 1 is an individual owner, whose name and ID are masked. Any other value is
        // shown as a company.
        if (data.drivingType == 1) {
            tv_nameTag.text = "姓名"
            tv_idCodeTag.text = "身份证号"
            // Null, empty and the literal "null" all count as missing. The view shows "无" and is
            // disabled, just as setTvDefaultString does.
            if (data.vehicleName == null || data.vehicleName.isNullOrEmpty() || data.vehicleName == "null") {
                tv_name.text="无"
                tv_userName.text="无"
                tv_name.isEnabled=false
                tv_userName.isEnabled=false
            } else {
                tv_name.isEnabled=true
                tv_name.text = getSecretName(data.vehicleName)
                tv_userName.text = getSecretName(data.vehicleName)
            }

            if (data.vehicleCard == null || data.vehicleCard.isNullOrEmpty() || data.vehicleCard == "null") {
                tv_idCode.text="无"
                tv_idCode.isEnabled=false
            } else {
                tv_idCode.isEnabled=true
                tv_idCode.text = getSecretCardString(data.vehicleCard)
            }
        } else {
            tv_nameTag.text = "公司名称"
            tv_idCodeTag.text = "公司信用代码"
            // The company name is shown as received, while the company code is masked.
            setTvDefaultString(tv_name, data.companyName, "无")
            if (data.companyCode == null || data.companyCode.isNullOrEmpty() || data.companyCode == "null") {
                tv_idCode.text="无"
                tv_idCode.isEnabled=false
            } else {
                tv_idCode.isEnabled=true
                tv_idCode.text = getSecretCardString(data.companyCode)
            }

            setTvDefaultString(tv_userName, data.companyName, "无")
        }

        // A valid number is masked. An invalid but non-empty value is shown unmasked through
        // setTvDefaultString.
        if (StringUtil.isPhoneNumber(data.vehicleMobile)) {
            tv_phone.text = getSecretPhoneNum(data.vehicleMobile!!, false)
            tv_phone.isEnabled=true
        } else {
            setTvDefaultString(tv_phone, data.vehicleMobile, "无")
        }

        if (StringUtil.isPhoneNumber(data.vehicleMobile2)) {
            tv_phone2.text = getSecretPhoneNum(data.vehicleMobile2!!, false)
            tv_phone2.isEnabled=true
        } else {
            setTvDefaultString(tv_phone2, data.vehicleMobile2, "无")
        }


        // Stored for the car-list check in buyNewProtection. The !! throws on a null vin, and the
        // observer's catch then reports the failure.
        vehicleVin = data.vin!!
        setTvDefaultString(tv_vin, data.vin, "无")
        setTvDefaultString(tv_brand, data.brand, "无")
        setTvDefaultString(tv_model, data.vehicleModel, "无")
        setTvDefaultString(tv_license, data.licenseNumber, "无")
        val buyDate = data.billTime?: 0 // 开票日期
        tv_buyDate.text = if (buyDate > 0) {
            DateUtil.pointDateFormat(Date(buyDate).time)
        } else "无"
        tv_buyCost.text = MapUtil.moneyKeepFourString(data.buyPrice / 10000.0) + " 万元"
        // Reuses the same 2 or 3 year value that was used for the coverage end date.
        tv_protection_duration.text = "$duration 年"
        val safetyStartTime = data.operantTime ?: 0 // 操作日期
        tv_protection_startTime.text = if (safetyStartTime > 0) {
            DateUtil.pointDateFormat(Date(safetyStartTime).time)
        } else "无"
        setTvDefaultString(tv_sellingShop, data.salesStore, "无")
        setTvDefaultString(tv_consultant, data.salesConsultant, "无")
        setTvDefaultString(tv_address, data.mailAddress, "无")
        tv_orderTime.text = getDateString(data.createdAt)// 订单创建时间

        // Every status after 1 shows the review record from the first note, so notes must be
        // non-empty for these statuses.
        if (orderStatus > 1) {
            // 显示审核记录
            layout_protection_check.visibility = View.VISIBLE
            layout_protection_check2.visibility = View.VISIBLE
            val orderNote = data.notes?.get(0) as ProtectionCheckBean
            tv_checkTime.text = getDateString(orderNote.createdAt)// 审核时间
            setTvDefaultString(tv_remarks, orderNote.note, "无")// 备注
        } else {
            // 不显示审核部分
            layout_protection_check.visibility = View.GONE
            layout_protection_check2.visibility = View.GONE
        }

        // The payment section is shown for 4 and for 6 and up. Without a payDate, status 4 reads
        // as expired unpaid, and the others stay blank.
        if (orderStatus >= 6 || orderStatus == 4) {
            layout_protection_pay.visibility = View.VISIBLE
            if (data.payDate > 0) {
                tv_payTime.text = getDateString(data.payDate)
            } else {
                if (orderStatus == 4) {
                    tv_payTime.text = "到期未支付"
                } else {
                    tv_payTime.text = ""
                }
            }
        } else {
            layout_protection_pay.visibility = View.GONE
        }
    }

    /**
     * The comparison is case-sensitive because ignoreCase is false, so "NULL" is kept as text.
     */
    private fun getNullString(str: String?): String {
        return if (str == null || str.equals("null", false)) {
            ""
        } else str
    }

    /**
     * Falling back to the default also disables the view. The enabled flag is what separates real
     * values from placeholders.
     */
    private fun setTvDefaultString(textView: TextView, origin: String?, default: String) {
        if (origin.isNullOrEmpty() || origin == "null") {
            textView.text = default
            textView.isEnabled = false
        } else {
            textView.text = origin
            textView.isEnabled = true
        }
    }

    /**
     * A time of 0 or less means no date and gives an empty string.
     */
    private fun getDateString(time: Long): String {
        return if (time > 0) {
            DateUtil.formatDate(time)!!
        } else ""
    }

    /**
     * Sets the title, header image, pay widgets and button labels from orderStatus alone. Only 2
     * and 3 show the pay widgets. Status 10 and unknown statuses show no buttons.
     */
    private fun initStatusViews() {
        mToolbar?.setTitle(if (orderStatus == 7) "保障详情" else "我购买的保障")
        tv_orderStatus.text = ProtectionStatus.getStatusName(orderStatus)
        when (orderStatus) {
            1 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_check)
                setPayStatus()
                setBtnStatus("", "")
            }
            2, 3 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_pay)
                setPayStatus(true)
                setBtnStatus("", "立即支付")
            }
            4 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_invalid)
                setPayStatus()
                setBtnStatus("删除", "重新购买")
            }
            7 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_ensuring)
                setPayStatus()
                setBtnStatus("继续购买", "查看保单", true)
            }
            6 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_ensuring)
                setPayStatus()
                setBtnStatus("继续购买", "查看保单", true)
            }
            5 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_refuse)
                setPayStatus()
                setBtnStatus("删除", "重新购买")
            }
            10 -> {
                iv_detail.setImageResource(R.drawable.bg_protection_detail_invalid)
                setPayStatus()
                setBtnStatus("", "")
            }
            else -> {
                setPayStatus()
                setBtnStatus("", "")
            }
        }
    }

    /**
     * The remaining-time layout is made INVISIBLE rather than GONE, so its space is kept in the
     * layout.
     */
    private fun setPayStatus(needPay: Boolean = false) {
        if (needPay) {
            tv_orderTag.visibility = View.VISIBLE
            layout_remainTime.visibility = View.VISIBLE
            tv_buyWarning.visibility= View.VISIBLE
        } else {
            tv_orderTag.visibility = View.GONE
            layout_remainTime.visibility = View.INVISIBLE
            tv_buyWarning.visibility= View.GONE
        }
    }

    /**
     * Any earlier countdown is disposed first, so only one runs. When it finishes, the detail
     * reloads, and once the deadline has passed loadOrderInfo shows the expiry text.
     */
    private fun startTimeCountDown(endTime: Long) {
        Log.i("", "CountDown max = $endTime")
        countDownDisposable?.dispose()
        countDownDisposable = startCountDownTime(
            maxTime = endTime,
            onNext = { _, _, remainSeconds ->
                tv_remainTime.text = getTimeFormatFromSeconds(remainSeconds)
            },
            onComplete = {
                Log.i("", "CountDown over")
                loadOrderDetail()
            })
    }

    /**
     * The disposable is kept rather than cleared. Disposing an already disposed countdown again
     * does nothing.
     */
    private fun stopTimeCountDown() {
        countDownDisposable?.dispose()
    }

    /**
     * An empty label hides its button. Only statuses 6 and 7 pass true, which gives the left
     * button the blue style.
     */
    private fun setBtnStatus(leftText: String, rightText: String, leftTxtColorChange:Boolean=false) {
        btn_left.text = leftText
        btn_left .visibility = if (leftText.isNotEmpty()) View.VISIBLE else View.GONE
        if(leftTxtColorChange) {
            btn_left.setTextColor(resources.getColor(R.color.color_174DCB))
            btn_left.setBackgroundResource(R.drawable.btn_white_blue_selector)
        }else{
            btn_left.setTextColor(resources.getColor(R.color.color_97))
            btn_left.setBackgroundResource(R.drawable.btn_white_selector)
        }

        btn_right.text = rightText
        btn_right.visibility = if (rightText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The result arrives in the orderDetailData observer, which handles both success and error.
     */
    private fun loadOrderDetail() {
        setProgressVisible(true)
        mViewModel.getOrderDetail(orderCode)
    }

}
