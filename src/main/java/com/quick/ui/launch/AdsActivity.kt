/*
 * Shows the start screen for about three seconds with a skip button counting down, then routes to
 * login or main depending on whether an access token is stored. The skip button, the timer's end
 * and Back all go through toIntentLogic. It stops the timer, navigates, then closes this task's
 * activities so the start page cannot be returned to.
 */
package com.quick.ui.launch

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.ActivityCompat

import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_ads.*

/**
 * Default start page, shown when the server sets no start ad: the start picture for a few
 * seconds (skippable), then login or main by the stored token, like the ad page.
 */
@Route(path = "/route/main/add_view")
class AdsActivity : IBaseActivity<BaseViewModel>() {
    // Null once navigation has begun or the activity is gone, so a later cancel does nothing.
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads)
        bindUi(RxUtil.clickQuick(btn), Consumer { toIntentLogic() })
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, truncated: 2999 ms left shows "2s跳过".
                btn.text = "${millisUntilFinished / 1000}s跳过"
            }

            override fun onFinish() {
                toIntentLogic()
            }
        }.start()
    }

    // Back skips ahead instead of leaving the app.
    override fun onBackPressed() {
        toIntentLogic()
    }

    private fun toIntentLogic() {
        // Cancelled first so onFinish cannot navigate a second time after a skip.
        countDownTimer?.cancel()
        countDownTimer = null
        if (UserCache.access_token.isEmpty()) {
            ARouter.getInstance().build("/route/user/login")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        } else {
            ARouter.getInstance().build("/route/main/main")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withInt("index", 0)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .navigation(this)
        }
        ActivityCompat.finishAffinity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
