/*
 * Shows a paged, pull-to-refresh list of coupons filtered by couponStatus, and lets the user act
 * on a coupon. Refresh and load-more callbacks call view model list requests, and their LiveData
 * observers either replace or append the adapter's rows and update the refresh layout's footer
 * state. Tapping the use button on a coupon of type "02" requests a vehicle list, and that result
 * opens a bottom dialog to pick a vehicle. The chosen vehicle is sent in an extension request, and
 * a successful extension reloads the list; other coupons open a web page instead. The first load
 * runs when the fragment first becomes visible, and onResume reloads only while the list is empty.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.ExtendCouponUseReq
import com.quick.entity.Vehicle
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.LazyLoadBaseFragment
import com.quick.ui.web.WebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.list_refresh.*

import kotlin.jvm.JvmField

@Route(path = "/route/benefit/coupon_list")
class CouponListFragment : LazyLoadBaseFragment<MineServiceViewModel>(), IBaseFunction {

    /**
     * Placeholder container inside the adapter's empty view; it stays hidden until the first
     * successful refresh, so the empty placeholder does not show before any data has arrived.
     */
    private lateinit var layoutEmpty: View
    private val mAdapter = NewCouponListAdapter()

    /**
     * Status code passed to both list requests; it is filled by route injection under "KEY_TYPE"
     * and otherwise keeps "01".
     */
    @Autowired(name = "KEY_TYPE")
    @JvmField
    var couponStatus = "01"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.list_refresh, container, false)


    /**
     * The order matters: the view model must exist before listeners and observers use mViewModel,
     * and the adapter must be attached before observers push rows into it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel(MineServiceViewModel::class.java, true)
        initAdapter()
        initObserver()
        onClickListener()
        initData()
    }

    private fun initAdapter() {
        list.adapter = mAdapter
        // The empty view is inflated with refresh as its parent, so mAdapter.emptyView can be
        // searched for its child views right after.
        mAdapter.setEmptyView(R.layout.layout_coupon_empty, refresh)

        val emptyView = mAdapter.emptyView
        layoutEmpty = emptyView.findViewById(com.quick.qymotor.R.id.layoutEmpty)
        layoutEmpty.visibility = View.GONE

        emptyView.findViewById<AppCompatImageView>(R.id.emptyImg).setImageResource(R.drawable.ic_empty_order_list)
        emptyView.findViewById<AppCompatTextView>(R.id.emptyTips).text = "暂无优惠券"
        emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack).visibility = View.GONE

        // Only btnUse clicks act. For type "02" the progress indicator is turned on and the coupon
        // id is sent, or an empty string if the item or id is null; the vehicle list comes back
        // through couponCarData.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            //立即使用按钮
            if (view.id == com.quick.qymotor.R.id.btnUse) {
                val item = mAdapter.getItem(i)
                if ("02" == item?.couponType) {
                    setProgressVisible(true)
                    mViewModel.getCouponCarList(mAdapter.getItem(i)?.id ?: "")
                } else {
                    // Every other coupon type opens a web page whose query carries the item's
                    // productId and the user's access token.
                    val url = "https://h5.shop.example/mall//#/shop-info?id=${item?.productId}&type=bearer&token=${UserCache.access_token}"
                    WebViewActivity.jumpToWeb(requireActivity(), url)
                }
            }
        }

        // A pull-down asks for the first page and a pull-up asks for the next page, both using the
        // current couponStatus; no page number is passed from here.
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.getMoreCouponList(couponStatus)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.getNewCouponList(couponStatus)
            }

        })

    }

    override fun initObserver() {
        //获取用户车辆列表
        mViewModel.couponCarData.observe(this, Observer {
            if (isSuccess(it)) {
                showBindCarDialog(it?.data)
            } else {
                errorNoLoading(it)
            }
        })
        // 延长券
        mViewModel.couponUserData.observe(this, Observer {
            if (isSuccess(it)) {
                ToastUtils.showShort(requireActivity(), "延长券使用成功")
                refresh.autoRefresh()
            } else {
                errorNoLoading(it)
            }
        })

        //新优惠券列表
        mViewModel.newCouponLiveData.observe(this, Observer { res ->
            refresh.finishRefresh()
            if (isSuccess(res)) {
                layoutEmpty.visibility = View.VISIBLE
                mAdapter.setNewData(res?.data?.entries ?: ArrayList())
            } else {
                errorNoLoading(res)
            }
        })

        //优惠券列表的加载更多

        mViewModel.moreCouponLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val page = it?.data
                val entries = page?.entries
                if (page == null || entries == null || entries.isEmpty()) {
                    refresh.finishLoadMore()
                    refresh.setNoMoreData(true)
                } else {
                    mAdapter.addData(entries)
                    if (page.page < page.total_page) {
                        refresh.finishLoadMore()
                    } else {
                        refresh.finishLoadMore()
                        refresh.setNoMoreData(true)
                    }
                }
            } else {
                refresh.finishLoadMore()
                refresh.setNoMoreData(true)
                errorNoLoading(it)
            }
        })

    }

    /**
     * A null or empty vehicle list shows only a message dialog and returns; otherwise a
     * bottom-aligned dialog lists the vehicles to choose from.
     */
    private fun showBindCarDialog(carList: List<Vehicle>?) {
        if (carList == null || carList.isEmpty()) {
            MessageDialog.build((baseActivity as AppCompatActivity))
                    .setMessage("您当前无生效中的摩小凯订单，无法使用延长券。")
                    .setOkButton("我知道了")
                    .setCancelable(true)
                    .setOnOkButtonClickListener { baseDialog, v ->
                        baseDialog.doDismiss()
                        true
                    }.show()
            return
        }

        CustomDialog.build((baseActivity as AppCompatActivity), R.layout.dialog_bind_car, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, v: View) {
                val title = v.findViewById<AppCompatTextView>(R.id.dialogTitle)
                val tips = v.findViewById<AppCompatTextView>(R.id.dialogTips)
                val leftTips = v.findViewById<AppCompatTextView>(R.id.dialogLeftTips)
                title.text = "选择车辆"
                tips.visibility = View.GONE
                leftTips.visibility = View.INVISIBLE
                val btnCancel = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnCancel)
                val btnSure = v.findViewById<AppCompatButton>(R.id.btnSure)
                val list = v.findViewById<RecyclerView>(R.id.selectList)
                btnSure.text = "确定"
                // This is the index of the last tapped row, and -1 means no row has been tapped
                // yet; the confirm button rejects -1 with a toast.
                var selectPosition = -1

                val adapter = BindCarAdapter()
                list.adapter = adapter
                // Vehicles flagged current are pre-marked as selected for display before the first
                // draw.
                carList.forEach {
                    if (it.current) {
                        it.select = true
                    }
                }
                adapter.setNewData(carList)
                // A tap clears every select flag and then sets the tapped one, keeping a single
                // selection; setNewData with the same list redraws the rows.
                adapter.setOnItemClickListener { _, _, position ->
                    carList.forEach {
                        it.select = false
                    }
                    carList[position].select = true
                    selectPosition = position
                    adapter.setNewData(carList)
                }

                bindUi(RxUtil.click(btnCancel), Consumer {
                    dialog.doDismiss()
                })
                // A vehicle with code "1" gets the limit dialog, and the picker stays open. Any
                // other vehicle sends the view model's currentCouponId with its serviceId (empty
                // if null) and closes the picker; the result arrives through couponUserData.
                bindUi(RxUtil.click(btnSure), Consumer {

                    if (selectPosition == -1) {
                        ToastUtils.showShort(requireActivity(), "请选择车辆")
                        return@Consumer
                    }
                    val vehicle = carList[selectPosition]
                    if ("1" == vehicle.code) {
                        showErrorDialog(vehicle.carName)
                    } else {
                        setProgressVisible(true)
                        mViewModel.extendUserCoupon(ExtendCouponUseReq(mViewModel.currentCouponId, vehicle.serviceId
                                ?: ""))
                        dialog.doDismiss()
                    }
                })
            }

        })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .show()
    }

    /**
     * Tells the user the named vehicle's service time limit is reached; the OK listener dismisses
     * the dialog and returns true.
     */
    internal fun showErrorDialog(carName: String?) {
        MessageDialog.build((baseActivity as AppCompatActivity))
                .setMessage(carName + "，服务时限已达上限")
                .setOkButton("我知道了")
                .setCancelable(true)
                .setOnOkButtonClickListener { baseDialog, v ->
                    baseDialog.doDismiss()
                    true
                }.show()
    }


    /**
     * After the first visit, the list reloads on resume only when the adapter holds no rows, so a
     * filled list keeps its data.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentVisible && !isFirstVisible) {
            val adapter = list.adapter as NewCouponListAdapter
            if (adapter.data == null || adapter.data.size == 0) {
                refresh.autoRefresh()
            }
        }
    }

    override fun initData() {

    }

    override fun onClickListener() {
    }

    /**
     * Returns true so loading is tied to visibility; the first request is issued from
     * onFragmentFirstVisible.
     */
    override fun isLazy(): Boolean {
        return true
    }

    /**
     * autoRefresh fires the onRefresh listener, which requests the first page.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refresh.autoRefresh()
    }

}
