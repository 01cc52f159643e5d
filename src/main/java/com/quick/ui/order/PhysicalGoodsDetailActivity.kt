/*
 * Shows one physical-goods mall order, found by the order id in the launching extras, and lets the
 * user pay, ask for a refund, enter a return tracking number or call for help. Each onResume asks
 * MineOrderDetailViewModel for the detail. The orderDetailLiveData observer passes the result to
 * showOrderDetail, which stores it in mMallOrderDetail and redraws every section from it. Click
 * handlers start actions through the view model. Their observers then call refresh(true), which
 * reloads the detail and posts a RefreshMallOrderEvent on EventBus so other screens can update.
 * onCreate must call initViewModel before onClickListener and initObserver, because both use
 * mViewModel.
 */
package com.quick.ui.order

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.TimeUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.entity.MallOrderAgentEntity
import com.quick.entity.MallOrderDetailEntity
import com.quick.entity.MallOrderEntity
import com.quick.event.RefreshMallOrderEvent
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.BundleAction
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.web.MallWebViewActivity
import com.quick.utils.PaymentHelper
import com.quick.utils.dialog.CustomInputDialog
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.MallContactTraderDialog
import com.quick.utils.dialog.RefundReasonDialog
import com.quick.utils.loadMallNetPic
import com.quick.widget.CountdownView
import com.ruffian.library.widget.RTextView
import com.fentavel.android.lib.widget.ScaleAbleButton

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 * Callers reach this screen by this ARouter path. onCreate reads the order id from "KEY_CODE" and
 * a flag from "KEY_BOOLEAN".
 */
@Route(path = "/route/order/physical_goods_detail")
class PhysicalGoodsDetailActivity : IBaseActivity<MineOrderDetailViewModel>(), BundleAction, IBaseFunction {

