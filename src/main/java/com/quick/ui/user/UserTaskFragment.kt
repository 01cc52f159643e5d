/*
 * Shows the signed-in user's profile page. It observes three LiveData streams from
 * UserTaskViewModel (user info, banner list and WeChat binding result), renders them, and wires
 * click handlers that open other screens through ARouter. onResume drives the refresh: it starts
 * banner paging, requests user info and, at most once every 90 seconds, banner data, and the
 * results come back through the observers registered in onViewCreated. EventBus delivers the
 * WeChat authorization code and refresh requests; the fragment registers in onAttach and
 * unregisters in onDestroy. bannerData keeps the fetched entities and bannerList the image strings
 * the banner displays, index-aligned so a clicked page position maps back to its entity.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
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
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 用户首页
 */
@Route(path = "/route/user/user_task")
class UserTaskFragment : IBaseFragment<UserTaskViewModel>() {

    //轮播图数据
    private val bannerList = ArrayList<String>()
    /**
     * Entities as returned by the server; setBannerPics rebuilds bannerList from this list in the
     * same order, so index i in both refers to the same banner.
     */
    private val bannerData = ArrayList<BannerResponseEntity>()


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Registers early so WeChatCodeEvent and RefreshUserInfoEvent reach the handlers below;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    /**
     * Pads the appbar as the title bar and uses dark status-bar icons for this page.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(com.quick.qymotor.R.id.appbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarWithKitkatEnable(false)
                .init()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observe calls below, since they read mViewModel.
        initViewModel(UserTaskViewModel::class.java)

        // 用户信息数据
        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.let { data ->
                    setUserInfo(data)
                    // Runs after setUserInfo, which has just stored data through
                    // SDataProvider.cacheUserInfo.
                    SDataProvider.getUserInfo()?.setUserCurrentType()

                    //更新用户的头像
                    EventBus.getDefault().post(UpdateAvatarEvent())
                }
            } else {
                errorToast(it)
            }
        })

        //获取轮播图数据
        mViewModel.bannerData.observe(this, Observer {
            if (isSuccess(it)) {
                // Clearing first makes each successful load replace the previous banners rather
                // than append; a null data list leaves the banner empty.
                bannerData.clear()
                it?.data?.let { bannerData.addAll(it) }
                setBannerPics()
            } else {
                // Resetting the timestamp to 0 lets the 90-second check in loadBannerPics pass on
                // the next onResume, so a failed fetch is retried.
                lastGetBanner = 0
            }
        })

        //微信绑定
        mViewModel.bindVchatLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // Only an explicit true counts as bound; null or false shows the failure toast. On
                // success the WeChat entry is dimmed and isWeChatBind makes later clicks show the
                // already-bound toast.
                if (it?.data?.value != null && it.data?.value!!) {
                    tv_wechat.alpha = 0.5f
                    isWeChatBind = true
                    ToastUtils.showLong(baseActivity, "微信绑定成功")
                } else {
                    ToastUtils.showLong(baseActivity, "微信绑定失败")
                }
            } else {
                errorNoLoading(it)
            }
        })

        val banner = this.banner as ConvenientBanner<String>
        banner.setCanLoop(false)
        banner.setPageIndicator(intArrayOf(R.drawable.vector_indicator_unselect, R.drawable.vector_indicator_select))
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
        // bannerList is handed over by reference, so setBannerPics can refill it and call
        // notifyDataSetChanged to show new pages.
        banner.setPages(CBViewHolderCreator { UserBannerHolder() }, bannerList)
        // The page position is used by clickBanner as an index into bannerData.
        banner.setOnItemClickListener(OnItemClickListener { position -> clickBanner(position) })
        banner.setManualPageable(true)

        bindUi(RxUtil.clickNoEnable(iv_vip), Consumer {
            // Users without a car get a toast; users with a car but no device get the dialog
            // offering to contact service; any other user sees nothing happen.
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else {
                if (MainActivity.isNoDeviceCommonUser()) {
                    CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_become_vip) { dialog, v ->
                        val btnConfirm: AppCompatButton = v.findViewById(com.quick.qymotor.R.id.btnContact)
                        val btnCancel: AppCompatButton = v.findViewById(com.quick.qymotor.R.id.btnCancel)

                        // Confirm closes the dialog before starting the call to the service
                        // number; cancel only closes it.
                        bindUi(RxUtil.click(btnConfirm), Consumer {
                            dialog.doDismiss()
                            callServiceNumber(context)
                        })

                        bindUi(RxUtil.click(btnCancel), Consumer {
                            dialog.doDismiss()
                        })

                    }.setAlign(CustomDialog.ALIGN.DEFAULT)
                            .setCancelable(true)
                            .show()

                }
            }
        })

        bindUi(RxUtil.clickNoEnable(iv_medal), Consumer {
            //切换到我的勋章
            ARouter.getInstance()
                    .build("/route/user/my_medal")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(iv_info), Consumer {
            //切换到个人信息
            ARouter.getInstance()
                    .build("/route/user/personInfo")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(tv_garage), Consumer {
            //切换到我的车库
            ARouter.getInstance()
                    .build("/route/user/garage")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(tv_history), Consumer {
            // Track history and service records are only reachable once the user has a car; these
            // two navigate from baseActivity instead of context.
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else {
                //切换到历史轨迹
                ARouter.getInstance()
                        .build("/route/home/car_track")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(baseActivity)
            }
        })

        bindUi(RxUtil.clickNoEnable(tv_serviceHistory), Consumer {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else {
                ARouter.getInstance()
                        .build("/route/service/service_record")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(baseActivity)
            }
        })

        bindUi(RxUtil.clickNoEnable(tv_wechat), Consumer {
            //微信授权
            if (isWeChatBind) {
                ToastUtils.showShort(baseActivity, "您已绑定微信")
            } else {
                WXHelper.getInstance(baseActivity).auth("123123")
            }
        })

        bindUi(RxUtil.clickNoEnable(iv_setting), Consumer {
            //切换到设置页面
            ARouter.getInstance()
                    .build("/route/user/setting")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(tv_feedback), Consumer {
            //切换到意见反馈页面
            ARouter.getInstance()
                    .build("/route/user/feed_back")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(tv_about), Consumer {
            //切换到关于页面
            ARouter.getInstance()
                    .build("/route/user/about_app")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })
        bindUi(RxUtil.clickNoEnable(llMineService), Consumer {
            //切换到我的服务
            ARouter.getInstance()
                    .build("/route/benefit/mine_service")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(llMineOrder), Consumer {
            //切换到我的订单
            ARouter.getInstance()
                    .build("/route/order/mine_order")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

        bindUi(RxUtil.clickNoEnable(llCoupon), Consumer {
            //切换到我的优惠券
            ARouter.getInstance()
                    .build("/route/benefit/mine_coupon")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(context)
        })

    }

    /**
     * 微信授权回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatCodeEvent?) {
        event?.let {
            val code = it.code
            // A null event or empty code is ignored; otherwise the progress view is shown and the
            // bind request goes out, with its result handled by the bindVchatLiveData observer.
            if (!TextUtils.isEmpty(code)) {
                setProgressVisible(true)
                mViewModel.bindVchat(code)
            }
        }
    }

    /**
     * 刷新用户信息的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserInfoEvent?) {
        event?.let {
            // The refreshed data is rendered by the userInfoData observer.
            mViewModel.getUserInfo()
        }
    }

    /**
     * 微信绑定
     */
    private var isWeChatBind = false

