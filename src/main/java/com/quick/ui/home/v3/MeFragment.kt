/*
 * Shows the signed-in user's profile tab: nickname and avatar, up to three medal tiles, and a menu
 * list whose rows open routes or web pages. User info is read from SDataProvider when the view is
 * set up and again on each UserInfoChangedEvent, but only the name and avatar are redrawn then.
 * mItems is shared by the menu adapter and the admin check, and ProfileCenterViewModel's result
 * decides whether a type 9 entry is appended to or removed from the end of that list. The view
 * model must be initialised before initData runs, and the menu must be built before the admin
 * check reads its last entry.
 */
package com.quick.ui.home.v3

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.databinding.FragmentMeBinding
import com.quick.entity.MedalBean
import com.quick.entity.UserInfoBean
import com.quick.event.UserInfoChangedEvent
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.ui.main.MainActivity
import com.quick.ui.moban.CopyModel
import com.quick.ui.web.MallWebViewActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.GlideStaticUtils
import com.quick.utils.storage.PreferencesUtil
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter
import com.fentavel.android.lib.bean.MenuBean
import kotlinx.android.synthetic.main.activity_my_medal_item_v3.view.*
import kotlinx.android.synthetic.main.fragment_me.*
import kotlinx.android.synthetic.main.item_menu_row.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

@Route(path = "/route/home3/me")
class MeFragment : IBaseFragment<ProfileCenterViewModel>(), IBaseFunction {

    /**
     * Snapshot from SDataProvider; nickname, avatar and medal list all read from it, and it may be
     * null.
     */
    private var userInfo: UserInfoBean? = null//当前用户信息
    /**
     * The list handed to the menu adapter; checkAdminAuth edits it and then calls
     * notifyDataSetChanged.
     */
    private var mItems: MutableList<MenuBean> = arrayListOf()


    private lateinit var  copyModel:CopyModel


    /**
     * Opts this fragment in to event bus use, which the onEvent subscriber below depends on.
     */
    override fun useEventBus(): Boolean = true

    /**
     * Runs on the main thread because it touches views; the medal and menu lists are not rebuilt
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoChangedEvent) {
        userInfo = SDataProvider.getUserInfo()
        displayUserInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container, with copyModel bound and this fragment as lifecycle
        // owner so LiveData in the binding can update the layout.
        val binding = FragmentMeBinding.inflate(layoutInflater)
        copyModel = CopyModel()
        binding.model = copyModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before initData, since checkAdminAuth calls into mViewModel.
        initViewModel(ProfileCenterViewModel::class.java)
        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {
        // Avatar and nickname are both tap targets for the same profile editor.
        bindUi(RxUtil.click(ivAvatar)) {
            openProfileEdit()
        }
        bindUi(RxUtil.click(tvNickName)) {
            openProfileEdit()
        }
    }

    private fun openProfileEdit() {
        launchActivity("/route/user/personInfo")
    }


    /**
     * initMenuList has to run before checkAdminAuth, whose observer reads mItems.last().
     */
    override fun initData() {
        userInfo = SDataProvider.getUserInfo()
        displayUserInfo()
        initMedalList()
        initMenuList()
        checkAdminAuth()
    }

    private fun checkAdminAuth(){
        // Setting the trigger first is fine: the observer added next still receives the latest
        // value.
        mViewModel.checkAdminAuth()
        mViewModel.getCheckAdminAuthLiveData().observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                // A missing resource, data or flag counts as no permission.
                val data: Boolean = resource?.data?.isData ?: false
                // Only the last entry is checked, so the type 9 row is only ever kept at the end;
                // with the default list 8, 10, 3, 5, 6 a true result gives 8, 10, 3, 5, 6, 9, and
                // a repeated true adds nothing.
                val bean=mItems.last()
                if(data){
                    // 有权限时在菜单末尾追加“车辆控制”
                    if(bean.type!=9){
                        mItems.add(MenuBean(9,"车辆控制"))
                        rvMenuList.adapter?.notifyDataSetChanged()
                    }
                }else{
                    // 无权限时移除“车辆控制”
                    if(bean.type==9){
                        mItems.remove(bean)
                        rvMenuList.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })

    }

    private fun displayUserInfo() {
        tvNickName.text = userInfo?.transNickname()
        GlideStaticUtils.displayAvatar(userInfo?.avatar, ivAvatar)
    }

