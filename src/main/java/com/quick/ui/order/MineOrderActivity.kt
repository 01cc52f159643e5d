/*
 * Hosts two order-list fragments in a ViewPager with a TabLayout, and selects the tab named by the
 * KEY_CODE value. onCreate builds the pager and tabs, then calls selectTabByType. onNewIntent
 * updates mineOrderType and calls it again, so the selected tab follows the latest value.
 */
package com.quick.ui.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.text.TextUtils

import cn.i9i9.base.FragmentAdapter
import cn.i9i9.util.Lists

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_mine_order.*

@Route(path = "/route/order/mine_order")
class MineOrderActivity : IBaseActivity<MineOrderViewModel>(), BundleAction {
    private var mineOrderType : String ? = "1"

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra leaves mineOrderType null, which selectTabByType treats
        // as the first tab. setIntent is not called here, so getBundle still returns the launching
        // intent's extras.
        mineOrderType = intent?.getStringExtra("KEY_CODE")
        selectTabByType()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_order)
        initViewModel(MineOrderViewModel::class.java)
        mineOrderType = getString("KEY_CODE")
        initImmersionBar()
        mToolbar?.title = "我的订单"
        tabLayout.addTab(tabLayout.newTab().setText("商城订单"))
        tabLayout.addTab(tabLayout.newTab().setText("盗抢保障订单"))

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
        // Listeners are cleared before setupWithViewPager, which adds its own listener linking
        // tabs to pages; clearing them afterwards would drop that link.
        tabLayout.clearOnTabSelectedListeners()
        val pager = viewpager

        // Each route's navigation result is cast to Fragment; a null or non-Fragment result throws
        // here and ends onCreate.
        val fragments = arrayOf(
            ARouter.getInstance().build("/route/order/mall_order").navigation() as Fragment,
            ARouter.getInstance().build("/route/order/equipment_order").navigation() as Fragment)
        val titles = Lists.newArrayList("商城订单","盗抢保障订单")
        val adapter = FragmentAdapter(supportFragmentManager, Lists.newArrayList(*fragments), titles)
        pager.adapter = adapter
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewpager.offscreenPageLimit = 2
        // setupWithViewPager repopulates the tabs from the adapter, replacing the two tabs added
        // above.
        tabLayout.setupWithViewPager(viewpager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                if(position != null && position == 0){
                    dismissKeyboard()
                }else if(position != null && position == 1){
                    dismissKeyboard()
                }
            }

        })
        selectTabByType()
    }

    @SuppressLint("CheckResult")
    private fun selectTabByType() {
        try {
            // Selection waits 500 ms on a timer that emits 0 once, then runs on the main thread.
            // An empty, null or "1" type picks tab 0, and any other value, such as "2", picks tab
            // 1. The try covers only building the chain, not errors thrown later inside accept.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .take(1) //取第一次，也就是0
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        if(TextUtils.isEmpty(mineOrderType)||"1".equals(mineOrderType)){
                            tabLayout.getTabAt(0)?.select()
                        }else{
                            tabLayout.getTabAt(1)?.select()
                        }

                    }
                })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getBundle(): Bundle? {
        return intent.extras
    }
}
