/*
 * Shows the user's paged order list in a pull-to-refresh list and sends each row's taps either to
 * a payment web page or to an order detail screen. Loading is lazy: the visibility callbacks and
 * onResume call autoRefresh, and the refresh layout's listener then asks the view model to refresh
 * or to load more. The view model answers through two LiveData streams. One replaces the adapter's
 * data, and the other appends a page and decides whether more pages remain. The inner adapter
 * binds each row, adding a pay button and a countdown for unpaid orders, and a finished countdown
 * triggers another refresh.
 */
package com.quick.ui.order

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.i9i9.vo.Resource
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.PageEntity
import com.quick.entity.ServiceOrderEntity
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseViewHolder
import com.quick.ui.base.LazyLoadBaseFragment
import com.quick.ui.web.WebViewActivity
import com.quick.utils.storage.PreferencesUtil
import com.quick.widget.CountdownView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

@Route(path = "/route/order/equipment_order")
class EquipmentOrderFragment : LazyLoadBaseFragment<EquipmentOrderViewModel>() {
    /**
     * Inflates list_refresh, which must contain the list RecyclerView and the refresh
     * SmartRefreshLayout that later code looks up by id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.list_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must run before mViewModel is read, since both refresh callbacks and both
        // observers go through it.
        initViewModel(EquipmentOrderViewModel::class.java)
        val listAdapter = EquipmentOrderListAdapter()
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.adapter = listAdapter
        // The empty view is attached inside the refresh layout. Its content and back button are
        // hidden here, so nothing appears before the first successful load.
        listAdapter.setEmptyView(R.layout.layout_coupon_empty, view.findViewById(R.id.refresh))
        val layoutEmpty = listAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.layoutEmpty)
        layoutEmpty.visibility = View.GONE
        listAdapter.emptyView.findViewById<AppCompatImageView>(R.id.emptyImg).setImageResource(R.drawable.ic_empty_order_list)
        listAdapter.emptyView.findViewById<AppCompatTextView>(R.id.emptyTips).text = "您当前无订单记录"
        val btnGoBack = listAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack)
        btnGoBack.visibility = View.GONE
        // Receives only clicks on the child views registered with addOnClickListener in convert:
        // the pay button and the card.
        listAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when(view.id){
                    com.quick.qymotor.R.id.btnNext->{
                        // getItem is nullable here, and run is skipped when it returns null.
                        listAdapter.getItem(position)?.run{
                            // "00": order still awaiting payment
                            if ("00" == this.orderStatus) {
                                // The cashier base address comes from preferences, with a built-in
                                // default when nothing is saved under that key.
                                val h5Url = PreferencesUtil.getString(baseActivity, "save_key_h5_url", "https://h5.app.example")
                                // The cashier page receives the amount, the order number and the
                                // current access token as query parameters.
                                val url = "$h5Url/appCashier?payNum=${this.payAmount}&orderNo=${this.orderNo}&type=bearer&token=${UserCache.access_token}"
                                WebViewActivity.jumpToWeb(baseActivity, url)
                            }
                        }
                    }
                    // Opens the detail screen with the order's id, number and status. If the item
                    // is null, all three extras are null.
                    R.id.card ->{
                        val item = listAdapter.getItem(position)
                        ARouter.getInstance()
                                .build("/route/benefit/order_detail")
                                .withTransition(R.anim.right_in, R.anim.left_out)
                                .withString("KEY_ID", item?.id)
                                .withString("KEY_CODE", item?.orderNo)
                                .withString("KEY_STATUS", item?.orderStatus)
                                .navigation(baseActivity)
                    }
                }
            }
        })
        val refresh= view.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.refreshOrder()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadMoreOrder()
            }
        })

        // Handles the first page. The refresh spinner stops on every update, and on success the
        // data is replaced, with an empty list when the response has no entries.
        mViewModel.orderLiveData.observe(this, object : Observer<Resource<PageEntity<ServiceOrderEntity>>> {
            override fun onChanged(it: Resource<PageEntity<ServiceOrderEntity>>?) {
                refresh.finishRefresh()
                if (isSuccess(it)) {
                    // The empty view's content becomes visible only after a success, so only an
                    // empty successful result shows the no-orders message.
                    layoutEmpty.visibility = View.VISIBLE
                    listAdapter.setNewData(it?.data?.entries ?: arrayListOf())
                } else {
                    errorNoLoading(it)
                }
            }
        })


        // Handles appended pages. Every branch ends the load-more spinner, and no-more-data is set
        // when a page is empty or is the last one.
        mViewModel.orderMoreLiveData.observe(this, object : Observer<Resource<PageEntity<ServiceOrderEntity>>> {
            override fun onChanged(it: Resource<PageEntity<ServiceOrderEntity>>?) {

                if (isSuccess(it)) {
                    val entries = it?.data?.entries
                    if (entries != null && entries.isNotEmpty()) {
                        listAdapter.addData(entries)
                        // Non-null entries imply non-null data, so these assertions hold. For
                        // example, page 2 of total_page 3 only ends loading, while page 3 of 3
                        // also marks no more data.
                        if (it!!.data!!.page < it.data!!.total_page) {
                            refresh.finishLoadMore()
                        } else {
                            refresh.finishLoadMore()
                            refresh.setNoMoreData(true)
                        }
                    } else {
                        refresh.finishLoadMore()
                        refresh.setNoMoreData(true)
                    }

                } else {
                    refresh.finishLoadMore()
                    // The failed page is asked for again on the next load-more.
                    if (isNotLoading(it)) mViewModel.page--
                    errorNoLoading(it)
                }
            }
        })
    }

    /**
     * Binds one order row. Rows are recycled, so both branches set the button, the tips and the
     * countdown visibility, and no state carries over from the previous order.
     */
    inner class EquipmentOrderListAdapter : BaseQuickAdapter<ServiceOrderEntity, IBaseViewHolder>(R.layout.item_basic_data_v3, null) {
        override fun convert(helper: IBaseViewHolder, item: ServiceOrderEntity) {
            val view = helper.itemView
            view.findViewById<AppCompatTextView>(R.id.serviceName).text = "摩小凯服务"
            view.findViewById<AppCompatImageView>(R.id.img).setImageResource(item.getOrderImg())
            if ("00" == item.orderStatus) {
                view.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext).text = "立即支付"
                view.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext).visibility = View.VISIBLE
                // With a payAmount of 0 the tips are shown unchanged. With 25 they gain a second
                // line ending in "￥25" in the theme colour.
                if (item.payAmount > 0) {
                    view.findViewById<AppCompatTextView>(R.id.tips).text = initSpanText(item.geTips(), "￥${item.payAmount}")
                } else {
                    view.findViewById<AppCompatTextView>(R.id.tips).text = item.geTips()
                }
                // Hidden first and shown again only when payEndTime is not 0.
                view.findViewById<LinearLayout>(R.id.timeLayout).visibility = View.GONE
                if (0L != item.payEndTime) {
                    view.findViewById<LinearLayout>(R.id.timeLayout).visibility = View.VISIBLE
                    view.findViewById<CountdownView>(R.id.timeLong).setEndTime(item.payEndTime)
                    view.findViewById<CountdownView>(R.id.timeLong).setLeftTips("")
                    view.findViewById<CountdownView>(R.id.timeLong).setTips("后自动关闭")
                    view.findViewById<CountdownView>(R.id.timeLong).start()
                    // When the countdown runs out, the whole list reloads through the refresh
                    // layout, so rows are rebuilt from freshly loaded data.
                    view.findViewById<CountdownView>(R.id.timeLong).setOnStopListener(object :CountdownView.OnStopListener{
                        override fun onStop() {
                            this@EquipmentOrderFragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
                        }

                    })

                } else
                    view.findViewById<LinearLayout>(R.id.timeLayout).visibility = View.GONE
            } else {
                view.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.timeLayout).visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.tips).text = item.geTips()
            }
            helper.addOnClickListener(com.quick.qymotor.R.id.btnNext)
            helper.addOnClickListener(R.id.card)
        }

        /**
         * Builds two lines: the tips, then the pending-payment label followed by the amount in the
         * theme colour.
         */
        fun initSpanText(tips: String, amountStr: String): SpannableStringBuilder {
            val simplifySpanBuild = SimplifySpanBuild()
            simplifySpanBuild.append(tips + "\n")
            simplifySpanBuild.append("待支付：")
            simplifySpanBuild.append(SpecialTextUnit(amountStr).setTextColor(R.color.theme_color.toColor()))
            return simplifySpanBuild.build()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentVisible && !isFirstVisible()) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // autoRefresh goes through the listener set in onViewCreated, so this call, the one in
        // onResume and the one on visibility change all end in refreshOrder.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        }
    }

    /**
     * onViewCreated makes no request, so loading starts only from the visibility and resume
     * callbacks.
     */
    override fun isLazy(): Boolean {
        return true
    }
}
