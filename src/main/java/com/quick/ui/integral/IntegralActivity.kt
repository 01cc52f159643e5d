/*
 * Shows the user's point balance and a list of products that points can discount, and links to the
 * screens for earning and spending points. onCreate inflates the data-binding layout, then
 * registers click handlers, then LiveData observers, then fires the two view-model requests. Each
 * response comes back through its observer, which either writes the balance into tvMyIntegral or
 * builds a product adapter. Two of the buttons go through ARouter paths that are the routes of the
 * list and tips screens in this package. Product clicks and the "more" link open a web view whose
 * address carries the cached access token.
 */
package com.quick.ui.integral

import android.arch.lifecycle.Observer
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.databinding.ActivityIntegralBinding
import com.quick.entity.ScoreProductEntity
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyModel
import com.quick.ui.web.WebViewActivity
import com.quick.utils.GlideStaticUtils
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter
import com.fentavel.android.lib.widget.ScaleAbleLinearLayout

import io.reactivex.functions.Consumer

@Route(path = "/route/integral/index")
class IntegralActivity : IBaseActivity<IntegralViewModel>(), IBaseFunction {

    private lateinit var mModel: CopyModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mDataBinding: ActivityIntegralBinding = ActivityIntegralBinding.inflate(layoutInflater)

        mModel = CopyModel()
        mDataBinding.model = mModel
        mDataBinding.lifecycleOwner = this

        // setContentView must run before onClickListener, because the findViewById lookups there
        // search the view set here and would find nothing otherwise.
        setContentView(mDataBinding.root)

        // Runs before initObserver and initData, both of which use mViewModel.
        initViewModel(IntegralViewModel::class.java)

        mToolbar?.setTitle("我的积分")

        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {
        bindUi(RxUtil.click(findViewById<ScaleAbleLinearLayout>(R.id.btnGetIntegral)), Consumer {
            //获取积分
            ARouter.getInstance()
                .build("/route/main/main")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withString("KEY_KEY", "DAILY_ACT")
                .navigation(this)

            // finish() removes this screen, so going back from the main screen does not return
            // here.
            finish()
        })

        bindUi(RxUtil.click(findViewById<ScaleAbleLinearLayout>(R.id.btnIntegralList)), Consumer {
            launchActivity("/route/integral/list")
        })

        bindUi(RxUtil.click(findViewById<TextView>(R.id.tvMore)), Consumer {
            // The token is read at click time and sent as a query parameter, so the page gets
            // whatever UserCache holds at that moment.
            val scoreTransaction = "https://h5.shop.example/mall/#/?type=bearer&token=${UserCache.access_token}"
            WebViewActivity.jumpToWeb(this, scoreTransaction, true)
        })

        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivTips)), Consumer {
            launchActivity("/route/integral/tips")
        })
    }

    override fun initObserver() {

        mViewModel.myIntegralLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // The balance sits two data levels deep; a null anywhere in that chain is rendered
                // by the string template as the text null.
                findViewById<TextView>(R.id.tvMyIntegral).text = "${it?.data?.data}"
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.scoreProductsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val pageMallEntity = it?.data
                val products = pageMallEntity?.data
                // A null or empty product list leaves the RecyclerView as it was; each non-empty
                // success builds a fresh adapter that replaces the previous one.
                if (products.isNullOrEmpty()) {
                    return@Observer
                }
                initProductsAdapter(products)
            } else {
                errorNoLoading(it)
            }
        })
    }

    private fun initProductsAdapter(products: List<ScoreProductEntity>) {
        object : CommonRecyclerAdapter<ScoreProductEntity>(R.layout.item_score_product, products) {
            override fun convert(helper: BaseViewHolder?, item: ScoreProductEntity?) {
                val productThumimg = item?.productThumImg
                // Image loading is skipped when the entity has no thumbnail path.
                if (productThumimg != null) {
                    GlideStaticUtils.displayImage(productThumimg, 0, helper!!.itemView.findViewById(R.id.ivProductThumImg))
                }

                helper!!.itemView.findViewById<TextView>(R.id.tvProductName).text = item?.productName
                helper.itemView.findViewById<TextView>(R.id.tvAgentName).text = item?.agentName

                helper.itemView.findViewById<TextView>(R.id.tvPrice).text = "抵后价\u00a5${item?.deductPrice}"

                helper.itemView.findViewById<TextView>(R.id.tvOldPrice).text = "\u00a5${item?.price}"
                helper.itemView.findViewById<TextView>(R.id.tvOldPrice).let {
                    // OR-ing keeps the view's other paint flags, and repeated binding does no harm
                    // because setting the strike-through bit twice changes nothing.
                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                helper.itemView.findViewById<TextView>(R.id.tvSaleInfo).text = item?.formatSaleCount()

                helper.itemView.findViewById<TextView>(R.id.tvTips).text = "${item?.score}积分预计可抵${item?.deductAmount}元"
            }
        }.apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as ScoreProductEntity
                val scoreTransaction = "https://h5.shop.example/mall//#/shop-info?id=${item.id}&type=bearer&token=${UserCache.access_token}"
                WebViewActivity.jumpToWeb(this@IntegralActivity, scoreTransaction, true)
            }
        }.also {
            findViewById<RecyclerView>(R.id.rvScoreProducts).adapter = it
        }
    }

    override fun initData() {
        // Both calls only start the requests; their results reach the screen through the observers
        // registered in initObserver.
        mViewModel.getMyIntegral()
        mViewModel.findScoreProducts()
    }

}
