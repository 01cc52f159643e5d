/*
 * Shows a paged, pull-to-refresh list of mall orders, from which the user can open an order's
 * detail page or pay for a pending one. Refresh and load-more gestures call MallOrderViewModel's
 * refreshOrder and loadMoreOrder. Its two LiveData streams then either replace or append the
 * adapter's rows, and set the refresh layout's no-more-data state. The inner adapter shows a pay
 * button, the amount owed and a close countdown only for WAIT orders, and a countdown that runs
 * out refreshes the list. A RefreshMallOrderEvent stores an order id, and the next onResume uses
 * it to force a reload.
 */
package com.quick.ui.order

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.MallOrderEntity
import com.quick.event.RefreshMallOrderEvent
import com.quick.ui.base.IBaseViewHolder
import com.quick.ui.base.LazyLoadBaseFragment
import com.quick.utils.PaymentHelper
import com.quick.widget.CountdownView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.item_mall_order_v3.view.*
import kotlinx.android.synthetic.main.layout_coupon_empty.view.*
import kotlinx.android.synthetic.main.list_refresh.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/order/mall_order")
class MallOrderFragment : LazyLoadBaseFragment<MallOrderViewModel>() {
    /**
     * Id from the last RefreshMallOrderEvent. Empty means no reload is pending, and onResume
     * clears it back to empty after using it.
     */
    private var orderId = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.list_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel(MallOrderViewModel::class.java)
        // Paired with the unregister in onDestroyView, so a re-created view does not register
        // twice, which EventBus rejects.
        EventBus.getDefault().register(this)
        val couponAdapter = MallOrderListAdapter()
        list.adapter = couponAdapter
        couponAdapter.setEmptyView(R.layout.layout_coupon_empty, refresh)
        val layoutEmpty=couponAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.layoutEmpty)
        // The empty placeholder stays hidden until the first successful load makes it visible, so
        // "no orders" is not shown before data has arrived.
        layoutEmpty.visibility=View.GONE
        couponAdapter.emptyView.emptyImg.setImageResource(R.drawable.ic_empty_order_list)
        couponAdapter.emptyView.emptyTips.text = "您当前无订单记录"
        couponAdapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack).visibility=View.GONE
        couponAdapter.setOnItemChildClickListener { _, v, position ->
            if (v.id == R.id.card) {
                // Physical goods open their own detail route, and other orders open the general
                // mall order detail. Both pass the order id under KEY_CODE.
                if (couponAdapter.getItem(position)?.isPhysicalGoods()!!){
                    ARouter.getInstance().build("/route/order/physical_goods_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_CODE", couponAdapter.getItem(position)?.id!!)
                        .navigation(baseActivity)
                }else{
                    //包含两种，待支付订单与查看订单详情
                    when(couponAdapter.getItem(position)?.orderStatus){
                        else->{
                            ARouter.getInstance().build("/route/order/mall_order_detail")
                                .withTransition(R.anim.right_in, R.anim.left_out)
                                .withString("KEY_CODE", couponAdapter.getItem(position)?.id!!)
                                .navigation(baseActivity)
                        }
                    }
                }
            } else if (v.id == com.quick.qymotor.R.id.btnNext) {
                val item = couponAdapter.getItem(position) ?: return@setOnItemChildClickListener
                // Only WAIT orders start a payment, which matches the adapter showing btnNext just
                // for that status. Dividing by 1.0 gives the Double amount that mallPayment takes.
                if ("WAIT" == item.orderStatus) {
                    PaymentHelper.mallPayment(baseActivity, item.id, item.realAmount / 1.0)
                }
            }
        }
        // Results come back through orderLiveData for a refresh and orderMoreLiveData for
        // load-more, not as return values.
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadMoreOrder()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.refreshOrder()
            }
        })
        mViewModel.orderLiveData.observe(this, Observer {
            // The refresh spinner is stopped before the success check, so it also ends when the
            // request fails.
            refresh.finishRefresh()
            if(isSuccess(it)){
                layoutEmpty.visibility=View.VISIBLE
                val pageData = it?.data
                val list = pageData?.data
                // A missing response, page or list becomes an empty list, so the adapter falls
                // back to its empty view instead of keeping stale rows.
                couponAdapter.setNewData(if (it!=null&&pageData!=null&&list!=null){
                    list
                }else{
                    mutableListOf<MallOrderEntity>()
                })
            }else{
                errorNoLoading(it)
            }
        })
        mViewModel.orderMoreLiveData.observe(this, Observer { result ->
            if (isSuccess(result)){
                // A null or empty page ends paging at once, even if the page counters say more
                // pages exist.
                if (result?.data?.data.isNullOrEmpty()) {
                    refresh.finishLoadMore()
                    refresh.setNoMoreData(true)
                }else{
                    couponAdapter.addData(result?.data?.data!!)
                    result?.data?.let {
                        //当前页数小于全部页数
                        if (it.current <it.pages ) {
                            refresh.finishLoadMore()
                        } else {
                            refresh.finishLoadMore()
                            refresh.setNoMoreData(true)
                        }
                    }
                }
            }else{
                refresh.finishLoadMore()
                // The failed page is asked for again on the next load-more.
                if (isNotLoading(result)) mViewModel.page--
                errorNoLoading(result)
            }
        })
    }
    /**
     * 图片文字列表样式
     */
    inner class MallOrderListAdapter :
        BaseQuickAdapter<MallOrderEntity, IBaseViewHolder>(R.layout.item_mall_order_v3, null) {

        /**
         * Bound views are reused, so every branch below sets btnNext, tips and timeLayout
         * explicitly rather than relying on earlier values.
         */
        override fun convert(holder: IBaseViewHolder, item: MallOrderEntity) {
            holder.addOnClickListener(R.id.card)
            holder.itemView.run {
                img.setImageResource(item.getOrderStatusIcon())
                tvProductName.text = item.transName()
                tips.text=item.geTips()
                //待付款,支持立即手动支付
                if ("WAIT" == item.orderStatus) {
                    btnNext.text = "立即支付"
                    btnNext.visibility = View.VISIBLE
                    // With payAmount 12, for example, tips become two lines: the status tip, then
                    // the label with "￥12" in the theme colour. A zero or negative amount keeps
                    // the plain tip.
                    if (item.payAmount>0){
                        tips.text=initSpanText(item.geTips(),"￥"+item.payAmount)
                    }else{
                        tips.text=item.geTips()
                    }
                    timeLayout.visibility=View.GONE
                    // A payEndTime of 0 means there is no deadline, so the countdown stays hidden.
                    if (0L != item.payEndTime) {
                        timeLayout.visibility=View.VISIBLE
                        timeLong.setEndTime(item.payEndTime)
                        timeLong.setLeftTips("")
                        timeLong.setTips("后自动关闭")
                        timeLong.start()
                        // When the timer stops, the list refreshes so that an order closed at its
                        // deadline shows its new status.
                        timeLong.setOnStopListener(object : CountdownView.OnStopListener {
                            override fun onStop() {
                                //倒计时结束刷新列表
                                refresh.autoRefresh()
                            }
                        })
                    } else {
                        timeLayout.visibility=View.GONE
                    }

                } else {
                    btnNext.visibility = View.GONE
                    timeLayout.visibility=View.GONE
                    tips.text=item.geTips()
                }
                // Registering btnNext sends its taps to the item-child listener in onViewCreated.
                holder.addOnClickListener(com.quick.qymotor.R.id.btnNext)
                holder.addOnClickListener(R.id.card)
            }
        }

        /**
         * Builds the tip text, a newline, the pending-payment label and the coloured amount as one
         * spannable.
         */
        fun initSpanText(tips:String,amountStr:String): SpannableStringBuilder {
            val simplifySpanBuild = SimplifySpanBuild()
            simplifySpanBuild.append("$tips"+"\n")
            simplifySpanBuild.append("待支付：")
            var spannableText = SpecialTextUnit(amountStr)
                    .setTextColor(R.color.theme_color.toColor())
            simplifySpanBuild.append(spannableText)
            return simplifySpanBuild.build()
        }
    }
    override fun onResume() {
        super.onResume()
        // Only runs on returns after the first visibility, because onFragmentFirstVisible handles
        // the first load.
        if (isFragmentVisible && !isFirstVisible) {
            val adapter = list.adapter as MallOrderListAdapter
            //收到刷新事件后刷新列表
            if (!TextUtils.isEmpty(orderId)) {
                // A stored event id forces a reload even when rows exist. It is then cleared so
                // that later resumes fall back to the rule below.
                refresh.autoRefresh()
                orderId=""
            }else{
                //列表已有数据时不刷新
                if (adapter.data!=null&&adapter?.data?.size!=0){
                    return
                }
                refresh.autoRefresh()
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refresh.autoRefresh()  //第一次进入触发自动刷新
    }

    /**
     * Each switch back to visible reloads the list, in addition to the resume logic.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            refresh.autoRefresh()
        }
    }
    override fun isLazy(): Boolean {
        return true
    }
    /**
     * Delivered on the main thread. It only records the id, and the reload waits until onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: RefreshMallOrderEvent?) {
        event?.let {
            orderId = it.orderId
        }
    }
    /**
     * Stops event delivery once the view, and with it the refresh layout, is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
