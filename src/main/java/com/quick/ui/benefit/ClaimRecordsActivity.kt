/*
 * Lists the user's claim records page by page in a RecyclerView inside a SmartRefreshLayout. A
 * pull-to-refresh calls refreshClaim, and its result on claimLiveData replaces the adapter data.
 * Loading more calls loadMoreClaim, and its result on claimMoreLiveData is appended; paging stops
 * when a page comes back empty or the current page reaches total_page. Tapping an item opens the
 * detail screen with that record. Every onResume starts a refresh, so the first load and each
 * return from the detail screen both reload page one.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 理赔记录
 */
@Route(path = "/route/benefit/claim_record")
class ClaimRecordsActivity : IBaseActivity<MineServiceViewModel>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_toolbar_refresh_list)
    initViewModel(MineServiceViewModel::class.java)
    mToolbar?.title = "赔偿记录"
    val claimAdapter = ClaimRecordsListAdapter()
    findViewById<RecyclerView>(R.id.list).adapter = claimAdapter
    claimAdapter.setEmptyView(
      R.layout.layout_coupon_empty,
      findViewById<SmartRefreshLayout>(R.id.refresh)
    )
    // The empty layout starts hidden so it cannot show before the first response; only a
    // successful refresh makes it visible.
    val empty: View = claimAdapter.getEmptyView().findViewById(com.quick.qymotor.R.id.layoutEmpty)
    empty.visibility = View.GONE
    claimAdapter.emptyView.findViewById<AppCompatImageView>(R.id.emptyImg)
      .setImageResource(R.drawable.ic_empty_claim)
    claimAdapter.emptyView.findViewById<AppCompatTextView>(R.id.emptyTips)
      .setText("您还没有申请过赔偿！")
    claimAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack).visibility = View.GONE
    // position indexes the adapter data, and the record is sent as the "KEY_INFO" parcelable that
    // the detail screen requires.
    claimAdapter.setOnItemChildClickListener { _, _, position ->
      ARouter.getInstance().build("/route/benefit/claim_record_detail")
        .withTransition(R.anim.right_in, R.anim.left_out)
        .withParcelable("KEY_INFO", claimAdapter.getItem(position))
        .navigation(this)
    }
    findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.refreshClaim()
      }

      override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.loadMoreClaim()
      }

    })
    // finishRefresh runs on both success and failure so the spinner always stops; a success with
    // null data or entries sets an empty list.
    mViewModel.claimLiveData.observe(this, Observer {
      findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
      if (isSuccess(it)) {
        empty.visibility = View.VISIBLE
        claimAdapter.setNewData(it?.data?.entries ?: ArrayList())
      } else {
        errorNoLoading(it)
      }
    })
    mViewModel.claimMoreLiveData.observe(this, Observer {
      if (isSuccess(it)) {
        val data = it?.data
        // An empty page ends loading and sets no-more-data, so no further load-more requests are
        // made.
        if (data?.entries.isNullOrEmpty()) {
          findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
          findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
        } else {
          claimAdapter.addData(data?.entries!!)
          // Example: page 2 of total_page 3 keeps load-more enabled, while page 3 of 3 marks no
          // more data.
          if (data!!.page < data.total_page) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
          } else {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
          }
        }
      } else {
        // A failure stops the spinner but leaves load-more enabled, so the user can retry.
        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        errorNoLoading(it)
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // autoRefresh fires onRefresh, which calls refreshClaim, each time the screen becomes visible,
    // including the first start.
    findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
  }


}