    /**
     * Shows at most three medals: five medals give the first three, and a null list gives an empty
     * row. Every tile opens the same medal page.
     */
    private fun initMedalList() {
        val sourceList = ArrayList<MedalBean>()
        val medalModelInfoList = userInfo?.medalModelInfoList
        if (medalModelInfoList != null) {
            if (medalModelInfoList.size > 3) {
                sourceList.addAll(medalModelInfoList.subList(0, 3))
            } else {
                sourceList.addAll(medalModelInfoList)
            }
        }
        val mAdapter = object : CommonRecyclerAdapter<MedalBean>(R.layout.activity_my_medal_item_v3, sourceList) {
            override fun convert(helper: BaseViewHolder?, item: MedalBean?) {
                GlideStaticUtils.displayImage(item?.medalIcon.toString(), R.mipmap.icon_medal_cs_default, helper!!.itemView.iv_cs)
                helper.itemView.setOnClickListener {
                    launchActivity("/route/user/my_medal")
                }
            }

        }
        rvMedalList.adapter = mAdapter
        rvMedalList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Clearing first keeps a rebuild from duplicating rows. Five fixed rows are added; type 9 can
     * only come from checkAdminAuth, so the other branches in the click handler have no row here.
     */
    private fun initMenuList() {
        mItems.clear()
        mItems.add(MenuBean(8, "我的车库"))
        mItems.add(MenuBean(10, "设备漏报"))
        mItems.add(MenuBean(3, "反馈建议"))
        mItems.add(MenuBean(5, "关于我们"))
        mItems.add(MenuBean(6, "设置"))

        val mAdapter = object : CommonRecyclerAdapter<MenuBean>(R.layout.item_menu_row, mItems) {
            override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
                helper!!.itemView.tvMenuName.text = item?.name
                // Row colour comes from the item itself.
                helper.itemView.setBackgroundColor(item!!.bgColor)
                helper.itemView.tvMenuName.setOnClickListener {
                    // Each menu type maps to one destination; an unmatched type does nothing.
                    when (item!!.type) {
                        0 -> launchActivity("/route/benefit/mine_service")
                        1->launchActivity("/route/order/mine_order")
                        2 -> launchActivity("/route/benefit/mine_coupon")
                        3 -> launchActivity("/route/user/feed_back")
                        4 -> {
                            // Users with no car get a message instead of the service record page.
                            if (MainActivity.isNoCarCommonUser())
                                ToastUtils.showLong(requireContext(), "您还未添加任何车辆")
                            else launchActivity("/route/service/service_record")
                        }
                        5 -> launchActivity("/route/user/about_app")
                        6 -> launchActivity("/route/user/setting")
                        7 -> launchActivity("/route/integral/index")
                        8 -> launchActivity("/route/user/garage")
                        9 -> {
                            //车辆控制
                            var url="https://h5.app.example/mall/#/one-dome?type=bearer&token="
                            url+= UserCache.access_token
                            MallWebViewActivity.jumpToWeb(requireActivity(),url,true)
                        }
                        10->{//设备漏报
                            //判断用户是否添加了车辆
                            if(SDataProvider.userNoCar()) {
                                ToastUtils.showLong(requireActivity(),"请先绑定车辆")
                                return@setOnClickListener
                            }
                            //判断车辆是否添加了设备（硬件）
                            if(SDataProvider.userNoDevice()) {
                                ToastUtils.showLong(requireActivity(),"请先绑定硬件设备")
                                return@setOnClickListener
                            }
                            launchActivity("/route/ai_laboratory")
                        }
                        11->{
                            // Base address comes from preferences, falling back to the given
                            // default, then the path and token are added.
                            var url= PreferencesUtil.getString(baseActivity,"save_key_h5_url","https://h5.app.example")+"/"
                            url+="mtOrder"
                            url+="?type=bearer&token="+UserCache.access_token
                            WebViewActivity.jumpToWeb(baseActivity,url,true)
                        }
                        12->{
                            var url="https://emo.app.example/customer/order"
                            url+="?type=bearer&token="+UserCache.access_token
                            MallWebViewActivity.jumpToWeb(baseActivity,url,true)
                        }
                    }
                }
            }

        }
        rvMenuList.adapter = mAdapter
    }

    /**
     * Left empty; the only observer is registered in checkAdminAuth.
     */
    override fun initObserver() {
    }
}
