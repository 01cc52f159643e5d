/*
 * Shows the user's orders in a pull-to-refresh, load-more list and sends taps to either a payment
 * page or an order detail page. The refresh layout's two gestures call the view model, which posts
 * to two LiveData streams: the first replaces the adapter data and the second appends a page. Page
 * state lives in the view model's page counter, which the activity steps back after some failed
 * load-more calls. onResume starts a refresh, so the list reloads each time the screen comes back,
 * for example after returning from the cashier page.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.entity.MineOrderResp
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.storage.PreferencesUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList

@Route(path = "/route/benefit/mine_order")
class MineOrderActivity : IBaseActivity<MineOrderViewModel>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_refresh_list)
        // The listeners and observers below all use mViewModel, so this call stays ahead of them.
        initViewModel(MineOrderViewModel::class.java)
        mToolbar?.setTitle("我的订单")
        val orderAdapter = MineOrderListAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = orderAdapter
        orderAdapter.setEmptyView(R.layout.layout_coupon_empty,findViewById<SmartRefreshLayout>(R.id.refresh))
        val layoutEmpty = orderAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.layoutEmpty)
        // The empty layout starts hidden so nothing shows before the first load; a successful
        // refresh makes it visible again.
        layoutEmpty.visibility=View.GONE
        orderAdapter.emptyView.findViewById<AppCompatImageView>(R.id.emptyImg)
                .setImageResource(R.drawable.ic_empty_order_list)
        orderAdapter.emptyView.findViewById<AppCompatTextView>(R.id.emptyTips).text="您当前无订单记录"
        // The empty view hides its back button, so it only shows the image and the tip text.
        orderAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack).visibility= View.GONE

        orderAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if(view.id == com.quick.qymotor.R.id.btnNext){
                    // getItem can return null for a stale position, so taps on positions with no
                    // item are ignored.
                    if (orderAdapter.getItem(position)!=null){
                        // Unpaid orders ("00") open the H5 cashier page
                        if ("00" == (orderAdapter.getItem(position) as MineOrderResp).status){
                            val url: String = PreferencesUtil.getString(this@MineOrderActivity, "save_key_h5_url", "https://h5.motor.example")
                            // The cashier URL carries the amount, the order number and the current
                            // access token as query values; it reads the item three times instead
                            // of once.
                            val url2: String = "$url/appCashier?payNum=${(orderAdapter.getItem(position) as MineOrderResp?)?.payAmount}&orderNo=${(orderAdapter.getItem(position) as MineOrderResp?)?.orderNo}&type=bearer&token=${UserCache.access_token}"
                            WebViewActivity.jumpToWeb(this@MineOrderActivity, url2)
                        }
                    }
                }else if(view.id == R.id.card){
                   // A card tap opens the detail page for any status and passes orderNo under
                   // KEY_CODE, even when it is null.
                   ARouter.getInstance().build("/route/benefit/order_detail")
                           .withTransition(R.anim.right_in,  R.anim.left_out)
                           .withString("KEY_CODE",(orderAdapter.getItem(position) as MineOrderResp?)?.orderNo)
                           .navigation(this@MineOrderActivity)
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadMoreOrder()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.refreshOrder()
            }
        })

        mViewModel.orderLiveData.observe(this, Observer {
           // The spinner stops whether or not the request succeeded.
           findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            if (isSuccess(it)){
                layoutEmpty.visibility = View.VISIBLE
                // A null entries list becomes an empty list, so the adapter shows the now-visible
                // empty view.
                orderAdapter.setNewData(it?.data?.entries ?: ArrayList())
            }else{
                errorNoLoading(it)
            }
        })
        mViewModel.orderMoreLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val entries = it?.data?.entries
                if (entries != null && entries.isNotEmpty()) {
                    orderAdapter.addData(entries)
                    // With page 2 and total_page 3 more pages remain; with page 3 of 3 the else
                    // branch turns off further loading.
                    if (it!!.data!!.page < it.data!!.total_page) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                    }
                } else {
                    // A successful but empty page is treated as the end of the list.
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                }
            } else {
                // A failed page does not set no-more-data, so the user can pull up again to retry;
                // the retry asks for the same page.
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                // The page is stepped back only when isNotLoading accepts the result.
                if (isNotLoading(it)) mViewModel.page--
                errorNoLoading(it)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate makes the first load, because onCreate does not request
        // any data itself.
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

}
