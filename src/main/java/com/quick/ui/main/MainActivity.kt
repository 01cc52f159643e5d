/*
 * Hosts a two-page ViewPager, with a ride-data page and a "me" page fetched as fragments by
 * ARouter route, under a custom tab bar whose icons and colours are MutableLiveData bound through
 * the layout binding. Tab clicks move the pager, and page changes repaint the tabs. The KEY_URL
 * extra is injected into actUrl, and onResume opens it once in WebH5ViewActivity with the user id
 * appended. The companion object holds process-wide user-type and service-status flags read
 * through static helpers, plus launch helpers that bring this activity back with a chosen index.
 */
package com.quick.ui.main

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.Toast
import cn.i9i9.base.BaseViewModel
import cn.i9i9.base.FragmentAdapter
import cn.i9i9.util.Lists
import cn.i9i9.util.RxUtil
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.ActivityMainBinding
import com.quick.event.AutoChangeActPositionEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.SPUtils
import com.fentavel.android.lib.adapter.SimplePageChangeListener
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.autolayout.utils.ScreenUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus

/**
 * Reached through the ARouter path "/route/main/main"; the index and KEY_URL extras land in id and
 * actUrl through the ARouter-injected fields below.
 */
@Route(path = "/route/main/main")
class MainActivity : IBaseActivity<BaseViewModel>() {

    //首页tab1图标
    val tabRes1 = MutableLiveData<Int>()
    //首页tab2图标
    val tabRes2 = MutableLiveData<Int>()
    //首页tab3图标
    val tabRes3 = MutableLiveData<Int>()
    //首页tab1颜色
    val tabColor1 = MutableLiveData<Int>()
    //首页tab2颜色
    val tabColor2 = MutableLiveData<Int>()
    //首页tab3颜色
    val tabColor3 = MutableLiveData<Int>()

    //index
    @JvmField
    @Autowired(name = "index")
    var id: Int = 0

    @JvmField
    @Autowired(name = "KEY_URL")
    var actUrl: String? = ""

    /**
     * While true, the next unhandled back press only shows a warning instead of closing the app.
     */
    var isFirst = true

    /**
     * Back handling goes in order: pop the fragment back stack, then let registered fragments
     * consume the event, then require a second press to exit.
     */
    override fun onBackPressed() {
        setProgressVisible(false)
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }

        //fragment处理Back事件
        for (i in fragmentBackHelperList.indices.reversed()) {
            if (fragmentBackHelperList[i].onBackPressed()) {
                return
            }
        }