    /**
     * Set from agentDetailLiveData; only its contactPhone is used, for the contact dialog.
     */
    private var mMallOrderAgentEntity: MallOrderAgentEntity? = null
    /**
     * Read from "KEY_BOOLEAN" in onCreate, false when absent.
     */
    private var startStatus = false
    /**
     * Starts as an empty entity, so the first showOrderDetail call finds an empty previous status
     * and posts no change event. The failure branch of the detail observer also checks its id to
     * tell whether anything has been shown yet.
     */
    internal var mMallOrderDetail = MallOrderDetailEntity()
    /**
     * Empty when "KEY_CODE" is missing; every detail reload and every refresh event uses this
     * value.
     */
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_order_detail_v3)
        initViewModel(MineOrderDetailViewModel::class.java)
        orderId = getString("KEY_CODE") ?: ""
        startStatus = getBoolean("KEY_BOOLEAN", false)
        // Listeners and observers are in place before onResume starts the first load.
        onClickListener()
        initObserver()
        initData()
    }

    /**
     * Loading happens in onResume instead, so the detail is fetched again each time the screen
     * returns to the foreground.
     */
    override fun initData() {

    }

    private fun showOrderDetail(entity: MallOrderDetailEntity?) {
        if (entity == null) return
        // Posts a list-refresh event only when the status really changed. For example, a previous
        // "WAIT" followed by a new "CANCEL" posts an event. On the first load the previous status
        // is empty, so nothing is posted.
        if (!TextUtils.isEmpty(mMallOrderDetail.orderStatus) && entity.orderStatus.equals(mMallOrderDetail.orderStatus).not()) {
            EventBus.getDefault().post(RefreshMallOrderEvent(entity.id))
        }
        mMallOrderDetail = entity
        mToolbar?.title = "订单详情"
        // The status label comes from the status mapping on a new MallOrderEntity.
        findViewById<AppCompatTextView>(R.id.statusText).text = MallOrderEntity().getOrderStatusStr(entity.orderStatus)

        findViewById<RelativeLayout>(R.id.addressLayout).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.addressName).text = mMallOrderDetail.receiver
        findViewById<AppCompatTextView>(R.id.addressPhone).text = mMallOrderDetail.receiverTell
        findViewById<AppCompatTextView>(R.id.addressContent).text = mMallOrderDetail.receiverAddr
        findViewById<TextView>(R.id.tvOrderLog).text = mMallOrderDetail.orderLog
        findViewById<TextView>(R.id.tvRefund7day).text = mMallOrderDetail.treatyTips
        findViewById<TextView>(R.id.btnCallSeller).visibility = if (mMallOrderDetail.needShowCallSeller()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btnApplyRefund).visibility = if (mMallOrderDetail.needShowRefund()) View.VISIBLE else View.GONE

        // Return flow: shows the tracking-number button, the official return address and a
        // countdown to returnLogisticsNoTime. When the countdown stops, refresh(true) reloads the
        // order and broadcasts the event.
        if (mMallOrderDetail.needShowOfficialAddress()) {
            findViewById<TextView>(R.id.btnInputNumber).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGfAddress).visibility = View.VISIBLE
            // The address is cached in SDataProvider across screens. Once a fetch succeeds, later
            // details show it at once without asking the view model again.
            if (SDataProvider.officialAddress != null) {
                findViewById<TextView>(R.id.tvGfAddress).text = SDataProvider.officialAddress!!.formatTips()
            } else {
                mViewModel.getOfficialAddress()
            }
            findViewById<CountdownView>(R.id.statusTips).visibility = View.VISIBLE
            findViewById<CountdownView>(R.id.statusTips).setEndTime(mMallOrderDetail.returnLogisticsNoTime)
            findViewById<CountdownView>(R.id.statusTips).setLeftTips("请填写退货单号：剩余")
            findViewById<CountdownView>(R.id.statusTips).setTips("")
            findViewById<CountdownView>(R.id.statusTips).start()
            findViewById<CountdownView>(R.id.statusTips).setOnStopListener(object : CountdownView.OnStopListener {
                override fun onStop() {
                    refresh(true)
                }
            })
        } else {
            findViewById<TextView>(R.id.tvGfAddress).visibility = View.GONE
            findViewById<TextView>(R.id.btnInputNumber).visibility = View.GONE
            findViewById<CountdownView>(R.id.statusTips).visibility = View.GONE
        }
        findViewById<RTextView>(R.id.tvProductName).text = mMallOrderDetail.productName
        loadMallNetPic(findViewById<ImageView>(R.id.ivProductThumImg), mMallOrderDetail.productThumImg, R.drawable.iv_mall_load_faile)
        findViewById<TextView>(R.id.tvRealAmount).text = mMallOrderDetail.formatAmount(this, 22, mMallOrderDetail.realAmount)
        findViewById<TextView>(R.id.tvTotalAmount).text = mMallOrderDetail.formatTotalAmount(this, 14, mMallOrderDetail.totalAmount)
        findViewById<TextView>(R.id.tvAmount1).text = mMallOrderDetail.formatTotalAmount(this, 12, mMallOrderDetail.totalAmount)
        // The discount is shown with a leading "- ", so it reads as a deduction from the total.
        findViewById<TextView>(R.id.tvAmount2).text = "- ${mMallOrderDetail.formatTotalAmount(this, 12, mMallOrderDetail.discountAmount)}"
        findViewById<TextView>(R.id.tvAmount3).text = mMallOrderDetail.formatTotalAmount(this, 12, mMallOrderDetail.realAmount)
        findViewById<RTextView>(R.id.tvProductName).text = mMallOrderDetail.productName
        // Hidden by default. Only showPayOrderDetail shows it again, so the pay button appears
        // only for "WAIT" orders.
        findViewById<ScaleAbleButton>(R.id.btnNext).visibility = View.GONE
        // "WAIT" is unpaid and gets the payment countdown, which reuses statusTips and replaces
        // any settings made above. "CANCEL" hides the paid-amount row. Every other status tries to
        // show refund info.
        when (entity.orderStatus) {
            "WAIT" -> showPayOrderDetail()
            "CANCEL" -> findViewById<LinearLayout>(R.id.rowPayAmount).visibility = View.GONE
            else -> showRefundInfo()
        }

    }

    /**
     * The dialog shows the phone number, and tapping it opens the dialer with "tel:" plus that
     * number. ACTION_DIAL only fills in the number and does not place the call. Exceptions such as
     * a missing dialer app are swallowed.
     */
    private fun showMallContactTraderDialog(phone: String?) {
        MallContactTraderDialog.show(this, R.style.myDialog, phone,
                View.OnClickListener {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phone")
                        intent.data = data
                        startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                })
    }

    /**
     * The page URL carries the product id and the user's current access token as query parameters.
     * It is opened in MallWebViewActivity.
     */
    private fun startProductDetail() {
        val url = "https://h5.shop.example/mall/#/shop-info?id=" + mMallOrderDetail.productId + "&type=bearer&token=" + UserCache.access_token
        MallWebViewActivity.jumpToWeb(this, url, true)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example after coming back from the payment flow, so the
        // status shown stays current.
        refresh()
    }

    /**
     * Used for user-visible loads, so it shows the progress indicator first. refresh(Boolean) does
     * not.
     */
    private fun refresh() {
        setProgressVisible(true)
        mViewModel.getOrderDetail(orderId)
    }

    /**
     * With false it only broadcasts the event. With true it also reloads the detail without a
     * progress indicator. The event always carries the id from the launching extras.
     */
    internal fun refresh(isRefresh: Boolean) {
        if (isRefresh) {
            mViewModel.getOrderDetail(orderId)
        }
        EventBus.getDefault().post(RefreshMallOrderEvent(orderId))
    }

    /**
     * 退款信息
     */
    private fun showRefundInfo() {
        // The refund card is shown only when refundTime is non-empty. Otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(mMallOrderDetail.refundTime)) {
            findViewById<LinearLayout>(R.id.cardViewRefund).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRefundLog).text = mMallOrderDetail.refundLog
        }
    }

    /**
     * 待付款订单详情
     */
    private fun showPayOrderDetail() {
        findViewById<CountdownView>(R.id.statusTips).visibility = View.VISIBLE
        // preCancelTime must match "yyyy-MM-dd HH:mm:ss". When the countdown ends, the detail
        // reloads so the auto-closed status appears.
        val endTime = TimeUtil.parse(mMallOrderDetail.preCancelTime, "yyyy-MM-dd HH:mm:ss")
        findViewById<CountdownView>(R.id.statusTips).setEndTime(endTime)
        findViewById<CountdownView>(R.id.statusTips).setLeftTips("")
        findViewById<CountdownView>(R.id.statusTips).setTips("后订单自动关闭")
        findViewById<CountdownView>(R.id.statusTips).start()
        findViewById<CountdownView>(R.id.statusTips).setOnStopListener(object : CountdownView.OnStopListener {
            override fun onStop() {
                refresh(true)
            }
        })
        findViewById<ScaleAbleButton>(R.id.btnNext).visibility = View.VISIBLE
    }

    /**
     * Returns the launching intent's extras, which may be null when the activity starts without
     * any.
     */
    override fun getBundle(): Bundle? {
        val intent = getIntent()
        return intent.extras
    }

    override fun onClickListener() {
        // Uses the id of the loaded detail, not the launch id. An empty id shows an error and
        // opens no dialog. The id is captured at click time, so the dialog callback submits for
        // that id even if a reload happens meanwhile.
        bindUi(RxUtil.click(findViewById<TextView>(R.id.btnInputNumber)), Consumer {
            val orderId = mMallOrderDetail.id
            if (TextUtils.isEmpty(orderId)) {
                error("数据异常，请联系客服")
                return@Consumer
            }
            CustomInputDialog.showTipsDialog(this, "请填写退货物流单号", object : InputListener {
                override fun onNext(content: String) {
                    mViewModel.saveReturnLogisticsNo(orderId!!, content)
                }
            })
        })
        bindUi(RxUtil.click(findViewById<TextView>(R.id.btnCallSeller)), Consumer {
            callServiceNumber(this)
        })
        bindUi(RxUtil.click(findViewById<ScaleAbleButton>(R.id.btnNext)), Consumer {
            // Dividing by 1.0 turns realAmount into a Double for the payment call.
            PaymentHelper.mallPayment(this, mMallOrderDetail.id, mMallOrderDetail.realAmount / 1.0)
        })
        bindUi(RxUtil.click(findViewById<TextView>(R.id.btnApplyRefund)), Consumer {
            val orderId = mMallOrderDetail.id
            if (TextUtils.isEmpty(orderId)) {
                error("数据异常，无法退款，请联系客服")
                return@Consumer
            }
            RefundReasonDialog.showDialog(this, object : InputListener {
                override fun onNext(content: String) {
                    mViewModel.hardRefund(orderId!!, content)
                }
            })
        })
        // The thumbnail and the product name both open the same product page.
        bindUi(RxUtil.clickNoEnable(findViewById<ImageView>(R.id.ivProductThumImg)), Consumer {
            startProductDetail()
        })
        bindUi(RxUtil.clickNoEnable(findViewById<RTextView>(R.id.tvProductName)), Consumer {
            startProductDetail()
        })
    }

    override fun initObserver() {
        // On success the address is cached in SDataProvider, so later details skip the fetch. On
        // failure the address view shows a load-failure text instead.
        mViewModel.officialAddressLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                SDataProvider.officialAddress = it?.data
                findViewById<TextView>(R.id.tvGfAddress).text = it?.data?.formatTips()
            } else {
                errorNoLoading(it)
                findViewById<TextView>(R.id.tvGfAddress).text = "数据加载失败"
            }
        })
        // A successful response with no order data hides the content and renders an empty entity.
        // A failed request hides the content only if nothing has been shown yet, so an order
        // already on screen stays visible.
        mViewModel.orderDetailLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                if (it?.data?.data != null) {
                    findViewById<LinearLayout>(R.id.llMallOrderDetail).visibility = View.VISIBLE
                    showOrderDetail(it.data?.data)
                } else {
                    findViewById<LinearLayout>(R.id.llMallOrderDetail).visibility = View.GONE
                    showOrderDetail(MallOrderDetailEntity())
                }
            } else {
                errorNoLoading(it)
                if (mMallOrderDetail.id.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.llMallOrderDetail).visibility = View.GONE
                    showOrderDetail(MallOrderDetailEntity())
                }
            }
        })
        // Shared error pattern for this observer and the ones below: nothing happens when the
        // message is null or empty. Otherwise, if ErrorDelegate.authFail returns false the message
        // is shown, and if it returns true the progress indicator is hidden. In both cases the
        // order is reloaded with refresh(true).
        mViewModel.cancelOrderLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                ToastUtils.showShort(this, "订单取消成功!")
                refresh(true)
            } else {
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    if (!ErrorDelegate.authFail(this, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })
        mViewModel.saveReturnNumLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // The request can succeed while the server rejects it. In that case respSuccess is
                // false, its msg is shown, and no reload follows.
                if (it!!.data?.respSuccess() == true) {
                    ToastUtils.showShort(this, "运单号填写成功，请等待小E审核。")
                    refresh(true)
                } else {
                    error(it.data?.msg)
                }
            } else {
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    if (!ErrorDelegate.authFail(this, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })
        mViewModel.hardRefundLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // Same split as the tracking-number save: only a server-confirmed refund shows the
                // toast and reloads.
                if (it?.data?.respSuccess() == true) {
                    ToastUtils.showShort(this, "申请退款成功，请等待小E审核。")
                    refresh(true)
                } else {
                    error(it?.data?.msg)
                }
            } else {
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    if (!ErrorDelegate.authFail(this, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })
        mViewModel.agentDetailLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // The dialog opens on any success, even when the payload is null, in which case a
                // null phone is passed on.
                mMallOrderAgentEntity = it?.data?.data
                showMallContactTraderDialog(mMallOrderAgentEntity?.contactPhone)
            } else {
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    if (!ErrorDelegate.authFail(this, it)) {
                        error(it.message)
                    } else {
                        setProgressVisible(false)
                    }
                    refresh(true)
                }
            }
        })

    }

}
