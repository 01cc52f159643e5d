/*
 * Shows pay records in a pull-to-refresh list that loads by page. Pulling down calls getPayRecord
 * and pulling up calls getMorePayRecord on the view model, and each call feeds its own LiveData.
 * The first stream replaces the adapter's data. The second appends a page and decides whether more
 * can be loaded. The autoRefresh call at the end starts the first load through the same refresh
 * listener.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import cn.i9i9.vo.Resource
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.entity.PageEntity
import com.quick.entity.PayRecordEntity
import com.quick.ui.base.IBaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_toolbar_refresh_list.*
import kotlinx.android.synthetic.main.layout_coupon_empty.view.*

@Route(path = "/route/benefit/pay_record")
class PayRecordActivity : IBaseActivity<MineServiceViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_refresh_list)

        initViewModel(MineServiceViewModel::class.java)

        mToolbar?.setTitle("支付记录")

        val adapter = PayRecordListAdapter()
        list.adapter = adapter
        // The empty view is prepared once here: its layoutEmpty container and back button start
        // hidden, and its image and text are replaced with pay-record wording.
        adapter.setEmptyView(R.layout.layout_coupon_empty, refresh)
        val layoutEmpty: View = adapter.emptyView.findViewById(com.quick.qymotor.R.id.layoutEmpty)
        layoutEmpty.visibility = View.GONE
        adapter.emptyView.emptyImg.setImageResource(R.drawable.ic_empty_pay_record)
        adapter.emptyView.emptyTips.text = "您当前无支付记录"
        val btnGoBack: View = adapter.emptyView.findViewById(com.quick.qymotor.R.id.btnGoBack)
        btnGoBack.visibility = View.GONE

        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.getMorePayRecord()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.getPayRecord()
            }
        })

        mViewModel.payRecordLiveData
            .observe(this@PayRecordActivity, Observer<Resource<PageEntity<PayRecordEntity>>> {
                refresh.finishRefresh()
                if (isSuccess(it)){
                    // The empty content stays hidden until a load succeeds, so before that an
                    // empty list shows nothing.
                    layoutEmpty.visibility = View.VISIBLE
                    // Missing data or entries fall back to an empty list, which clears the adapter
                    // and leaves only the empty view.
                    var list: List<PayRecordEntity> = ArrayList()
                    it?.data?.entries?.let { list = it }
                    adapter.setNewData(list)
                }else{
                    errorNoLoading(it)
                }
        })

        mViewModel.payRecordMoreData
            .observe(this@PayRecordActivity, Observer<Resource<PageEntity<PayRecordEntity>>> {
                if (isSuccess(it)) {
                    // A missing or empty page ends paging, even if total_page claimed more.
                    if (it?.data?.entries.isNullOrEmpty()) {
                        refresh.finishLoadMore()
                        refresh.setNoMoreData(true)
                    } else {
                        adapter.addData(it?.data!!.entries)
                        // For example, page 2 of a total_page of 3 keeps loading enabled, while
                        // page 3 of 3 marks that there is no more data.
                        if (it?.data!!.page < it?.data!!.total_page){
                            refresh.finishLoadMore()
                        }else{
                            refresh.finishLoadMore()
                            refresh.setNoMoreData(true)
                        }
                    }
                } else {
                    // On failure the footer is released without setting no-more-data, so pulling
                    // up again retries the load.
                    refresh.finishLoadMore()
                    errorNoLoading(it)
                }
            })

        refresh.autoRefresh()
    }

}