        if (isFirst) {
            Toast.makeText(this, "再次点击返回退出", Toast.LENGTH_SHORT).show()
            isFirst = false
            // Re-arms the warning after 2 * 1000 + 1500 = 3500 ms, so a second press must come
            // within 3.5 seconds to exit.
            Handler().postDelayed({ isFirst = true }, (2 * 1000 + 1500).toLong())
            return
        }
        // Finishes this activity and every activity below it with the same affinity.
        ActivityCompat.finishAffinity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_background)
        ImmersionBar.with(this).init()

        ActivityMainBinding.inflate(layoutInflater).also {
            // The layout reads the tab LiveData through this reference, and the lifecycle owner is
            // what lets the bound views refresh when those values change.
            it.activity = this
            it.lifecycleOwner = this
            setContentView(it.root)
        }

        // These starting values match page 0 being selected, because the page listener does not
        // fire for the initial setCurrentItem(0).
        tabRes1.value = R.mipmap.v3_tab_11
        tabRes2.value = R.mipmap.v3_tab_20
        tabRes3.value = R.mipmap.v3_tab_40

        // Opaque ARGB colours: the blue marks the selected tab, and white marks the others.
        tabColor1.value = 0xFF6697e7.toInt()
        tabColor2.value = 0xFFFFFFFF.toInt()
        tabColor3.value = 0xFFFFFFFF.toInt()

        SPUtils.getInstance().put("currentVersion", "2.1.1")
        // Set from actUrl as it stands at creation, before onResume consumes it and clears it.
        isFromActWeb = !TextUtils.isEmpty(actUrl)

        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        // The spacer view keeps its layout height when the status bar height comes back as zero or
        // negative.
        if (statusBarHeight > 0) {
            statusBarBlock.layoutParams.height = statusBarHeight
        }

        if (JPushInterface.isPushStopped(applicationContext)) {
            JPushInterface.resumePush(applicationContext)
        }

        // Page order matters: index 0 is the ride-data fragment and index 1 is the "me" fragment,
        // and the tab clicks and listener below rely on these positions.
        viewpager.adapter = FragmentAdapter(supportFragmentManager, Lists.newArrayList<Fragment>(
                ARouter.getInstance().build("/route/home3/ride_data").navigation() as Fragment,
                ARouter.getInstance().build("/route/home3/me").navigation() as Fragment
        ), Lists.newArrayList("rideData", "me"))
        // Larger than the two pages, so both fragments stay alive while the user switches between
        // them.
        viewpager.offscreenPageLimit = 5

        // The guard skips re-selecting the page that is already showing.
        bindUi(RxUtil.click(mainTab1), Consumer {
            if (viewpager.currentItem != 0) {
                viewpager.currentItem = 0
            }
        })

        bindUi(RxUtil.click(mainTab4), Consumer {
            if (viewpager.currentItem != 1) {
                viewpager.currentItem = 1
            }
        })

        // Only tabs 1 and 3 are restyled. Example: position 1 gives tab 1 the v3_tab_10 icon in
        // white and tab 3 the v3_tab_44 icon in blue.
        viewpager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabRes1.value = if (position == 0) R.mipmap.v3_tab_11 else R.mipmap.v3_tab_10
                tabRes3.value = if (position == 1) R.mipmap.v3_tab_44 else R.mipmap.v3_tab_40

                tabColor1.value = if (position == 0) 0xFF6697e7.toInt() else 0xFFFFFFFF.toInt()
                tabColor3.value = if (position == 1) 0xFF6697e7.toInt() else 0xFFFFFFFF.toInt()
            }
        })

        viewpager.currentItem = 0
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent has to replace the old one before injection, because the injector reads
        // its extras from getIntent(). It then overwrites id and actUrl, and actUrl may become
        // null.
        setIntent(intent)
        ARouter.getInstance().inject(this)

        val key = intent?.getStringExtra("KEY_KEY")
        JLogUtil.d("onNewIntent called with key = $key")
        // Only "DAILY_ACT" is acted on. Any other key, or a missing one, does nothing further.
        when (key) {
            "DAILY_ACT" -> {
                mainTab2.performClick()
                EventBus.getDefault().post(AutoChangeActPositionEvent())
            }
        }
    }

    fun openMe() {
        // Goes through the tab's click binding, which switches the pager to page 1.
        mainTab4.performClick()
    }

    override fun onResume() {
        super.onResume()
        // Runs once for each injected URL, because actUrl is cleared after the jump. Without
        // clearing it, every resume would reopen the page and append another userId.
        if (!TextUtils.isEmpty(actUrl)) {
            // Example: if actUrl is "a" and the user id is 7, the page opens "a?userId=7" and
            // shares "a?userId=7&type=share". With no user info, the query becomes "?userId=".
            val id = SDataProvider.getUserInfo()?.id ?: ""
            actUrl += "?userId=$id"
            val sharedUrl = "$actUrl&type=share"
            // sharedUrl always contains "&type=share", so the last argument is always true.
            WebH5ViewActivity.jumpToWeb(this, "URL", actUrl, sharedUrl, TextUtils.isEmpty(sharedUrl).not())
            actUrl = ""
        }
    }

    companion object {

        const val TYPE_COMMON_NO_CAR = 0x111
        const val TYPE_COMMON_NO_DEVICE = 0x112
        const val TYPE_COMMON_DEVICE = 0x113
        const val TYPE_VIP = 0x114
        const val TYPE_REGISTERED = 0x115

        /**
         * These live in the companion object, so they are shared by every instance for the whole
         * process and survive this activity being recreated.
         */
        var currentType = TYPE_COMMON_NO_CAR
        var userType = TYPE_VIP

        var isPartner = false
        var isActing = false
        var baseServiceStatus = false
        var parkServiceStatus = false
        var sosStatus = false
        var baseServiceEndTime = 0L
        var parkServiceEndTime = 0L

        /**
         * Overwrites all five service fields together. There are no per-field setters here.
         */
        fun setServiceStatus(baseServiceStatus: Boolean, parkServiceStatus: Boolean, sosStatus: Boolean, baseServiceEndTime: Long, parkServiceEndTime: Long) {
            this.baseServiceStatus = baseServiceStatus
            this.parkServiceStatus = parkServiceStatus
            this.sosStatus = sosStatus
            this.baseServiceEndTime = baseServiceEndTime
            this.parkServiceEndTime = parkServiceEndTime
        }

        /**
         * 是否是普通用户 没车或者没设备
         */
        fun isCommonUser(): Boolean {
            // True for both kinds of common user, the one with no car and the one with no device.
            return currentType == TYPE_COMMON_NO_CAR || currentType == TYPE_COMMON_NO_DEVICE
        }

        /**
         * 是否是普通用户 没车
         */
        fun isNoCarCommonUser(): Boolean {
            return currentType == TYPE_COMMON_NO_CAR
        }

        /**
         * 是否是普通用户 没设备
         */
        fun isNoDeviceCommonUser(): Boolean {
            return currentType == TYPE_COMMON_NO_DEVICE
        }

        /**
         * 是否是VIP用户
         */
        fun isVip(): Boolean {
            return userType == TYPE_VIP
        }

        /**
         * 是否是从外链活动跳进来的
         */
        var isFromActWeb = false

        /**
         * 回到首页
         */
        fun goMain(context: Activity) {
            // The caller's whole affinity stack is finished after the launch, so this activity
            // becomes the only one left.
            context.startActivity(Intent(context, MainActivity::class.java).putExtra("index", 0).addFlags(0x00020000))
            context.overridePendingTransition(R.anim.right_in, R.anim.left_out)
            ActivityCompat.finishAffinity(context)
        }

        /**
         * Same as goMain(context), but also passes a URL that onResume will open in the web view.
         */
        fun goMain(context: Activity, url: String?) {
            context.startActivity(Intent(context, MainActivity::class.java)
                    .putExtra("index", 0)
                    .putExtra("KEY_URL", url)
                    .addFlags(0x00020000))
            context.overridePendingTransition(R.anim.right_in, R.anim.left_out)
            ActivityCompat.finishAffinity(context)
        }

        fun goBackHome(context: Activity) {
            // Unlike goMain, this does not finish the caller, and the reverse animation makes it
            // look like a back navigation.
            context.startActivity(Intent(context, MainActivity::class.java).putExtra("index", 0).addFlags(0x04000000))
            context.overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }

        fun goBackUser(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java).putExtra("index", 3).addFlags(0x04000000))
            context.overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }

        fun goBackService(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java).putExtra("index", 1).addFlags(0x04000000))
            context.overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }

    }
}
