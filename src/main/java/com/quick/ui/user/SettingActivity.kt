/*
 * Shows and edits the signed-in user's settings: server-side notification toggles, a local
 * smart-push switch, WeChat binding, cache clearing and logout. onCreate seeds the switches from
 * SDataProvider's cached user info and MMKV, then wires each control to a SettingViewModel call
 * and observes the matching LiveData for the result. Notification switches flip at once and are
 * flipped back if the server reports an error with a message. WeChat binding is two-step: an auth
 * request goes out, and the code comes back through a WeChatCodeEvent on EventBus before bindVchat
 * is called.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage

import cn.i9i9.base.BaseActivity
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.app.App
import com.quick.event.WeChatCodeEvent
import com.quick.provider.SDataProvider
import com.quick.qymotor.wxapi.WXHelper
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.GlideApp
import com.quick.widget.SwitchView
import com.fentavel.android.lib.MMKVUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/user/setting")
class SettingActivity : IBaseActivity<SettingViewModel>() {


    /**
     * Starts false and is set from the cached user info and after a successful bind; while true,
     * tapping the WeChat row only shows a toast instead of starting auth again.
     */
    private var isWeChatBind = false

    /**
     * MMKV key for the locally stored smart-push choice; this value never goes to the server.
     */
    private val APP_SMART_PUSH_KEY = "APP_SMART_PUSH_211"

    /**
     * Receives the WeChat auth code on the main thread; an event with a null or empty code is
     * ignored and shows no progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(weChatCodeEvent: WeChatCodeEvent?) {
        if (weChatCodeEvent != null) {
            val code = weChatCodeEvent.code
            if (!TextUtils.isEmpty(code)) {
                setProgressVisible(true)
                mViewModel.bindVchat(code)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initViewModel(SettingViewModel::class.java)

        mToolbar?.setTitle("设置")

        // When no user info is cached, the two notification switches keep their layout defaults
        // and isWeChatBind stays false.
        val userInfoBean = SDataProvider.getUserInfo()
        userInfoBean?.let {

            switchBtnVehicle.toggleSwitch(it.vehicle_notification)
            switchBtnSystem.toggleSwitch(it.system_notification)

            isWeChatBind = it.isExist
        }

        // The nickname appears only when an account is already bound; otherwise the label is
        // cleared.
        tv_wechat.text = if (isWeChatBind) userInfoBean?.transNickname() else ""

        // Defaults to true, so smart push shows as on until the user turns it off.
        val enable = MMKVUtils.getBoolean(APP_SMART_PUSH_KEY, true)
        switchBtnPush.toggleSwitch(enable)

        bindUi(RxUtil.clickNoEnable(tv_update_pass), Consumer {
            ARouter.getInstance().build("/route/user/update_password")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(this@SettingActivity)
        })
        bindUi(RxUtil.clickNoEnable(tv_update_phone), Consumer {
            ARouter.getInstance().build("/route/user/update_pone_one")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(this@SettingActivity)
        })
        bindUi(RxUtil.clickNoEnable(addressManager), Consumer {
            ARouter.getInstance().build("/route/user/address_manager")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(this@SettingActivity)
        })

        //开启通知设置菜单
        bindUi(RxUtil.clickNoEnable(tvMsgNotify), Consumer {
            mViewModel.toggleNoticeSetting()
        })
        // A null value counts as closed; the arrow turns to 90 degrees while the notice section is
        // open.
        mViewModel.noticeLayoutOpen.observe(this@SettingActivity, Observer {
            val open = it ?: false
            layout_noticeSetting.visibility = if (open) View.VISIBLE else View.GONE
            ivNotifyArrow.animate().setDuration(100L).rotation(if (open) 90F else 0F)
        })

        //系统消息
        switchBtnSystem.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // The switch is flipped before the request returns, and notifySystemLiveData flips it
            // back on failure.
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                setProgressVisible(true)
                mViewModel.setNotifySystemSetting(true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                setProgressVisible(true)
                mViewModel.setNotifySystemSetting(false)
            }
        })
        mViewModel.notifySystemLiveData.observe(this@SettingActivity, Observer {
            if (!isSuccess(it)) {
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    // Reverts by inverting the current state; for example, a failed attempt to
                    // turn it on leaves isOpened true, so it is set to false. A failure with no
                    // message leaves the switch as flipped.
                    switchBtnSystem.toggleSwitch(!switchBtnSystem.isOpened)
                    // After an auth failure only the progress indicator is hidden; any other
                    // failure goes through error with the message.
                    if (!ErrorDelegate.authFail(this as BaseActivity, it))
                        error(it.message)
                    else
                        setProgressVisible(false)
                }
            }
        })

        // Push is toggled locally in MMKV and JPush with no server request, so no progress
        // indicator or rollback is involved.
        switchBtnPush.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                MMKVUtils.put(APP_SMART_PUSH_KEY,true)
                JPushInterface.setSmartPushEnable(applicationContext, true)

            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                MMKVUtils.put(APP_SMART_PUSH_KEY,false)
                JPushInterface.setSmartPushEnable(applicationContext, false)
            }

        })

        //车辆消息
        switchBtnVehicle.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                setProgressVisible(true)
                mViewModel.setNotifyVehicleSetting(true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                setProgressVisible(true)
                mViewModel.setNotifyVehicleSetting(false)
            }
        })
        // Mirrors the system-notification rollback: on a failure with a message, the vehicle
        // switch is inverted back.
        mViewModel.notifyVehicleLiveData.observe(this@SettingActivity, Observer {
            if (!isSuccess(it)) {
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    switchBtnVehicle.toggleSwitch(!switchBtnVehicle.isOpened)
                    if (!ErrorDelegate.authFail(this as BaseActivity, it))
                        error(it.message)
                    else
                        setProgressVisible(false)
                }
            }
        })
        //车辆设置
        bindUi(RxUtil.click(row_car_notify_settings), Consumer {
            launchActivity("/route/home/car_notify_settings")
        })
        //微信绑定
        bindUi(RxUtil.clickNoEnable(row_bind_wechat), Consumer {
            // Returning from the Consumer ends only this click; the subscription stays bound for
            // later taps.
            if (isWeChatBind) {
                ToastUtils.showShort(this, "您已绑定微信")
                return@Consumer
            }
            WXHelper.getInstance(this).auth("123123")
        })

        // Tapping the whole row acts like tapping the switch: it inverts the current state and
        // sends the new value. The vehicle observer reverts the switch if the request fails.
        bindUi(RxUtil.clickNoEnable(layout_car_notify), Consumer {
            setProgressVisible(true)
            if (switchBtnVehicle.isOpened) {
                switchBtnVehicle.toggleSwitch(false)
                mViewModel.setNotifyVehicleSetting(false)
            } else {
                switchBtnVehicle.toggleSwitch(true)
                mViewModel.setNotifyVehicleSetting(true)
            }
        })
        bindUi(RxUtil.clickNoEnable(layout_sys_notify), Consumer {
            setProgressVisible(true)
            if (switchBtnSystem.isOpened) {
                switchBtnSystem.toggleSwitch(false)
                mViewModel.setNotifySystemSetting(false)
            } else {
                switchBtnSystem.toggleSwitch(true)
                mViewModel.setNotifySystemSetting(true)
            }
        })
        //退出登录
        bindUi(RxUtil.clickNoEnable(tv_logout), Consumer {
            // Push is unregistered before the session ends, using this device's JPush registration
            // ID.
            setProgressVisible(true)
            mViewModel.unRegisterPush(JPushInterface.getRegistrationID(this))
        })
        // Logs out on any emission, whatever the unregister result holds.
        mViewModel.pushUnregistLiveData.observe(this, Observer {
            logout()
        })

        //清除缓存
        bindUi(RxUtil.clickNoEnable(lin_clear_cache), Consumer {
            clearCache()
        })
        mViewModel.cacheSize.observe(this@SettingActivity, Observer {
            tv_cache_size.text = it
        })
        mViewModel.updateCache(this)

        mViewModel.bindVchatLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // Binding counts as done only when data.value is exactly true; a successful
                // response with false or null data still shows the failure toast.
                if (it?.data?.value != null && it.data?.value!! == true) {
                    tv_wechat.text = userInfoBean?.transNickname()
                    isWeChatBind = true
                    ToastUtils.showLong(this, "微信绑定成功")
                    return@Observer
                }
                ToastUtils.showLong(this, "微信绑定失败")
            } else {
                errorNoLoading(it)
            }
        })
    }


    @SuppressLint("CheckResult")
    private fun clearCache() {
        // The size is read before clearing, so the toast reports how much was freed and not the
        // refreshed near-empty size.
        val size = tv_cache_size.text.toString()
        // Clearing runs on a new thread because Glide's clearDiskCache must not run on the main
        // thread; the result is handled back on the main thread.
        Observable.create(ObservableOnSubscribe<Any> {
            GlideApp.get(this).clearDiskCache()
            clearWebCache()
            it.onNext(1)
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Recomputes the size shown in tv_cache_size through the cacheSize observer.
                    mViewModel.updateCache(this)
                    AlertUtil.showShortToast(this, "已成功清理缓存$size")
                })
    }

    /**
     * Any exception is swallowed, so clearCache still emits and shows its success toast even if
     * clearing WebView data fails.
     */
    private fun clearWebCache() {
        try {
            //清理Webview缓存数据库
            CookieSyncManager.createInstance(App.getApplication())
            val instance = CookieManager.getInstance()
            instance.removeSessionCookies(null)
            instance.removeAllCookie()
            instance.flush()
            // Also removes WebView storage such as localStorage and web databases, not just
            // cookies.
            WebStorage.getInstance().deleteAllData()
        } catch (ignored: Exception) {
        }

    }

    /**
     * Returning true lets this screen receive the WeChatCodeEvent that onEvent handles.
     */
    override fun useEventBus(): Boolean {
        return true
    }

}
