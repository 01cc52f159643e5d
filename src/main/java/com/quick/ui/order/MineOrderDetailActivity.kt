/*
 * Shows one mall order's detail screen. It loads the order by the id passed in the launch extras
 * and redraws whenever the view model's order LiveData emits. Each resume calls refresh(), and the
 * observer hands the result to showOrderDetail. That method stores it in mMallOrderDetail, resets
 * every section to a default visibility, then opens the sections that match orderStatus and
 * productType. Button handlers read the stored detail to pay, cancel, request a refund, copy the
 * code or open web pages. The cancel, refund and agent observers report the outcome and reload,
 * and refresh(Boolean) also posts RefreshMallOrderEvent over EventBus so its subscribers can
 * update.
 */
package com.quick.ui.order

import android.arch.lifecycle.Observer
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.TimeUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.entity.MallOrderAgentEntity
import com.quick.entity.MallOrderDetailEntity
import com.quick.entity.MallOrderEntity
import com.quick.event.RefreshMallOrderEvent
import com.quick.repository.UserCache
import com.quick.ui.base.BundleAction
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.MallWebViewActivity
import com.quick.utils.PaymentHelper
import com.quick.utils.WZPStringFormatUtil
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.LocalRefundReasonDialog
import com.quick.utils.dialog.MallContactTraderDialog
import com.quick.utils.dialog.MallOrderDialog
import com.quick.utils.loadMallNetPic
import com.quick.widget.MallCountdownView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_mall_order_detail.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/route/order/mall_order_detail")
class MineOrderDetailActivity: IBaseActivity<MineOrderDetailViewModel>(), BundleAction {

    /**
     * The string-keyed getString and getBoolean calls in onCreate go through BundleAction, which
     * gets the launch extras from here; with no extras this returns null.
     */
    override fun getBundle(): Bundle? {
        return intent.extras
    }

    /**
     * Null until the first agent-detail response arrives. After that, callServiceNumber reuses it
     * instead of requesting again, and nothing here resets it.
     */
    private  var mMallOrderAgentEntity: MallOrderAgentEntity? = null
    private var startStatus:Boolean = false;
    /**
     * Starts as an empty entity so handlers can read it before the first response. An empty id
     * marks that no order has been shown yet, which the failure branch of the order observer
     * checks.
     */
    var mMallOrderDetail: MallOrderDetailEntity = MallOrderDetailEntity()
    /**
     * Stays empty when the launch extras carry no KEY_CODE, and is passed unchanged to every
     * getOrderDetail call.
     */
    private var orderId:String = ""


    /**
     * Puts the text on the system clipboard as plain text with a null label. btnGoBack uses it to
     * copy codeNum.
     */
    fun copy(data: String?) {
        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val cmb = ClipData.newPlainText(null, data)
        manager.setPrimaryClip(cmb)
    }


