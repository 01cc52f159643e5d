/*
 * Lists the user's point transactions under the current balance. onCreate sets the layout,
 * registers two LiveData observers and then requests the balance and the log, so each response is
 * routed either to the text view or to the list. The list adapter is created once and kept in
 * mAdapter; later log results swap its data instead of building a new adapter.
 */
package com.quick.ui.integral

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.databinding.ActivityIntegralListBinding
import com.quick.entity.IntegralEntity
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyModel
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter

@Route(path = "/route/integral/list")
class IntegralListActivity : IBaseActivity<IntegralViewModel>(), IBaseFunction {

    /**
     * Stays null until the first successful log response; initIntegralList uses that null to
     * choose between creating the adapter and replacing its data.
     */
    private var mAdapter: CommonRecyclerAdapter<IntegralEntity>? = null

    private lateinit var mModel: CopyModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mDataBinding: ActivityIntegralListBinding = ActivityIntegralListBinding.inflate(layoutInflater)

        mModel = CopyModel()
        mDataBinding.model = mModel
        mDataBinding.lifecycleOwner = this

        setContentView(mDataBinding.root)

        initViewModel(IntegralViewModel::class.java)

        mToolbar?.setTitle("积分明细")

        onClickListener()
        initObserver()
        initData()
    }

    private fun initIntegralList(list: List<IntegralEntity>) {
        if (mAdapter == null) {
            mAdapter = object : CommonRecyclerAdapter<IntegralEntity>(R.layout.item_integral_row, list) {
                override fun convert(helper: BaseViewHolder?, item: IntegralEntity) {
                    helper!!.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
                    helper.itemView.findViewById<TextView>(R.id.tvDate).text = "时间：${item.date}"
                    helper.itemView.findViewById<TextView>(R.id.tvOrderNum).apply {
                        // TextUtils.isEmpty is true for both null and empty, so rows without an
                        // order number hide the line; the text is still set, so a recycled view
                        // never keeps the previous row's number.
                        visibility = if (TextUtils.isEmpty(item.orderNum)) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        text = "订单号：${item.orderNum}"
                    }
                    // Positive scores get an explicit plus sign, e.g. 5 becomes +5; zero and
                    // negative scores print as they are, e.g. -3 stays -3 and 0 stays 0, and use
                    // the second colour.
                    if (item.score > 0) {
                        helper.itemView.findViewById<TextView>(R.id.tvIntegral).text = "+${item.score}"
                        helper.itemView.findViewById<TextView>(R.id.tvIntegral).setTextColor(Color.parseColor("#757ACB"))
                    } else {
                        helper.itemView.findViewById<TextView>(R.id.tvIntegral).text = item.score.toString()
                        helper.itemView.findViewById<TextView>(R.id.tvIntegral).setTextColor(Color.parseColor("#9F68BF"))
                    }
                }
            }.also {
                findViewById<RecyclerView>(R.id.rvIntegralList).adapter = it
            }
        } else {
            // setNewData replaces the whole list, so an empty result clears any rows shown before.
            mAdapter?.setNewData(list)
        }
    }

    override fun onClickListener() {

    }

    override fun initObserver() {

        mViewModel.myIntegralLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                findViewById<TextView>(R.id.tvMyIntegral).text = "${it?.data?.data}"
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.integralLogLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // A null payload becomes an empty list, so the adapter is still created or cleared
                // rather than skipped.
                initIntegralList(it?.data ?: arrayListOf())
            } else {
                errorNoLoading(it)
            }
        })
    }

    override fun initData() {
        mViewModel.getMyIntegral()
        mViewModel.getIntegralLogList()
    }

}
