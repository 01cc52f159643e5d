/*
 * Shows the detail screen for one order. It loads the order by orderNo through the view model and
 * shows its status, price, action buttons and a log of rows, and it sends button taps to payment,
 * refund, a support call, info supplement or the service detail screen. Every load goes through
 * refresh(). The result comes back through orderDetailLiveData to displayOrderInfo, which sets
 * mOrderInfo, itemPrice and mServiceCode for the click handlers to read later. A refund result and
 * a return to the screen after a pause both trigger another load.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.entity.OrderDetailResp
import com.quick.entity.OrderStatusManager
import com.quick.repository.UserCache
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.web.WebViewActivity
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.MallOrderDialog
import com.quick.utils.dialog.ServiceRefundReasonDialog
import com.quick.utils.storage.PreferencesUtil

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_order_detail_v3.*

/**
 * 我的订单 详情
 *
 */
@Route(path = "/route/benefit/order_detail")
class MineOrderDetailActivity : IBaseActivity<MineOrderViewModel>(), IBaseFunction {

    // Holds the first charge item's price. It stays empty until an order with charge details is
    // shown, and the pay handler refuses to continue while it is empty.
    private var itemPrice = ""
    // Starts as "park" and is replaced by the first charge item's itemCode. It is sent as KEY_TYPE
    // to the service detail screen.
    private var mServiceCode = "park" //服务类型

    // Marked for ARouter injection from the KEY_CODE extra. It is the only key refresh() uses to
    // fetch the order.
    @Autowired(name = "KEY_CODE")
    @JvmField
    var orderNo: String = ""

    @Autowired(name = "KEY_STATUS")
    @JvmField
    var orderStatus: String = ""

    @Autowired(name = "KEY_ID")
    @JvmField
    var orderId: String = ""
    // Set only in displayOrderInfo. The pay, refund, fill-info and view-service handlers read it,
    // so they depend on a detail load having succeeded first.
    lateinit var mOrderInfo: OrderDetailResp

