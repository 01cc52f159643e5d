/*
 * Runs the login screen: three login fragments share one frame and three tabs switch between them
 * with an animated indicator, while a privacy checkbox gates WeChat sign-in. A WeChat code
 * arriving through onEvent starts a chain on the view model: wxLogin, then checkPwd, then
 * getUserInfo, each result observed here through LiveData. A successful WeChat login stores tokens
 * in UserCache. The user then either goes to set a password or has their info cached and the main
 * screen opened with actUrl. actUrl holds the KEY_URL extra and is refreshed by onNewIntent.
 */
package com.quick.ui.login

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.event.WeChatCodeEvent
import com.quick.provider.SDataProvider
import com.quick.qymotor.wxapi.WXHelper
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.storage.PreferencesUtil
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.android.lib.widget.ScaleAbleTextView

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers this activity under the login route; actUrl below is declared injectable as the
 * KEY_URL argument.
 */
@Route(path = "/route/user/login")
class LoginActivity : IBaseActivity<LoginViewModel>() {

    /**
     * Target passed to MainActivity.goMain after login; it becomes null when an intent carries no
     * KEY_URL extra.
     */
    @Autowired(name = "KEY_URL")
    @JvmField
    var actUrl: String? = ""

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance gets its new intent here, so actUrl follows the latest request instead
        // of the one from creation.
        actUrl = intent?.getStringExtra("KEY_URL")
    }

    override fun onBackPressed() {
        // Back pops fragment back-stack entries first; with none left, finishAffinity closes this
        // activity together with the activities below it in the task that share its affinity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else ActivityCompat.finishAffinity(this)
    }

    override fun isImmersionBarEnabled(): Boolean = true
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(LoginViewModel::class.java)
        setContentView(R.layout.activity_login)

        // Looking up by class-name tag reuses fragments the manager restored after a recreation,
        // so the isAdded checks below keep a second copy from being added to the frame.
        mCodeLoginFragment = supportFragmentManager.findFragmentByTag(CodeLoginFragment::class.java.name)
                ?: CodeLoginFragment() as Fragment
        mPwdLoginFragment = supportFragmentManager.findFragmentByTag(PwdLoginFragment::class.java.name)
                ?: PwdLoginFragment() as Fragment
        mOtherLoginFragment = supportFragmentManager.findFragmentByTag(OtherLoginFragment::class.java.name)
                ?: OtherLoginFragment() as Fragment

        val transaction = supportFragmentManager.beginTransaction()
        if (!mCodeLoginFragment.isAdded) transaction.add(R.id.frame, mCodeLoginFragment, CodeLoginFragment::class.java.name)
        if (!mPwdLoginFragment.isAdded) transaction.add(R.id.frame, mPwdLoginFragment, PwdLoginFragment::class.java.name)
        if (!mOtherLoginFragment.isAdded) transaction.add(R.id.frame, mOtherLoginFragment, OtherLoginFragment::class.java.name)
        // All three fragments stay added and only their visibility changes, so each keeps its
        // state while hidden; the code login fragment is shown first, matching lastTab 0.
        transaction
                .hide(mPwdLoginFragment)
                .hide(mOtherLoginFragment)
                .show(mCodeLoginFragment)
                .commitAllowingStateLoss()

        // Cached for switchTab, which recolors every tab on each switch.
        mWhite = resources.getColor(R.color.mWhite)
        mThemeColor = resources.getColor(R.color.theme_color)

        val text = "我已认真阅读并同意\n" +
                "《法律声明和用户协议》" +
                " 和" +
                "《个人信息及隐私条款》"
        val spannableStringBuilder = SpannableStringBuilder(text)
        // Each bracketed title is 11 characters, hence the +11 span ends; the first line plus its
        // newline is 10 characters, so the first span covers 10 to 21 and, after the two-character
        // separator, the second covers 23 to 34.
        val index1 = text.indexOf("《法律声明和用户协议》")
        val index2 = text.indexOf("《个人信息及隐私条款》")
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The link target is read from preferences under save_key_app_agreement, with a
                // built-in default address when nothing is stored.
                WebH5ViewActivity.jumpToWeb(this@LoginActivity,
                        data = PreferencesUtil.getString(this@LoginActivity,
                                "save_key_app_agreement", "https://console.example/userAgreement"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE  //设置文字颜色
                ds.isUnderlineText = true      //设置是否显示下划线
            }
        }, index1, index1 + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same as the first link but reads save_key_security_agreement, with the same
                // default address.
                WebH5ViewActivity.jumpToWeb(this@LoginActivity,
                        data = PreferencesUtil.getString(this@LoginActivity,
                                "save_key_security_agreement", "https://console.example/userAgreement"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE  //设置文字颜色
                ds.isUnderlineText = true      //设置是否显示下划线
            }
        }, index2, index2 + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvBottom).text = spannableStringBuilder
        // LinkMovementMethod is what makes the clickable spans respond to taps.
        findViewById<TextView>(R.id.tvBottom).movementMethod = LinkMovementMethod.getInstance()

        bindUi(RxUtil.click(findViewById<AppCompatImageView>(R.id.weChat)), Consumer {
            weChatLogin()
        })
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivCheckbox)), Consumer {
            // The checkbox state lives in the view tag as 0 or 1; each tap flips it and swaps the
            // icon, and hasAgreePrivacy reads the same tag.
            if (Integer.parseInt(findViewById<ImageView>(R.id.ivCheckbox).tag.toString()) == 0) {
                findViewById<ImageView>(R.id.ivCheckbox).tag = 1
                findViewById<ImageView>(R.id.ivCheckbox).setImageResource(R.mipmap.ic_v3_checked_on)
            } else {
                findViewById<ImageView>(R.id.ivCheckbox).tag = 0
                findViewById<ImageView>(R.id.ivCheckbox).setImageResource(R.mipmap.ic_v3_checked_normal_line)
            }
        })
        // tab1 starts highlighted because lastTab starts at 0.
        findViewById<ScaleAbleTextView>(R.id.tab1).setTextColor(resources.getColor(R.color.theme_color))
        bindUi(RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tab1)), Consumer {
            switchTab(0)
        })
        bindUi(RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tab2)), Consumer {
            switchTab(1)
        })
        bindUi(RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tab3)), Consumer {
            switchTab(2)
        })

        // First step of the chain: tokens from a successful WeChat login are stored in UserCache
        // before checkPwd is requested.
        mViewModel.wxLoginLiveData.observe(this, Observer {
            if (isSuccess(it, false)) {
                ToastUtils.showShort(this, "微信登录成功")
                UserCache.access_token = it?.data!!.access_token
                UserCache.refresh_token = it.data!!.refresh_token
                UserCache.token_type = it.data!!.token_type
                mViewModel.checkPwd()
            } else {
                // Code 980 is still reported as a WeChat sign-in, but the user is routed to the
                // input_phone screen carrying the wx_code saved in onEvent.
                if (it?.code == "980") {//前往补充字段
                    ToastUtils.showShort(this, "微信登录成功")
                    ARouter.getInstance().build("/route/user/input_phone")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .withString("KEY_CODE", wx_code)
                            .navigation(this)
                } else errorNoLoading(it)
            }
        })

        mViewModel.checkPwdLiveData.observe(this, Observer {
            dismissKeyboard()
            if (isSuccess(it, false)) {
                // A true value leads to the set_pwd screen with the progress hidden; false moves
                // on to getUserInfo, which the next observer completes.
                if (it?.data?.value!!) {
                    setProgressVisible(false)
                    ARouter.getInstance().build("/route/user/set_pwd")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(this)
                } else mViewModel.getUserInfo()

            } else {
                errorNoLoading(it)
            }
        })

        // Last step: on success the user info is cached and the main screen opens with actUrl; a
        // success with null data does nothing.
        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.let { data ->
                    SDataProvider.cacheUserInfo(data)
                    JLogUtil.d("登录成功，即将进入主页")
                    MainActivity.goMain(this, actUrl)
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    /**
     * Set in onCreate; switchTab uses them, so they must be initialized before any tab click.
     */
    lateinit var mCodeLoginFragment: Fragment
    lateinit var mPwdLoginFragment: Fragment
    lateinit var mOtherLoginFragment: Fragment

    /**
     * Moves the indicator and highlight to the chosen tab and shows its fragment; only positions 0
     * to 2 show a fragment, and any other value just moves the views and leaves all tabs white.
     */
    private fun switchTab(position: Int) {
        dismissKeyboard()
        // The keyboard is dismissed even when the tapped tab is already selected.
        if (position == lastTab) return
        val tab = findViewById<ScaleAbleTextView>(R.id.tab1)
        val itemWidth = tab.width
        var scale = 1f
        if (position != 0) scale = 0.8f
        // The offset is tab1's width times position, e.g. width 120 at position 2 gives
        // translationX 240; every tab but the first scales the indicator to 0.8.
        findViewById<ImageView>(R.id.indicator).animate().translationX((itemWidth * position).toFloat()).scaleX(scale)
        // Moving right animates runningMoto to its new offset; moving left sets it there at once
        // without animation.
        if (position > lastTab) {//左往右
            findViewById<ImageView>(R.id.runningMoto).animate().translationX((itemWidth * position).toFloat())
        } else {//右往左
            findViewById<ImageView>(R.id.runningMoto).translationX = (itemWidth * position).toFloat()
        }
        findViewById<ScaleAbleTextView>(R.id.tab1).setTextColor(mWhite)
        findViewById<ScaleAbleTextView>(R.id.tab2).setTextColor(mWhite)
        findViewById<ScaleAbleTextView>(R.id.tab3).setTextColor(mWhite)
        when (position) {
            0 -> {
                findViewById<ScaleAbleTextView>(R.id.tab1).setTextColor(mThemeColor)
                supportFragmentManager.beginTransaction()
                        .hide(mPwdLoginFragment)
                        .hide(mOtherLoginFragment)
                        .show(mCodeLoginFragment)
                        .commitAllowingStateLoss()
            }
            1 -> {
                findViewById<ScaleAbleTextView>(R.id.tab2).setTextColor(mThemeColor)
                supportFragmentManager.beginTransaction()
                        .hide(mCodeLoginFragment)
                        .hide(mOtherLoginFragment)
                        .show(mPwdLoginFragment)
                        .commitAllowingStateLoss()
            }
            2 -> {
                findViewById<ScaleAbleTextView>(R.id.tab3).setTextColor(mThemeColor)
                supportFragmentManager.beginTransaction()
                        .hide(mCodeLoginFragment)
                        .hide(mPwdLoginFragment)
                        .show(mOtherLoginFragment)
                        .commitAllowingStateLoss()
            }
        }
        // Stored last so the early return and the direction check compare against the previous
        // tab.
        lastTab = position
    }

    private var lastTab = 0//上一次选中的项
    private var mThemeColor = 0
    private var mWhite = 0


    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(weChatCodeEvent: WeChatCodeEvent?) {
        // Null events are ignored; an empty code is stored but starts no login.
        if (weChatCodeEvent == null) {
            return
        }
        // Kept in wx_code because the 980 branch of the wxLogin observer forwards it as KEY_CODE.
        wx_code = weChatCodeEvent.code
        if (!TextUtils.isEmpty(wx_code)) {
            setProgressVisible(true)
            mViewModel.wxLogin(wx_code)
        }
    }


    /**
     * Most recent WeChat code from onEvent; empty until the first event.
     */
    var wx_code: String = ""

    /**
     * 微信登录
     */
    fun weChatLogin() {
        // Authorization starts only after the privacy box is ticked; otherwise hasAgreePrivacy
        // shows a reminder and nothing is sent.
        if (hasAgreePrivacy()) {
            WXHelper.getInstance(this).auth("123123")
        }
    }

    fun hasAgreePrivacy(): Boolean {
        // Agreement means the checkbox tag equals 1; any other value shows the agreement reminder
        // as a long toast and returns false.
        if (Integer.parseInt(findViewById<ImageView>(R.id.ivCheckbox).tag.toString()) != 1) {
            ToastUtils.showLong(this, "请认真阅读并同意" + "《法律声明和用户协议》" + " 和" + "《个人信息及隐私条款》")
            return false
        }
        return true
    }
}
