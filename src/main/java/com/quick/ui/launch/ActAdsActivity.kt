/*
 * Shows the start-up ad image saved in preferences for up to five seconds, then leaves for the
 * login or main screen. A CountDownTimer updates the skip button each second. Tapping the button,
 * tapping the image, pressing back or letting the timer finish all lead to toIntentLogic.
 * toIntentLogic navigates and then closes this activity's task. restTimer cancels and clears the
 * timer so a pending onFinish cannot navigate a second time.
 */
package com.quick.ui.launch

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.ActivityCompat

import cn.i9i9.util.GsonUtil
import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.entity.ActAdBean
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.utils.storage.PreferencesUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_act_ads.*

/**
 * 广告页
 */
@Route(path = "/route/main/act_view")
class ActAdsActivity : IBaseActivity<LaunchViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        initViewModel(LaunchViewModel::class.java)
        setContentView(R.layout.activity_act_ads)

        // This needs a JSON entry saved under "save_app_start_ad" before this screen opens. Its
        // appStartImg is loaded over the ic_splash placeholder, and its firstJumpUrl is used when
        // the image is tapped.
        val bean: ActAdBean = GsonUtil.fromJson(PreferencesUtil.getString(this, "save_app_start_ad"),ActAdBean::class.java)

        Glide.with(this)
            .load(bean.appStartImg)
            .placeholder(R.drawable.ic_splash)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
        timerAds()

        bindUi(RxUtil.clickQuick(btn),Consumer {
            toIntentLogic("")
            restTimer()
        })

        bindUi(RxUtil.clickQuick(imageView),Consumer {
            // A null firstJumpUrl becomes "", the same value the skip paths pass, so KEY_URL is
            // always a non-null string.
            toIntentLogic(bean.firstJumpUrl ?: "")
            restTimer()
        })


    }

    override fun onBackPressed() {
        toIntentLogic("")
        restTimer()
    }

    private var countDownTimer: CountDownTimer? = null
    private fun timerAds(){
        // The timer runs 5000 ms with a tick every 1000 ms. Integer division floors the seconds,
        // so 3990 ms left shows "3s跳过".
        countDownTimer = object :CountDownTimer(5000,1000){
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val l = millisUntilFinished / 1000
                btn.text = "${l}s跳过"
            }

            override fun onFinish() {
                toIntentLogic("")
            }
        }
        countDownTimer?.start()
    }

    /**
     * 跳转App
     */
    private fun toIntentLogic(url: String) {
        // An empty token sends the user to login. Otherwise the user goes to the main screen on
        // tab index 0. Both routes carry the ad URL as KEY_URL.
        if (UserCache.access_token.isEmpty()) {
            ARouter.getInstance().build("/route/user/login")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withString("KEY_URL",url)
                .navigation(this)
        } else {
            ARouter.getInstance().build("/route/main/main")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .withInt("index", 0)
                .withString("KEY_URL",url)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .navigation(this)
        }
        // Finishing the affinity also closes the activities below this one in the same task, so
        // back from the target screen cannot return to the ad.
        ActivityCompat.finishAffinity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        restTimer()
    }

    // Setting the field to null after cancel makes later calls do nothing, such as the onDestroy
    // call after a click has already cancelled the timer.
    private fun restTimer(){
        countDownTimer?.cancel()
        countDownTimer = null
    }
    override fun isImmersionBarEnabled(): Boolean =true

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true)
            .statusBarDarkFont(true)
            .init()
    }

}