    // The layout and view model are set up before initObserver and onClickListener, which use the
    // synthetic views and mViewModel.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail_v3)
        initViewModel(MineOrderViewModel::class.java)
        toolbar?.title = "订单详情"
        initObserver()
        onClickListener()
        initData()
    }



    /**
     * 显示订单的状态
     */
    private fun displayOrderInfo(orderInfo: OrderDetailResp) {
        // Every optional section is hidden first, so after a reload with a new status, buttons
        // from the old status do not stay visible.
        payLayout.visibility = View.GONE
        statusTips.visibility = View.GONE
        blockCondition.visibility = View.GONE
        btnViewServiceOrder.visibility = View.GONE
        btnCall.visibility = View.GONE
        btnFillInfo.visibility = View.GONE
        mOrderInfo = orderInfo
        statusText.text = OrderStatusManager.getStatusName(orderInfo.status)
        //是否可申请退款
        btnRefund.visibility = if ("0" == orderInfo.refundButtonFlag) View.VISIBLE else View.GONE

        // Only the first charge item is used. For example, itemPrice "99.00", itemAmount 1 and
        // itemUnit "年" show as "¥99.00" and "11年"-style text built as amount plus unit, here "1年".
        if (orderInfo.chargeDetails != null && orderInfo.chargeDetails!!.isNotEmpty()) {
            orderInfo.chargeDetails!![0].let {
                itemPrice = it.itemPrice
                devicePrice.text = "¥${it.itemPrice}"
                tvPayAmount.text = "¥${it.itemPrice}"
                deviceAmount.text = "${it.itemAmount}${it.itemUnit}"
                mServiceCode = it.itemCode
            }
        } else {
            // Fixed text is shown here and itemPrice is not touched. On a first load it is still
            // empty, so tapping pay shows the amount error.
            devicePrice.text = "¥ 499.00"
            tvPayAmount.text = "¥ 499.00"
            deviceAmount.text = "1年"
        }

        // A status not listed here leaves all optional sections hidden. "02" and "16" both show
        // blockCondition.
        when (orderInfo.status) {
            "00" -> {
                //待支付，显示支付倒计时
                payLayout.visibility = View.VISIBLE
                statusTips.visibility = View.VISIBLE
                // The countdown runs to payEndTime, and the tip text is shown after the remaining
                // time.
                statusTips.setEndTime(orderInfo.payEndTime)
                statusTips.setTips("后订单自动关闭")
                statusTips.start()
            }
            "02" -> {
                blockCondition.visibility = View.VISIBLE

            }
            "03" -> {
                //可查看服务订单
                btnViewServiceOrder.visibility = View.VISIBLE
            }
            "07" -> {
                // Status "07" shows both the call button and the fill-info button.
                btnCall.visibility = View.VISIBLE
                //待补充资料
                btnFillInfo.visibility = View.VISIBLE
            }
            "16" -> {
                blockCondition.visibility = View.VISIBLE
            }
        }

        // Clearing first stops rows from piling up on each refresh. The rows are the order number,
        // then one row per log entry with its action name and time plus a remark row when a remark
        // is present, then the payment amount.
        addLayout.removeAllViews()
        addLayout.addView(getAddView("订单号", orderInfo.orderNo))
        orderInfo.orderLog?.let {
            if (it.isNotEmpty()) {
                it.forEach { orderLog ->
                    addLayout.addView(getAddView(orderLog.actionName, orderLog.createdAt))
                    if (!TextUtils.isEmpty(orderLog.actionRemark)) {
                        addLayout.addView(
                            getAddView(
                                "备注",
                                orderLog.actionRemark ?: ""
                            )
                        )
                    }
                }
            }
        }

        // The amount row is left out for status "01" or when payAmount is empty.
        if (orderInfo.status != "01" && !TextUtils.isEmpty(orderInfo.payAmount)) {
            addLayout.addView(getAddView("支付金额（元）", "¥${orderInfo.payAmount}"))
        }

    }

    // Builds one full-width title/content row. The title gets a full-width colon added, e.g. "订单号"
    // becomes "订单号：".
    private fun getAddView(title: String, content: String): View {
        val view = View.inflate(this, R.layout.item_add_order_log_v3, null)
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val tvTitle = view.findViewById<TextView>(com.quick.qymotor.R.id.tvTitle)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        tvTitle.text = "$title："
        tvContent.text = content
        return view
    }

    override fun onClickListener() {
        bindUi(RxUtil.click(btnPayNow), Consumer<Any> {
            if (TextUtils.isEmpty(itemPrice)) {
                error("订单金额异常")
                return@Consumer
            }

            // The base comes from the stored H5 preference, with a default when it is missing.
            // Price, order number and access token are appended as query parameters, then the web
            // view opens and this activity finishes.
            val url = "${PreferencesUtil.getString(
                this,
                "save_key_h5_url",
                "https://h5.app.example"
            )}/appCashier?payNum=${itemPrice}&orderNo=${mOrderInfo.orderNo}&type=bearer&token=${UserCache.access_token}"
            WebViewActivity.jumpToWeb(this, url)
            finish()
        })

        // A refund needs serviceId. The reason typed in the dialog goes to refund(), and the
        // progress indicator stays up until hardRefundLiveData reports back.
        bindUi(RxUtil.click(btnRefund), Consumer<Any> {
            if (TextUtils.isEmpty(mOrderInfo.serviceId)) {
                error("数据异常，无法退款\nError:serviceId is empty")
                return@Consumer
            }
            ServiceRefundReasonDialog.showDialog(this, object : InputListener {
                override fun onNext(content: String) {
                    setProgressVisible(true)
                    mViewModel.refund(mOrderInfo.serviceId!!, content)
                }
            })
        })

        bindUi(RxUtil.click(btnCall), Consumer<Any> {
            callServiceNumber(this)
        })

        bindUi(RxUtil.click(btnCancel), Consumer<Any> {
            //取消订单
            error("TODO 取消订单")
            MallOrderDialog.show(this, R.style.myDialog, "是否确认取消订单？", "取消", "确认", false,
                object : View.OnClickListener{
                    override fun onClick(v: View?) {
                    }
                }
            )
        })

        bindUi(RxUtil.click(btnFillInfo), Consumer<Any> {
            if (TextUtils.isEmpty(mOrderInfo.serviceId)) {
                error("数据异常，无法补充资料\nError:serviceId is empty")
                return@Consumer
            }
            // The supplement screen receives serviceId as KEY_ID.
            ARouter.getInstance().build("/route/benefit/supplement_info")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withString("KEY_ID", mOrderInfo.serviceId)
                .navigation(this@MineOrderDetailActivity)
        })

        bindUi(RxUtil.click(btnViewServiceOrder), Consumer<Any> {
            if (TextUtils.isEmpty(mOrderInfo.serviceId)) {
                error("数据异常，无法查看\nError:serviceId is empty")
                return@Consumer
            }
            // The service detail screen receives serviceId and the service code from the first
            // charge item.
            ARouter.getInstance().build("/route/benefit/service_detail")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withString("KEY_ID", mOrderInfo.serviceId)
                .withString("KEY_TYPE", mServiceCode)
                .navigation(this@MineOrderDetailActivity)
        })
    }

    override fun initObserver() {
        // A failed result goes to errorNoLoading. A successful result with null data changes
        // nothing.
        mViewModel.orderDetailLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                resource?.data?.let {
                    displayOrderInfo(it)
                }
            } else {
                errorNoLoading(resource)
            }
        })

        // On success a toast is shown and the order reloads. On a failure with a message, an auth
        // failure is left to ErrorDelegate and only the progress indicator is hidden; any other
        // failure shows the message. Both failure paths reload. A null resource, or one with an
        // empty message, is ignored.
        mViewModel.hardRefundLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                ToastUtils.showShort(
                    this@MineOrderDetailActivity,
                    "申请退款成功，请等待小E审核"
                )
                refresh()
            } else if (resource != null && !TextUtils.isEmpty(resource.message)) {
                if (!ErrorDelegate.authFail(this@MineOrderDetailActivity, resource)) {
                    error(resource.message)
                } else {
                    setProgressVisible(false)
                }
                refresh()
            }
        })

        // isSuccess is called with false here. On failure a fixed toast is shown instead of the
        // server message, followed by a reload.
        mViewModel.helpServiceLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource, false)) {
                ToastUtils.showShort(
                    this@MineOrderDetailActivity,
                    "申请退款成功"
                )
                refresh()
            } else if (resource != null && !TextUtils.isEmpty(resource.message)) {
                setProgressVisible(false)
                ToastUtils.showShort(
                    this@MineOrderDetailActivity,
                    "退款失败，请联系小E客服处理"
                )
                refresh()
            }
        })
    }

    // Lets onResume skip the reload on the first resume, because initData has already loaded the
    // order. Later resumes after a pause fetch fresh data.
    var hasPause = false
    override fun onPause() {
        super.onPause()
        hasPause = true
    }

    override fun onResume() {
        super.onResume()
        if (hasPause)
            refresh()
        hasPause = false
    }

    override fun initData() {
        refresh()
    }

    // The single load path: it shows progress, and the observer later handles the result.
    private fun refresh() {
        setProgressVisible(true)
        mViewModel.getOrderDetail(orderNo)
    }


}
