/*
 * Shows a paged list of assistance request records and opens a record's detail screen when one is
 * tapped. onCreate wires the list to ServiceRecordViewModel. The first load and pull-to-refresh go
 * through refresh() into recordLiveData, which replaces the list. Load-more goes through
 * loadMore() into recordMoreLiveData, which appends to it. The page counter lives in the view
 * model, and this screen rolls it back when a load-more fails. When
 * MainActivity.isNoDeviceCommonUser() is true, no request is made and a no-device empty view
 * offers a call button instead.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.os.Bundle

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.entity.ServiceRecordResp
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.AlertUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_service_record.*
import kotlinx.android.synthetic.main.view_protection_no_device.view.*

@Route(path = "/route/service/service_record")
class ServiceRecordActivity : IBaseActivity<ServiceRecordViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_record)
        initViewModel(ServiceRecordViewModel::class.java)

        mToolbar?.title = "人工协助求助记录"
        val recordAdapter = ItemRecordAdapter()
        list.adapter = recordAdapter
        // Without a device, both gestures are off and refresh() is never called, so the two
        // observers below never receive a value.
        if (MainActivity.isNoDeviceCommonUser()) {
            refresh.setEnableRefresh(false)
            refresh.setEnableLoadMore(false)
            recordAdapter.setEmptyView(R.layout.view_protection_no_device, refresh)
            bindUi(RxUtil.click(recordAdapter.emptyView.btnYes)) { callServiceNumber(this) }
        } else {
            refresh.setEnableRefresh(true)
            refresh.setEnableLoadMore(true)
            recordAdapter.setEmptyView(R.layout.view_protection_no_data, refresh)

            setProgressVisible(true)
            mViewModel.refresh()
        }

        // A missing item gives a null id and status -1 in the detail route's extras.
        recordAdapter.setOnItemChildClickListener { _, _, position ->
            val entity = recordAdapter.getItem(position) as ServiceRecordResp?
            ARouter.getInstance().build("/route/service/service_detail")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_VALUE", entity?.id)
                    .withInt("KEY_CODE", entity?.status ?: -1)
                    .navigation(this)
        }
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.refresh()
                // The 2000 argument is a delay in milliseconds, so the spinner closes two seconds
                // after the request is sent rather than when the data arrives; finishLoadMore
                // below works the same way.
                refreshLayout.finishRefresh(2000)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadMore()
                refreshLayout.finishLoadMore(2000)
            }
        })

        mViewModel.recordLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // A successful but empty first page clears the list, shows a toast and stops
                // load-more.
                if (it?.data == null || it.data?.entries?.isEmpty() == true) {
                    AlertUtil.showShortToast(this, "未获取到服务记录信息")
                    recordAdapter.setNewData(null)
                    refresh.setNoMoreData(true)
                    return@Observer
                }

                val page = it.data!!
                recordAdapter.setNewData(page.entries)

                // For example, page 3 with total_page 3 marks the end, while page 2 of 3 leaves
                // load-more on.
                refresh.setNoMoreData(page.page >= page.total_page)
            } else {
                errorNoLoading(it)
            }
        })
        // Only non-empty pages are appended; an empty extra page leaves the list as it is.
        mViewModel.recordMoreLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                if (it?.data?.entries == null || it.data?.entries?.isEmpty() == true)
                    return@Observer
                recordAdapter.addData(it.data?.entries!!)
            } else {
                // The failed page is asked for again on the next load-more.
                if (isNotLoading(it)) mViewModel.page--
                errorNoLoading(it)
            }
        })
    }


}
