/*
 * Shows a fragment's list of coupons, loaded through MineServiceViewModel, and switches between
 * that list and an empty layout. Once the activity exists, onActivityCreated builds the view
 * model, the adapter and the observer, then asks for data, so results reach an adapter that
 * already exists. Each successful Resource either fills the adapter or hides the list, and a
 * failed one goes to errorNoLoading. couponStatus, set from the "KEY_TYPE" argument by ARouter
 * injection, is passed to the adapter when it is created.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.quick.databinding.FragmentCouponListExpiredBinding
import com.quick.entity.CouponListResp
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.LazyLoadBaseFragment
import com.quick.ui.main.MainActivity

import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_coupon_list_expired.view.*

class CouponListExpiredFragment : LazyLoadBaseFragment<MineServiceViewModel>(), IBaseFunction {
    private lateinit var couponListAdapter: CouponListExpiredAdapter
    // Stays "00" until ARouter injection overwrites it, and it must be set before initAdapter
    // reads it.
    @Autowired(name = "KEY_TYPE")
    @JvmField
    var couponStatus: String = "00"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentCouponListExpiredBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: the view model and adapter must exist before the observer uses them, and
        // the observer must be registered before initData starts a load.
        initViewModel(MineServiceViewModel::class.java)
        initAdapter()
        initObserver()
        onClickListener()
        initData()
    }

    override fun onClickListener() {

    }

    private fun initAdapter() {
        couponListAdapter = CouponListExpiredAdapter(couponStatus)
        view!!.couponList.adapter = couponListAdapter
    }

    override fun initObserver() {
        mViewModel.couponLiveData.observe(this, Observer<Resource<CouponListResp>> {
            if (isSuccess(it)) {
                // A null or empty coupon list hides the list here and shows layoutEmpty below.
                if (it?.data?.couponList.isNullOrEmpty()) {
                    view!!.couponList.visibility = View.GONE
                } else {
                    view!!.couponList.visibility = View.VISIBLE
                    couponListAdapter.setNewData(it?.data?.couponList ?: ArrayList())
                }
                //empty
                if (it?.data?.couponList.isNullOrEmpty()) {
                    view!!.layoutEmpty.visibility = View.VISIBLE
                } else {
                    view!!.layoutEmpty.visibility = View.GONE
                }
                //go back home
                bindUi(RxUtil.click(view!!.btnGoBack), Consumer<Any> {
                    MainActivity.goBackHome(requireActivity())
                })
            } else {
                errorNoLoading(it)
            }
        })
    }

    override fun initData() {
        refresh()
    }

    private fun refresh() {
        mViewModel?.getCouponList()
    }

}
