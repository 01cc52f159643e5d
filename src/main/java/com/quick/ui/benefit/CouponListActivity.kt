/*
 * Shows the user's coupons in three tabs (待使用, 已使用, 已过期), each a fragment built from the
 * /route/benefit/coupon_list route with its own KEY_TYPE argument. onCreate inflates the binding,
 * sets up CopyMeViewModel, sets the toolbar title and then builds the pager. The observer, data
 * and click hooks required by IBaseFunction are empty. The tab strip is linked to the pager, and a
 * timer selects the first tab half a second after setup.
 */
package com.quick.ui.benefit

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import cn.i9i9.base.FragmentAdapter
import cn.i9i9.util.Lists
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.databinding.ActivityCouponListBinding
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyMeViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/***
 *
 * 类的介绍:   优惠券列表
 */
@Route(path = "/route/benefit/mine_coupon")
class CouponListActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCouponListBinding.inflate(layoutInflater)
                .apply {
                    lifecycleOwner = this@CouponListActivity
                }
        setContentView(binding.root)

        initViewModel(CopyMeViewModel::class.java)

        mToolbar?.setTitle("我的优惠券")

        initViewPager()
        initObserver()
        onClickListener()
        initData()
    }

    private fun initViewPager() {

        // setupWithViewPager below rebuilds the tabs from the pager adapter, so the tabs added
        // here only last until that call.
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab()
                .setText("待使用"))
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab()
                .setText("已使用"))
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab()
                .setText("已过期"))
        findViewById<TabLayout>(R.id.tabLayout).setTabMode(TabLayout.MODE_SCROLLABLE)
        // Listeners are cleared before setupWithViewPager adds its pager-sync listener, so that
        // listener and the keyboard listener below are the only ones left.
        findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
        // The fragment list and the title list are matched by position: page 0 uses KEY_TYPE "01"
        // with 待使用, page 1 uses "00" with 已使用, and page 2 uses "02" with 已过期. Reordering one list
        // without the other mismatches the tabs.
        findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager,
                Lists.newArrayList(ARouter.getInstance().build("/route/benefit/coupon_list")
                        .withString("KEY_TYPE", "01")
                        .navigation() as Fragment,
                        ARouter.getInstance().build("/route/benefit/coupon_list")
                                .withString("KEY_TYPE", "00")
                                .navigation() as Fragment,
                        ARouter.getInstance().build("/route/benefit/coupon_list")
                                .withString("KEY_TYPE", "02")
                                .navigation() as Fragment),
                Lists.newArrayList("待使用", "已使用", "已过期"))

        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs never
        // recreates one.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // The soft keyboard is dismissed on every tab change, whether it came from a tap or a
            // swipe.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                dismissKeyboard()
            }

        })

        selectTabByType()
    }

    /**
     * Left empty; onCreate still calls these three hooks, so any code added to them runs after the
     * pager exists.
     */
    override fun initObserver() {

    }

    override fun initData() {

    }

    override fun onClickListener() {


    }

    @SuppressLint("CheckResult")
    private fun selectTabByType() {
        // The timer fires once after 500 ms on the io scheduler. Its value is delivered on the
        // main thread, so the tab selection touches views from the UI thread. The catch only
        // covers errors thrown while the subscription is being set up.
        try {
            //延迟500毫秒后选中第一个标签
            Observable.timer(500, TimeUnit.MILLISECONDS).take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(l: Long?) {
                            // If the tab strip has no tabs yet, getTabAt returns null and nothing
                            // is selected.
                            findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
