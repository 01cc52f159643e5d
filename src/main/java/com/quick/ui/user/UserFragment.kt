/*
 * Drives a user-centre screen: onViewCreated registers three LiveData observers on UserViewModel
 * (user info, banners, WeChat binding result) and click handlers that show a toast, open a dialog
 * or navigate by ARouter path. onResume starts the data flow by requesting user info and, at most
 * every 90 seconds, banner info. The observers then fill the views, cache the user and rebuild
 * bannerList from bannerData for the ConvenientBanner. Binding WeChat takes two steps: tapping the
 * WeChat row starts WXHelper auth, and the code comes back later as a WeChatCodeEvent over
 * EventBus. isWeChatBind, lastGetBanner, bannerData and bannerList are shared by the observers,
 * click handlers and the banner widget.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.app.getSecretPhoneNum
import com.quick.app.toString
import com.quick.entity.BannerResponseEntity
import com.quick.entity.UserInfoBean
import com.quick.event.RefreshUserInfoEvent
import com.quick.event.UpdateAvatarEvent
import com.quick.event.WeChatCodeEvent
import com.quick.provider.SDataProvider
import com.quick.qymotor.wxapi.WXHelper
import com.quick.ui.base.IBaseFragment
import com.quick.ui.main.MainActivity
import com.quick.utils.loadAvatarPic

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the fragment under this ARouter path so it can be reached by route string.
 */
