/*
 * Shows the user's protection orders as a pull-to-refresh, paged list and lets them delete, edit
 * or open each order. Pulling down or opening the screen calls mViewModel.getProtectionList, whose
 * result arrives on orderListData and replaces the list. Pulling up calls getMoreProtectionList,
 * whose result arrives on moreOrderData and is appended. The activity keeps the page counter in
 * mViewModel.page, setting it to 1 after a first-page load and adding one after each further page.
 * Deleting asks for confirmation, calls mViewModel.deleteOrder, and on success reloads the first
 * page through deleteOrderData.
 */
package com.quick.ui.protection

import android.arch.lifecycle.Observer
import android.os.Bundle

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.AlertUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_protection_list.*

@Route(path = "/route/protection/order_list")
class ProtectionListActivity : IBaseActivity<ProtectionListViewModel>() {
    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    // Makes the status bar transparent, pushes title_layout down below it, and uses light status
    // bar text.
    override fun initImmersionBar() {
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .titleBarMarginTop(R.id.title_layout)
                .statusBarDarkFont(false)
                .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protection_list)
        // mViewModel is read by the listeners and observers set up below, so the view model is
        // created before any of them.
        initViewModel(ProtectionListViewModel::class.java)
        bindUi(RxUtil.click(ivBack), Consumer {
            onBackPressed()
        })
        val listAdapter = ProtectionListAdapter()
        list.adapter = listAdapter
        // The no-data layout is inflated with refresh as its parent and shows whenever the adapter
        // holds no items.
        listAdapter.setEmptyView(R.layout.view_protection_no_data, refresh)
        // Child clicks only arrive for the ids the adapter registers in convert. getItem can
        // return null for a position with no item, so such clicks are ignored.
        listAdapter.setOnItemChildClickListener { _, view, position ->
            val entity = listAdapter.getItem(position)
            if (entity != null) {
                when (view.id) {
                    com.quick.qymotor.R.id.btnDel -> {
                        lastDeleteItem = position
                        deleteOrder(entity.id.toString())
                    }
                    com.quick.qymotor.R.id.btnEdit -> {
                        // Editing is only allowed while the order's VIN is still in the locally
                        // stored car list. Otherwise a toast says the vehicle was deleted and the
                        // user should contact customer service.
                        val carEntity = SharedPreferenceManager.instance.carListStorage
                                .hasCarInList(entity.vin)
                        if (carEntity) {
                            ARouter.getInstance().build("/route/protection/add_order")
                                    .withBoolean("isEdit", true)
                                    .withString("orderCode", entity.id.toString())
                                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
                        } else {
                            AlertUtil.showShortToast(this, "该车辆已被删除，无法修改订单，若需修改请联系客服处理")
                        }
                    }
                    // A tap on the row opens the order detail screen and passes the order id and
                    // its status code.
                    R.id.itemLayout -> {
                        ARouter.getInstance().build("/route/protection/order_detail")
                                .withTransition(R.anim.right_in, R.anim.left_out)
                                .withString("orderCode", entity.id.toString())
                                .withInt("orderStatus", entity.status)
                                .navigation(this)
                    }
                    else -> {
                    }
                }
            }
        }
        // With auto load more off, the next page is only requested by an explicit pull-up.
        refresh.isEnableAutoLoadMore = false
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.getProtectionList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.getMoreProtectionList()
            }
        })

        // After a successful delete, the first page is reloaded instead of the row being removed
        // locally, so paging starts again from page 1.
        mViewModel.deleteOrderData.observe(this, Observer { bean ->
            if (isSuccess(bean)) {
                AlertUtil.showShortToast(this, "删除成功")
                loadProtectionList()
            } else {
                errorNoLoading(bean)
            }
        })

        // finishRefresh runs before the success check so the refresh indicator stops on failure
        // too. Load more is disabled once page >= total_page. For example, page 1 of 1 disables
        // it, while page 1 of 3 leaves it on.
        mViewModel.orderListData.observe(this, Observer { bean ->
            refresh.finishRefresh()
            if (isSuccess(bean)) {
                mViewModel.page = 1
                if (bean?.data != null && bean.data?.entries?.isEmpty() != true) {
                    val data = bean.data ?: throw NullPointerException()
                    listAdapter.setNewData(data.entries)
                    refresh.setNoMoreData(data.page >= data.total_page)
                } else {
                    // An empty or missing first page clears the adapter so the empty view shows,
                    // and it also disables load more.
                    AlertUtil.showShortToast(this, "未获取到保障订单信息")
                    listAdapter.setNewData(null)
                    refresh.setNoMoreData(true)
                }
            } else {
                errorNoLoading(bean)
            }
        })

        mViewModel.moreOrderData.observe(this, Observer { bean ->
            refresh.finishLoadMore()
            if (isSuccess(bean)) {
                // The counter is raised on every successful response, even one with no entries.
                mViewModel.page++
                if (bean?.data != null && bean.data?.entries?.isEmpty() != true) {
                    val data = bean.data ?: throw NullPointerException()
                    listAdapter.addData(data.entries)
                    refresh.setNoMoreData(data.page >= data.total_page)
                } else {
                    AlertUtil.showShortToast(this, "未获取到更多保障订单信息")
                    refresh.setNoMoreData(true)
                }
            } else {
                errorNoLoading(bean)
            }
        })

        // The first load runs only after all observers are attached, and it shows the progress
        // indicator.
        loadProtectionList()
    }

    // Both the system back action and ivBack go through MainActivity.goBackUser instead of the
    // default finish.
    override fun onBackPressed() {
        MainActivity.goBackUser(this)
    }

    private fun loadProtectionList() {
        setProgressVisible(true)
        mViewModel.getProtectionList()
    }

    private fun deleteOrder(orderCode: String) {
        // The dialog has an empty title. The OK listener dismisses it, shows progress and requests
        // the deletion, while cancel does nothing more.
        MessageDialog.show(this, "", "删除后将不可恢复，确认删除？", "确定", "取消")
                .setOnOkButtonClickListener { baseDialog, v ->
                    baseDialog.doDismiss()
                    setProgressVisible(true)
                    mViewModel.deleteOrder(orderCode)
                    true
                }
    }

    private var lastDeleteItem = -1

}