    /**
     * 改变VIP图片
     */
    private fun changeVipImage() {
        // VIP users get the VIP icon with the button disabled; others get the upgrade icon and a
        // clickable button.
        if (MainActivity.isVip()) {
            iv_vip.isEnabled = false
            iv_vip.setImageResource(R.mipmap.icon_user_vip)
        } else {
            iv_vip.isEnabled = true
            iv_vip.setImageResource(R.mipmap.icon_user_vip_need)
        }
    }

    /**
     * 加载轮播图集合
     */
    private fun setBannerPics() {
        // Each entity contributes its first image, or an empty string when reading it throws (for
        // example an empty images list), so bannerList always has one entry per entity and
        // positions stay aligned.
        bannerList.clear()
        for (entity in bannerData) {
            bannerList.add(try {
                entity.images[0]
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            })
        }
        banner.notifyDataSetChanged()
    }

    /**
     * 点击轮播图跳转
     */
    private fun clickBanner(pos: Int) {
        // pos comes from the banner click listener and matches bannerData's index because of the
        // alignment kept in setBannerPics.
        val entity = bannerData[pos]
        val sUserInfo = SDataProvider.getUserInfo()
        // An empty id is used when no user info is cached.
        val id = sUserInfo?.id ?: ""

        Log.i("banner", "banner = " + entity.type + " - " + entity.target)

        // 在跳转地址后附加用户 id，不改动原始数据
        var target = entity.target
        if (!TextUtils.isEmpty(target)) {
            // Only the local copy changes. Example with id 7: "page?a=1" becomes
            // "page?a=1&userId=7", while "page" becomes "page?userId=7". An empty target is left
            // as is.
            if (target!!.contains("?"))
                target = target + "&userId=" + id
            else
                target = target + "?userId=" + id
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(target)
            startActivity(intent)
        } catch (e: Exception) {
            // 没有可处理该地址的应用时忽略
        }
    }

