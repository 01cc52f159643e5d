/*
 * Shows the benefit screen: a one-page banner and two entries that open web pages in
 * WebViewActivity. Each URL is built at tap time from a base address stored in preferences, which
 * has a fixed default. A path and the cached access token are added to that base. The view model
 * is set up first, then the banner, then the click bindings.
 */
package com.quick.ui.benefit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFragment
import com.quick.ui.web.WebViewActivity
import com.quick.utils.storage.PreferencesUtil
import io.reactivex.functions.Consumer

/**
 * 权益
 */
@Route(path = "/route/benefit/benefit_home")
class BenefitFragment : IBaseFragment<BenefitMainViewModel>() {
    /**
     * Holds drawable resource ids used as banner pages; initView adds one entry to it.
     */
    private val arrayList = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_benefit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel(BenefitMainViewModel::class.java)
        initView()
        // The base address and token are read inside the handler, so a changed preference or a
        // refreshed token takes effect on the next tap without rebuilding the view.
        bindUi(RxUtil.click(getView()!!.findViewById<LinearLayout>(R.id.layoutDevice)), Consumer<Any> {
            val h5Url = PreferencesUtil.getString(baseActivity, "save_key_h5_url", "https://h5.app.example") + "/payDevice?type=bearer&token=${UserCache.access_token}"
            WebViewActivity.jumpToWeb(baseActivity, h5Url)
        })
        bindUi(RxUtil.click(getView()!!.findViewById<LinearLayout>(R.id.layoutPark)), Consumer<Any> {
            val h5Url = PreferencesUtil.getString(baseActivity, "save_key_h5_url", "https://h5.app.example") + "/payParkinge?type=bearer&token=${UserCache.access_token}"
            WebViewActivity.jumpToWeb(baseActivity, h5Url)
        })
    }

    private fun initView() {
        arrayList.add(R.drawable.bg_benefit_banner)

        // The cast is needed because findViewById is asked for a plain View here; the banner's
        // type argument matches the Int resource ids in arrayList.
        val banner = getView()!!.findViewById<View>(R.id.banner) as ConvenientBanner<Int>
        banner.run {
            // Looping is off for the single page, and each page is drawn by a new BenefitHolder
            // from the creator.
            setCanLoop(false)
            setPages(CBViewHolderCreator { BenefitHolder() }, arrayList)
            setManualPageable(true)
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    val h5Url = PreferencesUtil.getString(baseActivity, "save_key_h5_url", "https://h5.app.example")
                    val switchStatus = PreferencesUtil.getString(baseActivity, "save_key_park_switch", "")
                    // Opens the share page only when the stored switch value is non-empty and not
                    // exactly "OFF". For example, "ON" opens it. When nothing is stored, the
                    // default is empty, so the toast is shown; "OFF" shows the toast too.
                    if (!TextUtils.isEmpty(switchStatus) && "OFF" != switchStatus) {

                        val url = h5Url + "/appShare?type=bearer&token=${UserCache.access_token}"
                        WebViewActivity.jumpToWeb(baseActivity, url)
                    } else {
                        ToastUtils.showShort(baseActivity, "产品暂未开售")
                    }
                }
            })
        }
    }

    /**
     * Gives the status bar a white background with light icons and offsets the R.id.layout title
     * view below it. keyboardEnable lets the layout adjust when the soft keyboard opens.
     */
    override fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            statusBarColor(R.color.white)
            titleBar(R.id.layout)
            keyboardEnable(true)
            statusBarDarkFont(false)
            navigationBarWithKitkatEnable(false)
            init()
        }
    }
}