@Route(path = "/route/user/user_center")
class UserFragment : IBaseFragment<UserViewModel>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any observer is registered, since every observer below reads mViewModel.
        initViewModel(UserViewModel::class.java)
        // On success with non-null data, the view is filled, the cached user gets
        // setUserCurrentType and UpdateAvatarEvent is posted for other subscribers; a success with
        // null data changes nothing.
        mViewModel.userInfoData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                res?.data?.let {
                    setUserInfo(it)
                    // setUserInfo has just cached this bean in SDataProvider, so getUserInfo here
                    // reads the user that was just received.
                    SDataProvider.getUserInfo()?.setUserCurrentType()
                    EventBus.getDefault().post(UpdateAvatarEvent())
                }
            } else {
                errorToast(res)
            }
        })
        mViewModel.bannerData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                // Clearing before the null check means a successful response with null data
                // empties the banner.
                bannerData.clear()
                res?.data?.let {
                    bannerData.addAll(it)
                }
                setBannerPics()
            } else {
                // Resetting the timestamp to zero lets the next loadBannerPics pass its 90-second
                // check, so the next onResume retries at once.
                lastGetBanner = 0L
            }
        })
        mViewModel.bindVchatLiveData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                // value is a nullable Boolean; only an explicit true counts as bound, and both
                // null and false lead to the failure toast.
                if (res?.data?.value != null && res.data?.value!!) {
                    // The 0.5 alpha dims the WeChat row to mark it as bound, the same marker that
                    // setUserInfo applies from isExist.
                    view.findViewById<LinearLayout>(R.id.tv_wechat).alpha = 0.5F
                    isWeChatBind = true
                    ToastUtils.showLong(baseActivity, "微信绑定成功")
                } else {
                    ToastUtils.showLong(baseActivity, "微信绑定失败")
                }
            } else {
                errorNoLoading(res)
            }
        })
        // The banner is set up once; bannerList is passed by reference, so setBannerPics refills
        // that same list and calls notifyDataSetChanged instead of calling setPages again.
        view.findViewById<ConvenientBanner<String>>(R.id.banner).apply {
            setCanLoop(false)
            setPageIndicator(
                intArrayOf(
                    R.drawable.vector_indicator_unselect,
                    R.drawable.vector_indicator_select
                )
            )
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
            setPages(CBViewHolderCreator { UserBannerHolder() }, bannerList)
            // pos indexes bannerData, which setBannerPics keeps parallel to bannerList, with one
            // URL per entity in the same order.
            setOnItemClickListener { pos ->
                clickBanner(pos)
            }
            setManualPageable(true)
        }
        // The cases are checked in order: a user with no car gets only a toast, and a user with no
        // device gets the become-VIP dialog. Any other user gets nothing, because the when has no
        // else branch.
        bindUi(RxUtil.clickNoEnable(view.findViewById<AppCompatImageView>(R.id.iv_vip)),
            Consumer {
                when {
                    MainActivity.isNoCarCommonUser() -> ToastUtils.showShort(
                        baseActivity,
                        "您还未添加任何车辆"

                    )
                    MainActivity.isNoDeviceCommonUser() -> CustomDialog.build(
                        baseActivity as AppCompatActivity,
                        R.layout.dialog_become_vip,
                        CustomDialog.OnBindView { dialog, v ->
                            val btnContact =
                                v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnContact)
                            val btnCancel = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnCancel)
                            // The contact button closes the dialog before dialing, so the dialog
                            // is not left over the dialer.
                            bindUi(RxUtil.click(btnContact), Consumer {
                                dialog.doDismiss()
                                callServiceNumber(context)
                            })
                            bindUi(RxUtil.click(btnCancel), Consumer {
                                dialog.doDismiss()
                            })
                        })
                        .setAlign(CustomDialog.ALIGN.DEFAULT)
                        .setCancelable(true)
                        .show()
                }
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<AppCompatTextView>(R.id.iv_medal)),
            Consumer {
                ARouter.getInstance().build("/route/user/my_medal")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<AppCompatImageView>(R.id.iv_info)),
            Consumer {
                ARouter.getInstance().build("/route/user/personInfo")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.tv_garage)),
            Consumer {
                ARouter.getInstance().build("/route/user/garage")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.tv_history)),
            Consumer {
                // Car track and service record use the same no-car guard as the VIP badge, so both
                // show the toast instead of navigating.
                if (MainActivity.isNoCarCommonUser()) {
                    ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
                } else ARouter.getInstance().build("/route/home/car_track")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            })
        bindUi(
            RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.tv_serviceHistory)),
            Consumer {
                if (MainActivity.isNoCarCommonUser()) {
                    ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
                } else ARouter.getInstance().build("/route/service/service_record")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.tv_wechat)),
            Consumer {
                // A row already bound, either from user info or from a successful bind, only shows
                // a toast. Otherwise auth starts, and its code returns through the WeChatCodeEvent
                // handler.
                if (isWeChatBind) {
                    ToastUtils.showShort(baseActivity, "您已绑定微信")
                } else WXHelper.getInstance(baseActivity).auth("123123")
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.iv_setting)),
            Consumer {
                ARouter.getInstance().build("/route/user/setting")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.tv_feedback)),
            Consumer {
                ARouter.getInstance().build("/route/user/feed_back")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.tv_about)),
            Consumer {
                ARouter.getInstance().build("/route/user/about_app")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.llMineService)),
            Consumer {
                ARouter.getInstance().build("/route/benefit/mine_service")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.llMineOrder)),
            Consumer {
                ARouter.getInstance().build("/route/order/mine_order")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
        bindUi(RxUtil.clickNoEnable(view.findViewById<LinearLayout>(R.id.llCoupon)),
            Consumer {
                ARouter.getInstance().build("/route/benefit/mine_coupon")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(
                        context
                    )
            })
    }

    override fun initImmersionBar() {
        // Pads the appbar below the status bar and uses dark status-bar icons on the light header.
        ImmersionBar.with(this)
            .titleBar(com.quick.qymotor.R.id.appbar)
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .navigationBarWithKitkatEnable(false)
            .init()
    }

    override fun useEventBus(): Boolean {
        // The two onEvent handlers below depend on this EventBus subscription being enabled.
        return true
    }

    /**
     * Set from userInfo.isExist and from a successful bind result; it decides what a tap on the
     * WeChat row does.
     */
    private var isWeChatBind = false

    /**
     * Time in milliseconds of the last banner request; 0 forces the next loadBannerPics to fetch.
     */
    private var lastGetBanner = 0L

    /**
     * Image URLs shown by the banner widget, with one entry per bannerData element at the same
     * index.
     */
    private val bannerList = ArrayList<String>()

    /**
     * Banner entities from the last successful response; clickBanner reads their target by
     * position.
     */
    private val bannerData = ArrayList<BannerResponseEntity>()

    /**
     * Runs on the main thread. A null or empty code is ignored; otherwise progress is shown and
     * the code goes to bindVchat, whose result arrives in the bindVchatLiveData observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(weChatCodeEvent: WeChatCodeEvent?) {
        if (weChatCodeEvent != null && !TextUtils.isEmpty(weChatCodeEvent.code)) {
            setProgressVisible(true)
            mViewModel.bindVchat(weChatCodeEvent.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserInfoEvent?) {
        // The reloaded user arrives through the userInfoData observer, which refreshes the views
        // and the cache.
        if (event != null) mViewModel.getUserInfo()
    }

    private fun changeVipImage() {
        if (MainActivity.isVip()) {
            view!!.findViewById<AppCompatImageView>(R.id.iv_vip).isEnabled = false
            view!!.findViewById<AppCompatImageView>(R.id.iv_vip)
                .setImageResource(R.mipmap.icon_user_vip)
        } else {
            view!!.findViewById<AppCompatImageView>(R.id.iv_vip).isEnabled = true
            view!!.findViewById<AppCompatImageView>(R.id.iv_vip)
                .setImageResource(R.mipmap.icon_user_vip_need)
        }
    }

    private fun setBannerPics() {
        // Each entry contributes its first image. If reading it throws, for example on an empty
        // images list, an empty string is added instead, so bannerList stays index-aligned with
        // bannerData.
        bannerList.clear()
        bannerData.forEach {
            val url = try {
                it.images[0]
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            bannerList.add(url)
        }
        view!!.findViewById<ConvenientBanner<String>>(R.id.banner)
            .notifyDataSetChanged()
    }

    /**
     * Appends the cached user's id to the banner target and opens it with a VIEW intent. For
     * example, target "page" with id 42 becomes "page?userId=42", and "page?a=1" becomes
     * "page?a=1&userId=42". With no cached user the id is empty.
     */
    private fun clickBanner(pos: Int) {
        val url = bannerData[pos]
        val id = SDataProvider.getUserInfo()?.id ?: ""
        Log.i("banner", "banner = ${url.type} - ${url.target}")
        var target = url.target
        if (!TextUtils.isEmpty(target)) {
            if (target!!.contains("?")) {
                target += "&userId=$id"
            } else {
                target += "?userId=$id"
            }
        }
        // Any exception from startActivity, such as having no activity that can handle the URI, is
        // caught here and the click does nothing.
        try {
            startActivity(Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(target)
            })
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUserInfo(userInfo: UserInfoBean) {
        // The title falls back in order: nickname, then the phone number passed through
        // getSecretPhoneNum, then a placeholder text.
        var title = userInfo.userNickName
        if (title.isEmpty()) {
            title = if (!userInfo.cellphone.isNullOrBlank()) {
                getSecretPhoneNum(userInfo.cellphone!!, false)
            } else {
                "暂无昵称"
            }
        }
        view!!.findViewById<TextView>(R.id.tv_name).text = title
        view!!.findViewById<AppCompatTextView>(R.id.iv_medal).text =
            "${userInfo.userMedalModelNum}枚"
        loadAvatarPic(view!!.findViewById<ImageView>(R.id.iv_avatar),
            userInfo.avatar.toString(), R.drawable.y_iv_default)
        view!!.findViewById<LinearLayout>(R.id.tv_wechat).apply {
            // isExist drives both the click behavior and the dimmed look of the WeChat row, so the
            // two always agree after a user refresh.
            isWeChatBind = userInfo.isExist
            alpha = if (userInfo.isExist) {
                0.5F
            } else {
                1.0F
            }
        }
        // Cached last, after the views are filled; the userInfoData observer reads this cache
        // right after the call.
        SDataProvider.cacheUserInfo(userInfo)
    }

    override fun onResume() {
        super.onResume()
        // Auto-scrolls every 5000 ms while the fragment is resumed; onStop stops it.
        view!!.findViewById<ConvenientBanner<String>>(R.id.banner).startTurning(5000)
        // User info is reloaded on every resume, while banners are throttled by loadBannerPics.
        mViewModel.getUserInfo()
        loadBannerPics()
    }

    // Reloads the banners at most once every 90 seconds
    private fun loadBannerPics() {
        val time = System.currentTimeMillis()
        // Example: a last request at 100000 and a resume at 150000 give 50000, so the load is
        // skipped; a resume at 200000 gives 100000, which is more than 90000, so it loads.
        if (time - lastGetBanner > 90000) {
            // The timestamp is set before the result arrives; a failed load sets it back to 0 in
            // the bannerData observer.
            lastGetBanner = time
            mViewModel.getBannerInfo()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with startTurning in onResume, so the banner does not scroll while the fragment is
        // stopped.
        view!!.findViewById<ConvenientBanner<String>>(R.id.banner).stopTurning()
    }
}
