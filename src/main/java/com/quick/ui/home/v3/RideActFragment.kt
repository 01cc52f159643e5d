/*
 * Hosts the same two-tab activity-list pager as RideActActivity, but inside a fragment, so the
 * pages are managed by the child fragment manager. The title goes into a tvToolbarTitle view in
 * the layout. onCreateView only inflates and binds the layout. onActivityCreated, which runs after
 * it, does the view lookups, builds the pager and schedules the starting tab selection. Later
 * lookups go through the fragment's view, and an EventBus event resets the pager to its first
 * page.
 */
package com.quick.ui.home.v3

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.i9i9.base.FragmentAdapter
import cn.i9i9.util.Lists

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.databinding.FragmentRideActBinding
import com.quick.event.AutoChangeActPositionEvent
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyMeViewModel
import com.quick.ui.moban.CopyModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 骑行活动
 */
@Route(path = "/route/home3/ride_act")
class RideActFragment : IBaseFragment<CopyMeViewModel>(), IBaseFunction {
    /**
     * Created in onCreateView and set as the binding's model variable; being lateinit, reading it
     * earlier throws.
     */
    private lateinit var copyModel: CopyModel

    /**
     * Decides the tab selected at startup: "1" or an empty string selects tab 0, and any other
     * value selects tab 1.
     */
    private var mineOrderType = "1" // 默认日常活动

    /**
     * Delivered on the main thread; it moves the pager to page 0 unless it is already there, and
     * view!! throws if the event arrives while the fragment has no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoChangeActPositionEvent) {
        if (view!!.findViewById<ViewPager>(R.id.viewpager).currentItem != 0) {
            view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 0 //自动跳转到日常活动位置
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a parent container, and its root becomes the fragment's
        // view.
        val binding = FragmentRideActBinding.inflate(layoutInflater)
        copyModel = CopyModel()
        binding.model = copyModel
        // Lets the binding observe LiveData using this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Runs after onCreateView has returned the root, so view is set for every view!! lookup in the
     * steps below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel(CopyMeViewModel::class.java)
        // The title is written straight into a TextView found in the inflated layout.
        view!!.findViewById<TextView>(R.id.tvToolbarTitle).text = "骑行活动"
        initViewPager()
        onClickListener()
        initObserver()
        initData()
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("日常活动"))
        view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("限时活动"))
        view!!.findViewById<TabLayout>(R.id.tabLayout).setTabMode(TabLayout.MODE_SCROLLABLE)
        view!!.findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
        // childFragmentManager makes the two list pages children of this fragment, so they follow
        // its lifecycle; each page is the routed list fragment with KEY_TYPE "01" or "02".
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(
            childFragmentManager,
            Lists.newArrayList(
                ARouter.getInstance()
                    .build("/route/home3/act_list")
                    .withString("KEY_TYPE", "01")
                    .navigation() as Fragment,
                ARouter.getInstance()
                    .build("/route/home3/act_list")
                    .withString("KEY_TYPE", "02")
                    .navigation() as Fragment
            ),
            Lists.newArrayList("日常活动", "限时活动")
        )
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        // setupWithViewPager rebuilds the tabs from the adapter's titles and links swipes to tab
        // taps; the custom listener is added after it, so selecting a tab both changes the page
        // and hides the keyboard.
        view!!.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))
        view!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                dismissKeyboard()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        selectTabByType()
    }

    /**
     * The returned subscription is not kept, hence the CheckResult suppression. The timer fires
     * once after 500 ms on the io scheduler and the selection runs on the main thread;
     * mineOrderType "1" selects tab 0.
     */
    @SuppressLint("CheckResult")
    private fun selectTabByType() {
        try {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!TextUtils.isEmpty(mineOrderType) && "1" != mineOrderType) {
                        // Safe calls here mean that if the view is gone by the time the 500 ms
                        // timer fires, nothing is selected and no exception is thrown.
                        view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(1)?.select()
                    } else {
                        view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(0)?.select()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    override fun onClickListener() {

    }

    /**
     * Returns true, marking this fragment as one that uses EventBus, which is how onEvent is meant
     * to receive AutoChangeActPositionEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
