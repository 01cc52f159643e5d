/*
 * Shows the signed-in user's profile screen: a header with nickname, agent number and avatar, a
 * grid of up to eight medals, and a fixed menu of seven rows that each open another screen through
 * ARouter. onCreate sets the layout and view model and wires the toolbar and header clicks. It
 * then loads the user record from SDataProvider into userInfo, which displayUserInfo and
 * initMedalList both read, so that load has to come before them. A UserInfoChangedEvent reloads
 * the record and redraws only the header. The immersion status bar is set up in onCreate and
 * released in onDestroy.
 */
package com.quick.ui.user

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.entity.MedalBean
import com.quick.entity.UserInfoBean
import com.quick.event.UserInfoChangedEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.GlideStaticUtils
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter
import com.fentavel.android.lib.bean.MenuBean

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_profile_center_v2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/user/profile_center")
class ProfileActivityV2 : IBaseActivity<ProfileCenterViewModel>() {
    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoChangedEvent) {
        this.userInfo = SDataProvider.getUserInfo()
        displayUserInfo()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Returning true opts this screen into the event bus handling that onEvent relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_center_v2)
        initViewModel(ProfileCenterViewModel::class.java)
        tvToolbarTitle.text = "特工中心"
        initImmersionBar()
        // Each click stream is passed to bindUi with its handler; the avatar and the edit icon
        // both open the same edit screen.
        bindUi(RxUtil.click(ivToolbarBack), Consumer {
            onBackPressed()
        })
        //编辑头像
        bindUi(RxUtil.click(ivAvatar), Consumer {
            openProfileEdit()
        })
        bindUi(RxUtil.click(ivEditProfile), Consumer {
            openProfileEdit()
        })
        bindUi(RxUtil.clickNoEnable(tvMoreBadge), Consumer {
            ARouter.getInstance().build("/route/user/my_medal")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        })
        bindUi(RxUtil.clickNoEnable(btnEquipment), Consumer {
            ARouter.getInstance().build("/route/user/garage")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        })
        // userInfo has to be set before the next two calls, because both of them read it.
        userInfo = SDataProvider.getUserInfo()
        displayUserInfo()
        initMedalList()
        initMenuList()
    }

    private fun openProfileEdit() {
        ARouter.getInstance().build("/route/user/personInfo")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
    }

    private fun initMenuList() {
        mItems.clear()
        // Rows alternate between this light tint and 0, which as an ARGB colour is fully
        // transparent, giving a striped list.
        val bgColor = 0xFFFAFBFF.toInt()
        // The first argument is the type that the click handler's when switches on, so each row's
        // number must match its case below.
        mItems.add(MenuBean(0, "我的服务", bgColor))
        mItems.add(MenuBean(1, "我的订单", 0))
        mItems.add(MenuBean(2, "优惠券", bgColor))
        mItems.add(MenuBean(3, "反馈建议", 0))
        mItems.add(MenuBean(4, "服务记录", bgColor))
        mItems.add(MenuBean(5, "关于我们", 0))
        mItems.add(MenuBean(6, "设置", bgColor))
        val adapter = object : CommonRecyclerAdapter<MenuBean>(R.layout.item_menu_row, mItems) {
            override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
                helper?.itemView!!.findViewById<TextView>(R.id.tvMenuName).text = item?.name
                helper.itemView.setBackgroundColor(item!!.bgColor)
                // The listener is set on the name TextView rather than on itemView.
                helper.itemView.findViewById<TextView>(R.id.tvMenuName).setOnClickListener {
                    //跳转相关页面
                    when (item.type) {
                        0 -> { //我的服务
                            ARouter.getInstance().build("/route/benefit/mine_service")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@ProfileActivityV2)
                        }
                        1 -> { // 我的订单
                            ARouter.getInstance().build("/route/order/mine_order")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@ProfileActivityV2)
                        }
                        2 -> { //优惠券
                            ARouter.getInstance().build("/route/benefit/mine_coupon")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@ProfileActivityV2)
                        }
                        3 -> { //反馈建议
                            ARouter.getInstance().build("/route/user/feed_back")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@ProfileActivityV2)
                        }
                        4 -> { //服务记录
                            // Users that MainActivity reports as having no car get a toast instead
                            // of the service-record screen.
                            if (MainActivity.isNoCarCommonUser()) {
                                ToastUtils.showLong(this@ProfileActivityV2, "您还未添加任何车辆")
                            } else {
                                ARouter.getInstance().build("/route/service/service_record")
                                        .withTransition(R.anim.right_in, R.anim.left_out)
                                        .navigation(this@ProfileActivityV2)
                            }
                        }
                        5 -> { //关于我们
                            ARouter.getInstance().build("/route/user/about_app")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@ProfileActivityV2)
                        }
                        6 -> { //设置
                            ARouter.getInstance().build("/route/user/setting")
                                    .withTransition(R.anim.right_in, R.anim.left_out)
                                    .navigation(this@ProfileActivityV2)
                        }
                    }
                }
            }
        }
        rvMenuList.adapter = adapter
    }

    private fun displayUserInfo() {
        tvNickName.text = userInfo?.transNickname()
        tvNumber.text = "编号：${userInfo?.agentNumber}"
        GlideStaticUtils.displayAvatar(userInfo?.avatar, ivAvatar)
    }

    private fun initMedalList() {
        val mData = mutableListOf<MedalBean>()
        // With a null list, mData stays empty and tvMoreBadge keeps the visibility the layout
        // gives it.
        if (userInfo?.medalModelInfoList != null) {
            userInfo?.medalModelInfoList!!.apply {
                // Only the first eight medals are shown. For example, 12 medals give subList(0,
                // 8), which is indices 0 to 7, and the more link is made visible.
                if (size > 8) {
                    tvMoreBadge.visibility = View.VISIBLE
                    mData.addAll(subList(0, 8))
                } else {  //如果数据比较少，没有更多
                    tvMoreBadge.visibility = View.GONE
                    mData.addAll(this)
                }
            }
        }
        val medalAdapter = object : CommonRecyclerAdapter<MedalBean>(R.layout.activity_my_medal_item_v2, mData) {
            override fun convert(helper: BaseViewHolder?, item: MedalBean?) {
                GlideStaticUtils.displayImage(item?.medalIcon.toString(), R.mipmap.icon_medal_cs_default, helper?.itemView!!.findViewById<AppCompatImageView>(R.id.iv_cs))
                // Opening a medal passes the whole MedalBean as a Serializable extra under
                // KEY_DATA.
                helper.itemView.setOnClickListener {
                    ARouter.getInstance().build("/route/user/my_medal_info")
                            .withSerializable("KEY_DATA", item)
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(this@ProfileActivityV2)
                }
            }
        }
        // The column count depends on the medal count: 7 or 8 medals give 4 columns, 5 or 6 give
        // 3, and fewer get one column per medal. For example, 6 medals give 3 columns in two rows,
        // and 3 medals give 3 columns in one row.
        var spanNum = mData.size
        if (spanNum >= 7) {
            spanNum = 4
        } else if (spanNum >= 5) {
            spanNum = 3
        }
        // a grid needs at least one column, also when there are no medals
        if (spanNum < 1) spanNum = 1
        rvMedalList.adapter = medalAdapter
        val manager = GridLayoutManager(baseContext, spanNum)
        rvMedalList.layoutManager = manager
        // The count comes from userMedalModelNum, not from mData.size, so it can be larger than
        // the eight medals shown.
        tvBadge.text = "获得${userInfo?.userMedalModelNum}枚徽章"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the status bar state that initImmersionBar set up.
        ImmersionBar.with(this)
                .destroy()
    }

    override fun initImmersionBar() {
        // Requests dark status-bar text and icons; onCreate calls this once after setting the
        // layout.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }


    //用户信息
    private var userInfo: UserInfoBean? = null

    /**
     * Backing list for the menu adapter; initMenuList clears it first, so calling it again does
     * not duplicate rows.
     */
    private val mItems = mutableListOf<MenuBean>()

}
