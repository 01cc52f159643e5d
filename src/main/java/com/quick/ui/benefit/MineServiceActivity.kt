/*
 * Shows the user's services in a pull-to-refresh list and routes each row to its next step by its
 * basic flag and serviceStatus code: binding a car, adding info, picking a date for a claim,
 * paying in an H5 cashier, or opening details. User actions call MineServiceViewModel, and the
 * LiveData observers registered in initServiceList turn its responses into list updates, toasts or
 * navigation. lastServiceItem and needAutoRefresh carry state across the agreement round trip.
 * checkAgreementState records the item, onActivityResult skips the next auto-refresh and requests
 * the status update, and the agreement observer re-checks the stored item.
 */
package com.quick.ui.benefit

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.BaseBindReq
import com.quick.entity.MineServiceListResp
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.DateUtil
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fentavel.android.lib.utils.JLogUtil

import io.reactivex.functions.Consumer

import java.util.Calendar

@Route(path = "/route/benefit/mine_service")
class MineServiceActivity : IBaseActivity<MineServiceViewModel>() {

    /**
     * When true, onResume starts a list refresh. It is reset to true after each onResume, so a
     * false value suppresses exactly one refresh.
     */
    private var needAutoRefresh = true
    /**
     * Item most recently passed to checkAgreementState. onActivityResult and the agreement-state
     * observer read it, so they must run only after a card tap has set it, or the lateinit access
     * throws.
     */
    private lateinit var lastServiceItem: MineServiceListResp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_refresh_list)
        // Runs before initServiceList, which registers observers and listeners on mViewModel.
        initViewModel(MineServiceViewModel::class.java)

        mToolbar?.let {
            it.setTitle("盗抢保障")
            it.addTextRight("支付记录")
            // The right-hand text item opens the order list with KEY_CODE "2" and closes this
            // screen, returning true to consume the click.
            it.setOnMenuItemClickListener(object : android.support.v7.widget.Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    ARouter.getInstance().build("/route/order/mine_order")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .withString("KEY_CODE", "2")
                            .navigation(this@MineServiceActivity)
                    finish()
                    return true
                }

            })
        }

        initServiceList()

        // Logs the H5 base URL stored under save_key_h5_url, or the default when none is saved.
        JLogUtil.d("h5Url = " + PreferencesUtil.getString(this, "save_key_h5_url", "https://h5.example/"))
    }

    private fun initServiceList() {
        val serviceAdapter = MineServiceListAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = serviceAdapter
        // The empty view sits inside the refresh layout and is customised below. Its layoutEmpty
        // part starts hidden so nothing shows before the first response, and the list observer
        // reveals it once a refresh succeeds.
        serviceAdapter.setEmptyView(R.layout.layout_coupon_empty, findViewById<SmartRefreshLayout>(R.id.refresh))
        val layoutEmpty = serviceAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.layoutEmpty)
        layoutEmpty.visibility = View.GONE
        serviceAdapter.emptyView.findViewById<AppCompatImageView>(R.id.emptyImg).setImageResource(R.drawable.ic_empty_service)
        serviceAdapter.emptyView.findViewById<AppCompatTextView>(R.id.emptyTips).text = "您当前无服务记录"
        val btnGoBack = serviceAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack)
        btnGoBack.visibility = View.GONE
        // Only child views are handled: btnNext acts on the row's serviceStatus, and a tap on the
        // card goes through the agreement check.
        serviceAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == com.quick.qymotor.R.id.btnNext) {
                serviceAdapter.getItem(position)?.also {
                    // Basic rows react only to status "10", which opens the car-binding dialog.
                    // Other basic statuses ignore the tap, and a null serviceId becomes an empty
                    // string.
                    if (it.isBasic) {//基础保障
                        if ("10" == it.serviceStatus) {
                            showBindCarDialog(serviceAdapter.getItem(position)?.serviceId ?: "")
                        }
                    } else {
                        // For non-basic rows, "07" opens supplement info with KEY_ID, "03" opens
                        // the claim date picker and "00" opens the cashier page. Any other code is
                        // ignored.
                        when (it.serviceStatus) {
                            "07" -> {
                                ARouter.getInstance().build("/route/benefit/supplement_info")
                                        .withTransition(R.anim.right_in, R.anim.left_out)
                                        .withString("KEY_ID", serviceAdapter.getItem(position)?.serviceId)
                                        .navigation(this)
                            }
                            "03" -> {
                                //弹出日历选择框
                                initTimePicker(serviceAdapter.getItem(position)?.serviceId ?: "")
                            }
                            "00" -> {
                                // 打开 H5 收银台
                                val h5Url = PreferencesUtil.getString(this, "save_key_h5_url", "https://h5.example")
                                // The cashier URL appends payAmount as payNum, orderNo, serviceId,
                                // type=bearer and the cached access token as query parameters to
                                // the stored H5 base.
                                val url = h5Url + "/appCashier?payNum=${serviceAdapter.getItem(position)?.payAmount}&orderNo=${serviceAdapter.getItem(position)?.orderNo}&serviceId=${serviceAdapter.getItem(position)?.serviceId}&type=bearer&token=${UserCache.access_token}"
                                WebViewActivity.jumpToWeb(this@MineServiceActivity, url)
                            }
                        }
                    }
                }
            } else if (view.id == R.id.card) {
                serviceAdapter.getItem(position)?.let {
                    checkAgreementState(it)
                }
            }
        }

        // Pull-down maps to refresh and pull-up to loadMore. Each response comes back through
        // serviceLiveData or serviceMoreLiveData below.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadMore()
            }
        })

        // A refresh response always ends the header animation first. On success the list is
        // replaced, and null entries count as empty so the empty view shows.
        mViewModel.serviceLiveData.observe(this, Observer {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            if (isSuccess(it)) {
                layoutEmpty.visibility = View.VISIBLE
                serviceAdapter.setNewData(it?.data?.entries ?: arrayListOf())
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.serviceMoreLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val list = it?.data?.entries
                // An empty page ends paging. Otherwise rows are appended, and paging continues
                // only while page is below total_page: page 2 of 3 just finishes the footer, while
                // page 3 of 3 also sets no more data.
                if (list.isNullOrEmpty()) {
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                } else {
                    serviceAdapter.addData(list)
                    it?.data?.let { entity ->
                        if (entity.page < entity.total_page) {
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                            findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                        }
                    }

                }
            } else {
                // The footer is finished on failure too, so it does not stay in the loading state.
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                errorNoLoading(it)
            }
        })

        // Answer to baseBind from the bind dialog. Success opens the service detail with the
        // returned serviceId and KEY_TYPE "base".
        mViewModel.baseBindData.observe(this, Observer {
            if (isSuccess(it)) {
                ToastUtils.showShort(this, "绑定成功")
                //跳转详情
                ARouter.getInstance().build("/route/benefit/service_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_ID", it?.data?.serviceId)
                        .withString("KEY_TYPE", "base")
                        .navigation(this)
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.claimDetailData.observe(this, Observer {
            if (isSuccess(it)) {
                // Only the first claim entry is passed on as a Parcelable. An empty or null
                // entries list leaves the screen unchanged.
                if (!it?.data?.entries.isNullOrEmpty()) {
                    ARouter.getInstance().build("/route/benefit/claim_record_detail")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .withParcelable("KEY_INFO", it?.data?.entries!![0])
                            .navigation(this)
                }
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.helpServiceLiveData.observe(this, Observer {
            // For a trigger of type CLAIMS, the claim number is chained into getClaimDetail, whose
            // observer above navigates. Other types only hide the progress indicator.
            if (isSuccess(it, false)) {
                if ("CLAIMS" == mViewModel.helpServiceTrigger.value?.type) {
                    mViewModel.getClaimDetail(it?.data?.claimNo ?: "")
                } else {
                    setProgressVisible(false)
                }

            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.agreementStateLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // When the server confirms the update, the stored item is marked agreed locally
                // and run through checkAgreementState again to reach the detail page. A false
                // result shows the returned msg.
                if (it?.data?.data == true) {
                    lastServiceItem.agreementFlag = 1
                    checkAgreementState(lastServiceItem)
                } else {
                    error(it?.data?.msg)
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    /**
     * Stores the item before branching so the agreement result can be matched back to it. Agreed
     * items open service detail with their serviceCode as KEY_TYPE, and others open the agreement
     * page for their orderNo.
     */
    private fun checkAgreementState(item: MineServiceListResp) {
        lastServiceItem = item
        if (item.isConsentAgreement()) {
            ARouter.getInstance().build("/route/benefit/service_detail")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_ID", item.serviceId)
                    .withString("KEY_TYPE", item.serviceCode)
                    .navigation(this)
        } else {
            MxkAgreementActivity.openAgreement(this, item.orderNo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 31 is handled as the agreement result. Clearing needAutoRefresh stops the
        // following onResume from reloading the list. On RESULT_OK the stored item's orderNo goes
        // to updateAgreementStatus, and any other result is only logged.
        if (requestCode == 31) {
            needAutoRefresh = false
            if (resultCode == Activity.RESULT_OK) {
                JLogUtil.d("用户同意服务协议，进入服务详情页面")
                mViewModel.updateAgreementStatus(lastServiceItem.orderNo)
            } else {
                JLogUtil.d("用户不同意服务协议")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh starts the header animation and fires onRefresh, so the list reloads on
        // every return to this screen unless onActivityResult has just cleared the flag.
        if (needAutoRefresh) {
            findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        }
        needAutoRefresh = true
    }

    private fun showBindCarDialog(serviceId: String) {
        // With no stored cars, the user is offered the add-car screen instead of the picker.
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            CustomDialog.build(this, R.layout.dialog_bind_car, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, view: View) {
                    val btnCancel = view.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnCancel)
                    val btnSure = view.findViewById<AppCompatButton>(R.id.btnSure)
                    val selectList = view.findViewById<RecyclerView>(R.id.selectList)
                    // -1 means no car is chosen yet. The sure button refuses to bind until a row
                    // has been tapped.
                    var selectPosition = -1
                    val carList = SharedPreferenceManager.instance.carListStorage.getCarList()
                    val bindCarAdapter = BindCarAdapter()
                    selectList.adapter = bindCarAdapter
                    bindCarAdapter.setNewData(carList)
                    bindCarAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Single choice: every car's select flag is cleared, the tapped one is
                            // set, and the list is resubmitted to redraw the marks.
                            carList.forEach {
                                it.select = false
                            }
                            carList[position].select = true
                            selectPosition = position
                            bindCarAdapter.setNewData(carList)
                        }
                    }

                    bindUi(RxUtil.click(btnCancel), Consumer {
                        dialog.doDismiss()
                    })

                    bindUi(RxUtil.click(btnSure), Consumer {
                        // With a selection, the chosen car's id (empty if null) and the service id
                        // go to baseBind, the progress indicator shows and the dialog closes. The
                        // result arrives through baseBindData.
                        if (selectPosition == -1) {
                            ToastUtils.showShort(this@MineServiceActivity, "请选择车辆")
                        } else {
                            val vehicle = carList[selectPosition]
                            setProgressVisible(true)
                            mViewModel.baseBind(BaseBindReq(vehicle.id ?: "", serviceId))
                            dialog.doDismiss()
                        }
                    })
                }
            })
                    .setAlign(CustomDialog.ALIGN.BOTTOM)
                    .setCancelable(true)
                    .show()
        } else {
            MessageDialog.build(this)
                    .setMessage("您还没有添加任何车辆\n请先添加车辆后再绑车")
                    .setOkButton("添加车辆")
                    .setCancelButton("取消")
                    .setCancelable(true)
                    .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(dialog: BaseDialog, v: View?): Boolean {
                            // Opens add-car with fromGarage true and dismisses the dialog.
                            // Returning true marks the click as handled.
                            ARouter.getInstance().build("/route/car/add_car")
                                    .withBoolean("fromGarage", true)
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@MineServiceActivity)
                            dialog.doDismiss()
                            return true
                        }
                    })
                    .setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
                            dialog?.doDismiss()
                            return true
                        }
                    })
                    .show()
        }
    }

    /**
     * Rebuilt on each initTimePicker call. The layout callbacks read this field, which is already
     * assigned by the time any button can be clicked.
     */
    private lateinit var timePicker: TimePickerView
    /**
     * Builds and shows a picker whose type array enables only the year, month and day wheels. The
     * chosen date is formatted as yyyy-MM-dd and sent with serviceId to applyClaim.
     */
    private fun initTimePicker(serviceId: String) {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // The range starts in 2010 at month index 1 (Calendar months count from zero) and ends at
        // the current moment, with today preselected.
        startDate.set(2010, 1, 1)
        val endDate = Calendar.getInstance()

        //时间选择器 ，自定义布局
        timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            mViewModel.applyClaim(serviceId, DateUtil.formatDate(date, "yyyy-MM-dd"))
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_select_stolen_date, { v ->
                    val btnSure = v?.findViewById<AppCompatButton>(R.id.btnSure)
                    val btnClose = v?.findViewById<AppCompatImageView>(R.id.btnClose)
                    // Sure pushes the current wheel values to the select listener and then closes.
                    // Close dismisses without submitting.
                    btnSure?.setOnClickListener {
                        timePicker.returnData()
                        timePicker.dismiss()
                    }
                    btnClose?.setOnClickListener { timePicker.dismiss() }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(1.5f)
                .setContentTextSize(20)
                .isCenterLabel(true)
                .setDividerColor(Color.TRANSPARENT)
                .build()

        timePicker.show()
    }
}