    /**
     * Reloading on every resume means changes made on another screen, such as completing a
     * payment, appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_order_detail)
        initImmersionBar()
        initViewModel(MineOrderDetailViewModel::class.java)
        orderId = getString("KEY_CODE") ?: ""
        startStatus = getBoolean("KEY_BOOLEAN", false)
        // A success with data shows the order. A success without data hides the content and
        // renders an empty entity. A failure blanks the screen only when no order id was shown
        // before, so an earlier loaded order stays visible after a failed reload.
        mViewModel.orderDetailLiveData.observe(this@MineOrderDetailActivity, Observer {
            if (isSuccess(it)) {
                if (it?.data?.data != null) {
                    llMallOrderDetail.visibility = View.VISIBLE
                    showOrderDetail(it?.data?.data)
                } else {
                    llMallOrderDetail.visibility = View.GONE
                    showOrderDetail(MallOrderDetailEntity())
                }
            } else {
                errorNoLoading(it)
                if (mMallOrderDetail.id.isNullOrEmpty()) {
                    llMallOrderDetail.visibility = View.GONE
                    showOrderDetail(MallOrderDetailEntity())
                }
            }
        })

        // Registers the click handlers and the remaining LiveData observers, after the order
        // observer is already attached.
        initViewAndBind()
    }

    private fun initViewAndBind() {
        // While the order is WAIT, showPayOrderDetail relabels this button with the amount and it
        // starts payment. Dividing realAmount by 1.0 passes it as a Double. In other statuses it
        // contacts the agent.
        bindUi(RxUtil.clickNoEnable(btnContactTrader), Consumer {
            if (mMallOrderDetail != null) {
                if ("WAIT" == mMallOrderDetail.orderStatus) {
                    PaymentHelper.mallPayment(this, mMallOrderDetail.id, mMallOrderDetail.realAmount / 1.0)
                } else {
                    callServiceNumber(this)
                }
            } else {
                ToastUtils.showShort(this, "正在刷新订单信息!")
                refresh()
            }
        })
        // This second contact button always goes to the agent. It is only made visible in WAIT,
        // when the first button has become the pay button.
        bindUi(RxUtil.clickNoEnable(btnContactTrader2), Consumer {
            if (mMallOrderDetail != null) {
                when (mMallOrderDetail.orderStatus) {
                    else -> {
                        callServiceNumber(this)
                    }
                }
            } else {
                ToastUtils.showShort(this, "正在刷新订单信息!")
                refresh()
            }
        })

        // In WAIT, this cancels after a confirmation dialog. In UNUSE, it sends the reason typed
        // in the refund dialog. Other statuses do nothing, and showOrderDetail leaves the button
        // invisible for them.
        bindUi(RxUtil.click(btnBind), Consumer {
            if (mMallOrderDetail != null) {
                when (mMallOrderDetail.orderStatus) {
                    "WAIT" -> {
                        MallOrderDialog.show(this@MineOrderDetailActivity, R.style.myDialog, "是否确认取消订单？", "取消", "确认", false, object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                mViewModel.cancelOrder(mMallOrderDetail.id)
                            }
                        })
                    }
                    "UNUSE" -> {
                        LocalRefundReasonDialog.showDialog(this, object : InputListener {
                            override fun onNext(value: String) {
                                mViewModel.hardRefund(mMallOrderDetail.id!!, value)
                            }
                        })
                    }
                }
            } else {
                refresh()
            }
        })

        // Copies the current codeNum, which may be empty before an order is loaded, and confirms
        // with a toast.
        bindUi(RxUtil.click(btnGoBack), Consumer {
            copy(mMallOrderDetail.codeNum)
            ToastUtils.showShort(this, "复制成功")
        })

        // The thumbnail and the product name both open the same product page.
        bindUi(RxUtil.clickNoEnable(ivProductThumImg), Consumer {
            startProductDetail()
        })
        bindUi(RxUtil.clickNoEnable(tvProductName), Consumer {
            startProductDetail()
        })

        bindUi(RxUtil.clickNoEnable(llAgentName), Consumer {
            startAgentDetail()
        })
        // A cancel counts as done only when the payload also reports respSuccess; otherwise the
        // payload's msg is shown. A failure with a message is shown unless ErrorDelegate.authFail
        // handles it, in which case only the progress is hidden. Both failure paths reload the
        // order and notify subscribers. A failure without a message is ignored.
        mViewModel.cancelOrderLiveData.observe(this@MineOrderDetailActivity, Observer {
            when {
                isSuccess(it) -> {
                    when {
                        it?.data?.respSuccess() == true -> {
                            ToastUtils.showShort(this@MineOrderDetailActivity, "订单取消成功!")
                            refresh(true)
                        }
                        else -> error(it?.data?.msg)
                    }
                }
                it != null && !TextUtils.isEmpty(it.message) -> {
                    if (!ErrorDelegate.authFail(this@MineOrderDetailActivity, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })

        // Unlike the cancel observer, this treats isSuccess alone as an accepted refund request
        // and does not check respSuccess on the payload.
        mViewModel.hardRefundLiveData.observe(this@MineOrderDetailActivity, Observer {
            when {
                isSuccess(it) -> {
                    ToastUtils.showShort(this@MineOrderDetailActivity, "申请退款成功，请等待小E审核。")
                    refresh(true)
                }
                it != null && !TextUtils.isEmpty(it.message) -> {
                    if (!ErrorDelegate.authFail(this@MineOrderDetailActivity, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })

        // Caches the agent so later contact clicks skip the request, then opens the dialog with
        // the agent's phone. A failed lookup reloads the order like the other observers.
        mViewModel.agentDetailLiveData.observe(this@MineOrderDetailActivity, Observer {
            when {
                isSuccess(it) -> {
                    mMallOrderAgentEntity = it?.data?.data
                    showMallContactTraderDialog(mMallOrderAgentEntity?.contactPhone)
                }
                it != null && !TextUtils.isEmpty(it.message) -> {
                    if (!ErrorDelegate.authFail(this@MineOrderDetailActivity, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. Any
     * exception from startActivity, such as having no dialer app, is swallowed.
     */
    private fun showMallContactTraderDialog(phoneNumber: String?) {
        MallContactTraderDialog.show(this, R.style.myDialog, phoneNumber, object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$phoneNumber")
                    intent.data = data
                    startActivity(intent)
                }catch (e:Exception){
                }
            }

        })

    }

    /**
     * Builds the merchant page address from agentId plus the cached access token as query
     * parameters and opens it in MallWebViewActivity.
     */
    private fun startAgentDetail() {
        if (mMallOrderDetail != null) {
            val addr = "https://h5.mall.example/mall/#/merchant-info?id=${mMallOrderDetail.agentId}&type=bearer&token=${(UserCache.access_token)}"
            MallWebViewActivity.jumpToWeb(this, addr, true)
        } else {
            refresh()
        }
    }

    /**
     * Same as startAgentDetail, but passes productId to the product page.
     */
    private fun startProductDetail() {
        if(mMallOrderDetail != null){
            val addr = "https://h5.mall.example/mall/#/shop-info?id=${mMallOrderDetail.productId}&type=bearer&token=${(UserCache.access_token)}"
            MallWebViewActivity.jumpToWeb(this, addr, true)
        }else{
            refresh()
        }
    }

    /**
     * Shows the progress indicator, then requests the order. The result arrives through
     * orderDetailLiveData.
     */
    fun refresh() {
        setProgressVisible(true)
        mViewModel.getOrderDetail(orderId)
    }

    /**
     * Reloads without the progress indicator when isRefresh is true. RefreshMallOrderEvent is
     * posted in both cases, so false only notifies subscribers.
     */
    fun refresh(isRefresh : Boolean) {
        if(isRefresh){
            mViewModel.getOrderDetail(orderId)
        }
        EventBus.getDefault().post(RefreshMallOrderEvent(orderId))
    }

    /**
     * A null argument leaves the screen unchanged.
     */
    private fun showOrderDetail(mallOrderDetail: MallOrderDetailEntity?) {
        if (mallOrderDetail == null) {
            return
        }
        // Notifies subscribers when a reload changes the status, for example WAIT to CANCEL. On
        // the first load, the stored entity's status is empty, so nothing is posted.
        if (mMallOrderDetail != null && !TextUtils.isEmpty(mMallOrderDetail.orderStatus)) {
            if (!mallOrderDetail.orderStatus.equals(mMallOrderDetail.orderStatus)) {
                EventBus.getDefault().post(RefreshMallOrderEvent(mallOrderDetail?.id))
            }
        }
        // This must come before the rendering below, which reads mMallOrderDetail rather than the
        // parameter.
        this.mMallOrderDetail = mallOrderDetail
        //1.设置标题信息
        mToolbar?.title  = MallOrderEntity().getOrderStatusStr(mallOrderDetail?.orderStatus)
        //2.跟兑换码相关的
        llPayRealAmount.visibility = View.GONE
        llCodeNumDate.visibility = View.GONE
        llCodeNumDeal.visibility = View.GONE
        // The code card is reset to visible here because only WAIT, CANCEL and PLATFORM_COUPON
        // orders hide it later. Resetting every section keeps rows from a previous status from
        // lingering.
        cardViewCode.visibility = View.VISIBLE
        llErCodeImg.visibility = View.GONE
        cardViewApplayFlow.visibility = View.GONE
        //3.订单支付信息相关
        llOrderPayTime.visibility = View.GONE
        //4.订单额外信息
        llOrderInfo2.visibility = View.GONE
        //5.退款相关信息
        cardViewRefund.visibility = View.GONE
        llRefundApplyStatus.visibility = View.GONE
        llRefundInfo2.visibility = View.GONE
        //6.底部按钮信息
        btnContactTrader2.visibility = View.GONE
        statusTips.visibility = View.GONE
        // INVISIBLE keeps the button's layout space. Only the WAIT and UNUSE branches make it
        // visible.
        btnBind.visibility = View.INVISIBLE
        //7.设置商品图片
        tvProductExpectedScore.text = mMallOrderDetail.scoreExpectedDescription
        ivProductThumImg.loadMallNetPic(mallOrderDetail?.productThumImg, R.drawable.iv_mall_load_faile)
        tvRealAmount.text = mMallOrderDetail.formatAmount(this, 22, mMallOrderDetail.realAmount)
        tvTotalAmount.text = mMallOrderDetail.formatTotalAmount(this, 14, mMallOrderDetail.totalAmount)

        tvProductName.text = mMallOrderDetail.productName
        tvAgentName.text = mMallOrderDetail.agentName
        tvProductSpec.text = mMallOrderDetail.specsName
        // Without an agent name, the agent row and contact button are hidden. The WAIT branch
        // shows btnContactTrader again as the pay button.
        if (mMallOrderDetail?.agentName.isNullOrEmpty()) {
            llAgentName.visibility = View.GONE
            btnContactTrader.visibility = View.GONE
        } else {
            llAgentName.visibility = View.VISIBLE
            btnContactTrader.visibility = View.VISIBLE
        }
        //8.订单信息的显示
        tvOrderNum.text = mMallOrderDetail.orderNum
        // Reformats from the server pattern to one without seconds.
        tvOrderCreateTime.text = TimeUtil.format(mMallOrderDetail.createDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
        tvOrderPayTimeTitle.text = "支付时间"
        tvOrderPayTime.text = TimeUtil.format(mMallOrderDetail.payTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
        tvOrderRealAmount.text = mMallOrderDetail.formatAmount(this, 14, mMallOrderDetail.realAmount)

        tvOrderRealScoreNum.text = mMallOrderDetail.scoreAmountDescription
        if (!mMallOrderDetail.specsName.isNullOrEmpty()) {
            llProductSpec.visibility = View.VISIBLE
        } else {
            llProductSpec.visibility = View.GONE
        }
        // Other product types keep whatever title text the view already had.
        if ("RED_PACKET" == mMallOrderDetail.productType) {
            tvCodeTitle.setText("兑换码信息")
        } else if ("LOCAL_SERVICE" == mMallOrderDetail.productType) {
            tvCodeTitle.setText("核销码信息")
        }
        // The contact icon and label are restored on every render because the WAIT branch replaces
        // them with the payment label.
        ivContactTrader.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_contact_trader_black))
        ivContactTrader.visibility = View.VISIBLE
        tvContactTrader.text = "联系经销商"

        // Unknown statuses fall to the else branch, which renders like FINISH but without the
        // FINISH-only flow card.
        when (mallOrderDetail?.orderStatus) {
            "WAIT" -> {
                showPayOrderDetail()
            }
            "UNUSE" -> {
                showApplyOrderDetail()
            }
            "FINISH" -> {
                if ("RED_PACKET" == mMallOrderDetail.productType) {
                    cardViewApplayFlow.visibility = View.VISIBLE
                }else{
                    cardViewApplayFlow.visibility = View.GONE
                }
                showCompleteOrderDetail()
            }
            "CANCEL" -> {
                cardViewCode.visibility = View.GONE
                tvOrderPayTimeTitle.text = "取消时间"
                tvOrderPayTime.text = TimeUtil.format(mMallOrderDetail.cancelTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
                showCancelOrderDetail()
            }
            else -> {
                showOtherOrderDetail()
            }
        }
    }

    /**
     * Turns the payment-time row into a cancel-time row.
     */
    private fun showCancelOrderDetail() {
        llOrderPayTime.visibility = View.VISIBLE
        tvOrderPayTimeTitle.text = "取消时间"
        tvOrderPayTime.text = TimeUtil.format(mMallOrderDetail.cancelTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
        showcodeNumInfo()
        showRefundInfo()

    }

    /**
     * Shown for any orderStatus other than WAIT, UNUSE, FINISH and CANCEL.
     */
    private fun showOtherOrderDetail() {
        llOrderInfo2.visibility = View.VISIBLE
        llOrderPayTime.visibility = View.VISIBLE
        showcodeNumInfo()
        showRefundInfo()
    }

    private fun showCompleteOrderDetail() {
        llOrderInfo2.visibility = View.VISIBLE
        llOrderPayTime.visibility = View.VISIBLE
        showcodeNumInfo()
        showRefundInfo()
    }

    /**
     * The refund card appears only when refundTime is set. The review block also needs
     * refundApplyExamTime and shows "无" for an empty remark. The refunded-amount block needs
     * refundStatus AGREE and shows realAmount as the refunded sum.
     */
    private fun showRefundInfo() {
        if (!TextUtils.isEmpty(mMallOrderDetail.refundTime)) {
            cardViewRefund.visibility = View.VISIBLE
            tvRefundTime.text = TimeUtil.format(mMallOrderDetail.refundTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
            if (!TextUtils.isEmpty(mMallOrderDetail.refundApplyExamTime)) {
                llRefundApplyStatus.visibility = View.VISIBLE
                tvRefundApplyStatus.text = mMallOrderDetail.refundApplyStatusStr
                tvRefundApplyExamTime.text = TimeUtil.format(mMallOrderDetail.refundApplyExamTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
                tvRefundApplyExamRemark.text = if (TextUtils.isEmpty(mMallOrderDetail.refundApplyExamRemark)) "无" else mMallOrderDetail.refundApplyExamRemark

            }
            if ("AGREE".equals(mMallOrderDetail.refundStatus)) {
                llRefundInfo2.visibility = View.VISIBLE
                tvRefundApplyDealTime.text = TimeUtil.format(mMallOrderDetail.refundApplyDealTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
                tvRefundRealAmount.text = mMallOrderDetail.formatAmount(this, 13, mMallOrderDetail.realAmount)
                tvRefundRealScoreNum.text = mMallOrderDetail.scoreAmountDescription
            }
        }
    }

    /**
     * The !! means btnBind's helper must exist. The button is recoloured and relabelled as the
     * refund action that the click handler sends to hardRefund.
     */
    private fun showApplyOrderDetail() {
        var helper = btnBind?.helper
        helper!!.textColorNormal = ContextCompat.getColor(this,R.color.theme_color)
        btnBind.text = "申请退款"
        btnBind.visibility = View.VISIBLE
        llOrderPayTime.visibility = View.VISIBLE
        llOrderInfo2.visibility = View.VISIBLE
        showcodeNumInfo()
        showRefundInfo()

    }

    /**
     * RED_PACKET shows exchangeCode in the code row, and PLATFORM_COUPON hides the whole code
     * card. Every other type shows a code image loaded from the server by codeNum, plus the code
     * text coloured by order status.
     */
    private fun showcodeNumInfo() {
        if ("RED_PACKET" == mMallOrderDetail.productType) {
            tvCodeNum.text = mMallOrderDetail.exchangeCode
            llCodeNumDate.visibility = View.GONE
        } else if ("PLATFORM_COUPON" == mMallOrderDetail.productType) {
            cardViewCode.visibility = View.GONE
        } else {
            llErCodeImg.visibility = View.VISIBLE
            val codeNum = mMallOrderDetail.codeNum
            if (!TextUtils.isEmpty(codeNum)) {
                val addr = "https://h5.mall.example/mall/api/api/mall/order/erCode?codeNum=${codeNum}"
                ivErCodeImg.loadMallNetPic(addr, R.drawable.iv_img_detail)
                tvCodeNum.text = codeNum
            }
            if ("UNUSE".equals(mMallOrderDetail.orderStatus)) {
                tvCodeNum.setTextColor(ContextCompat.getColor(this, R.color.text_color_white))
            } else {
                tvCodeNum.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            }
            // This sets the code text even when codeNum is empty, which overwrites anything set
            // above.
            tvCodeNum.text = mMallOrderDetail.codeNum

            // Only the USED code status changes the display; WAIT and any other value keep the
            // plain coloured text.
            if (!"WAIT".equals(mMallOrderDetail.codeNumStatus)) {
                if ("USED".equals(mMallOrderDetail.codeNumStatus)) {
                    tvCodeNum.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
                    // A used code is shown grey and struck through, and the row that receives
                    // codeNumDeal shows only when that value is present.
                    val s: SpannableStringBuilder = WZPStringFormatUtil(this, mMallOrderDetail.codeNum, mMallOrderDetail.codeNum, "")
                            .SpannableStringBuilderChange(0, WZPStringFormatUtil.StringStyle.strikeThrough)
                    tvCodeNum.text = s
                    if (!TextUtils.isEmpty(mMallOrderDetail.codeNumDeal)) {
                        llCodeNumDeal.visibility = View.VISIBLE
                        codeNumDeal.text = mMallOrderDetail.codeNumDeal
                    } else {
                        llCodeNumDeal.visibility = View.GONE
                    }
                }
            }
            // The code-date row shows codeNumDate only when the server supplied one.
            if (!TextUtils.isEmpty(mMallOrderDetail.codeNumDate)) {
                llCodeNumDate.visibility = View.VISIBLE
                codeNumDate.text = mMallOrderDetail.codeNumDate
            } else {
                llCodeNumDate.visibility = View.GONE
            }
        }

    }

    /**
     * The code card is hidden for unpaid orders. btnContactTrader becomes the pay button that the
     * click handler sends to PaymentHelper.
     */
    private fun showPayOrderDetail() {
        cardViewCode.visibility = View.GONE
        btnBind.visibility = View.VISIBLE
        btnContactTrader.visibility = View.VISIBLE
        ivContactTrader.visibility = View.GONE
        tvContactTrader.text = "¥" + mMallOrderDetail.formatAmount(mMallOrderDetail.realAmount) + " 立即支付"
        llPayRealAmount.visibility = View.VISIBLE
        // Copies the agent row's visibility, so the separate contact button exists only when the
        // order has an agent.
        btnContactTrader2.visibility = llAgentName.visibility
        statusTips.visibility = View.VISIBLE
        // The countdown ends at preCancelTime, parsed with seconds.
        statusTips.setEndTime(TimeUtil.parse(mMallOrderDetail.preCancelTime, "yyyy-MM-dd HH:mm:ss"))
        statusTips.setLeftTips("")
        statusTips.setTips("后订单自动关闭")
        statusTips.start()
        // reload the order once the payment countdown runs out
        statusTips.setOnStopListener(object : MallCountdownView.OnStopListener {
            override fun onStop() {
                refresh(true)
            }
        })

    }

    /**
     * The first call only requests the agent, and the agent observer opens the dialog when the
     * reply arrives. Later calls open the dialog right away from the cached entity.
     */
    override fun callServiceNumber(context: Context) {
        if (mMallOrderAgentEntity == null) {
            setProgressVisible(true)
            mViewModel.getAgentDetail(mMallOrderDetail?.agentId)
        } else {
            showMallContactTraderDialog(mMallOrderAgentEntity?.contactPhone)
        }
    }
}
