package com.quick.ui.launch

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.v4.app.ActivityCompat
import android.text.TextUtils

import cn.i9i9.util.GsonUtil
import cn.i9i9.vo.Status

import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.entity.ActAdBean
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.utils.Config
import com.quick.utils.Constant
import com.quick.utils.storage.PreferencesUtil

/**
 * 启动页 (launcher). Fetches the server defaults into the stored settings the app reads
 * (service phone, agreements, H5 host, track days, start ad...), refreshes the login when a
 * refresh token is stored, and after the welcome delay opens the ad page when an ad image is set,
 * else the default start page; both end at login or main by the stored token.
 */
class SplashActivity : IBaseActivity<LaunchViewModel>() {
    private val handler = Handler()
    private val next = Runnable { goNext() }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.SplashTheme)
        super.onCreate(savedInstanceState)
        initViewModel(LaunchViewModel::class.java)

        mViewModel.settingsLiveData.observe(this, Observer {
            if (it?.status == Status.SUCCESS) {
                it.data?.let { setting -> saveSettings(setting) }
            }
        })
        mViewModel.getDefaultSetting()

        if (!TextUtils.isEmpty(UserCache.refresh_token)) {
            mViewModel.autoLoginLiveData.observe(this, Observer {
                when (it?.status) {
                    Status.SUCCESS -> it.data?.let { token ->
                        UserCache.access_token = token.access_token ?: ""
                        UserCache.refresh_token = token.refresh_token ?: ""
                        UserCache.token_type = token.token_type ?: "Bearer"
                    }
                    // The refresh token is refused: the user logs in again. Other failures (no
                    // network) keep the stored tokens; a stale one meets the usual 401 handling.
                    Status.AUTHFAIL -> UserCache.clear()
                    else -> {
                    }
                }
            })
            mViewModel.autoLogin()
        }

        handler.postDelayed(next, Config.APP_WELCOME_DELAY)
    }

    private fun saveSettings(setting: com.quick.entity.DefaultSetting) {
        PreferencesUtil.putString(this, Constant.SAVE_KEY_PHONE, setting.sos ?: "")
        PreferencesUtil.putString(this, Constant.SAVE_KEY_APP_AGREEMENT, setting.agreement ?: "")
        PreferencesUtil.putString(this, Constant.SAVE_KEY_SECURITY_AGREEMENT, setting.securityAgreement ?: "")
        PreferencesUtil.putString(this, Constant.SAVE_KEY_PROTECTION_AGREEMENT, setting.protectionAgreement ?: "")
        PreferencesUtil.putString(this, Constant.SAVE_KEY_SHARE_URL, setting.share ?: "")
        PreferencesUtil.putString(this, Constant.SAVE_KEY_H5_URL, setting.h5Url)
        PreferencesUtil.putString(this, Constant.SAVE_KEY_PARK_SWITCH, setting.parkSwitch)
        PreferencesUtil.putString(this, Constant.SAVE_APP_START_AD, GsonUtil.toRAWJson(setting.appStartBaseInfo ?: ActAdBean()))
        // PreferencesUtil reads ints (getInt) from the same default preferences but has no putInt.
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                .putInt(Constant.SAVE_TRACK_DAY, setting.trackDay).apply()
    }

    private fun goNext() {
        val ad = GsonUtil.fromJson(PreferencesUtil.getString(this, Constant.SAVE_APP_START_AD), ActAdBean::class.java)
        val route = if (!TextUtils.isEmpty(ad?.appStartImg)) "/route/main/act_view" else "/route/main/add_view"
        ARouter.getInstance().build(route)
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
        ActivityCompat.finishAffinity(this)
    }

    // Back while waiting leaves the app without opening the next page.
    override fun onBackPressed() {
        handler.removeCallbacks(next)
        super.onBackPressed()
    }

    override fun onDestroy() {
        handler.removeCallbacks(next)
        super.onDestroy()
    }
}