    /**
     * 设置个人信息
     */
    @SuppressLint("SetTextI18n")
    private fun setUserInfo(userInfo: UserInfoBean) {
        // The name falls back from the nickname to the masked phone number from getSecretPhoneNum,
        // and then to the placeholder text when the phone is also null or blank.
        var name = userInfo.userNickName
        if (name.isEmpty()) {
            name = when {
                userInfo.cellphone.isNullOrBlank() == false ->
                    getSecretPhoneNum(userInfo.cellphone!!, false)
                else -> {
                    "暂无昵称"
                }
            }
        }
        tv_name.text = name
        // Shows the medal count followed by the unit character.
        iv_medal.text = userInfo.userMedalModelNum.toString() + "枚"
        loadAvatarPic(iv_avatar, userInfo.avatar.toString(), R.drawable.y_iv_default)
        // isExist reflects the WeChat binding; it dims the entry and sets the flag checked by the
        // tv_wechat click handler.
        tv_wechat.alpha = if (userInfo.isExist) 0.5f else 1f
        isWeChatBind = userInfo.isExist
        // Also caches the user so the onViewCreated observer can read it back via
        // SDataProvider.getUserInfo.
        SDataProvider.cacheUserInfo(userInfo)
    }

    /**
     * Time in milliseconds of the last banner request; 0 means none has succeeded yet or the last
     * one failed.
     */
    private var lastGetBanner = 0L

    /**
     * User info is re-fetched on every resume, while banner data goes through the time check in
     * loadBannerPics.
     */
    override fun onResume() {
        super.onResume()
        //轮播图
        banner.startTurning(5000)
        //获取个人数据
        mViewModel.getUserInfo()
        //获取轮播图数据
        loadBannerPics()
    }

    /**
     * Example: with lastGetBanner at 100000 ms, a resume at 150000 ms gives 50000, which is not
     * above 90000, so nothing is fetched; at 200000 ms the gap is 100000 and a request goes out.
     */
    private fun loadBannerPics() {
        val now = System.currentTimeMillis()

        //1.5分钟获取一次
        if (now - lastGetBanner > 90000) {
            // The timestamp is set before the request so quick repeated resumes do not send
            // duplicates; the failure branch in the banner observer resets it.
            lastGetBanner = now
            //获取轮播图数据
            mViewModel.getBannerInfo()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paging stops while the page is not visible and restarts through startTurning in
        // onResume.
        banner.stopTurning()
    }

    override fun onDestroy() {
        // Matches the register in onAttach so EventBus stops delivering events to this fragment.
        super.onDestroy()

        //注销EventBus
        EventBus.getDefault().unregister(this)
    }

}
