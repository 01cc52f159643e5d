/*
 * Drives the home screen: on view creation it fills the toolbar and user header from cached user
 * info, binds click handlers and attaches one observer per view-model LiveData before initData
 * fires the requests whose results those observers handle. Results flow back through the
 * observers, which update views, cache user info, show dialogs or open the task web page. The
 * fields nbtaskEntity, agentNumber, locationSuccess and needOpenTaskH5 are shared between
 * observers and click handlers and decide which branch a click or result takes. It also reacts to
 * EventBus avatar and user events, turns a location fix into a city label and weather request
 * through reverse geocoding, and acts as the download listener for forced app updates.
 */
package com.quick.ui.home.v2

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.entity.BannerResponseEntity
import com.quick.entity.CarIntScore
import com.quick.entity.HFWeatherBean
import com.quick.entity.LocEntity
import com.quick.entity.Location
import com.quick.entity.NbtaskEntity
import com.quick.entity.UserInfoBean
import com.quick.event.UpdateAvatarEvent
import com.quick.event.UserInfoChangedEvent
import com.quick.provider.SDataProvider
import com.quick.repository.DataRepository
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.ui.main.MainActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.BitMapUtils
import com.quick.utils.DateUtil
import com.quick.utils.GlideStaticUtils
import com.quick.utils.IDUtils
import com.quick.utils.SPUtils
import com.quick.utils.receiver.TagAliasOperatorHelper
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.vm.HomeViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter
import com.fentavel.android.lib.bean.BlankBean

import io.reactivex.functions.Consumer

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under a route path so it can be built by path through ARouter; as OnDownloadListener
 * it receives the download callbacks that forceUpdate attaches.
 */
@Route(path = "/route/home/home_v2")
class HomeFragmentV2 : IBaseFragment<HomeViewModel>(),
    OnDownloadListener, IBaseFunction {
    /**
     * When true, the next successful task-info result is treated as null, which shows the locked
     * state, and the flag resets to false, so it affects one result only.
     */
    private var mockEmpty = false
    /**
     * Backing list for the task RecyclerView; loadTaskList appends three entries to it and hands
     * this same list to the adapter.
     */
    private val mItems = mutableListOf<BlankBean>()

    /**
     * Passed to requestEach, so the subscriber gets one result per permission rather than a single
     * combined answer.
     */
    private val reqPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_WIFI_STATE
    )

    /**
     * Replaced by a new instance on every requestPermissions call; also exposed through the getter
     * and setter further down.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Decoded once from the background resource and reused; its width minus 20 sets the square
     * size the avatar is loaded at.
     */
    private var bitMap: Bitmap? = null

    /**
     * Holds the last avatar bitmap delivered by Glide; null until the first load completes.
     */
    var userBitmap: Bitmap? = null

    override fun useEventBus(): Boolean = true

    /**
     * Runs on the main thread; a null event is ignored, otherwise the avatar and marker bitmap are
     * reloaded from the cached user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateAvatarEvent: UpdateAvatarEvent?) {
        updateAvatarEvent?.let {
            glideUserAvatar()
        }
    }

    /**
     * Refetches user info; the result arrives in observeUserInfo, which caches it and redraws the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userInfoChangedEvent: UserInfoChangedEvent) {
        mViewModel.getUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must come before every step that touches mViewModel, and initObserver runs
        // before initData so the first responses already have observers.
        initViewModel(HomeViewModel::class.java)
        this.view!!.findViewById<ImageView>(R.id.ivToolbarBack).visibility = View.INVISIBLE
        this.view!!.findViewById<TextView>(R.id.tvToolbarTitle).text = "特工任务"
        displayUserInfo()
        onClickListener()
        initObserver()
        initData()
    }

    /**
     * The unread count is refetched only on becoming visible; its result lands in observeNewMsg.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //isHidden = false，表示显示当前的fragment
            mViewModel.getMessage()
        }
    }

    /**
     * Starts push registration, the permission requests, the update check, the unread count and
     * the task-info query; push registration attaches its own observer, the others report through
     * the observers from initObserver.
     */
    override fun initData() {
        sendPushRequest()
        requestPermissions()
        mViewModel.checkUpdate()
        mViewModel.getMessage()
        mViewModel.queryNbtaskInfo()
        loadTaskList()
        glideUserAvatar()
    }

    /**
     * Also runs on first display right after initData, so the unread count is requested from both
     * paths then.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * Task info is re-queried only when an entity is already held and not complete; with
     * nbtaskEntity null, only messages and the header are refreshed.
     */
    fun onRefresh() {
        nbtaskEntity?.run {
            if (!isComplete()) {
                mViewModel.queryNbtaskInfo()
            }
        }
        mViewModel.getMessage()
        displayUserInfo()
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(baseActivity)
        rxPermissions!!.requestEach(*reqPermissions)
            .subscribe(HomeFragmentV2RequestPermissions1(this))
    }

    /**
     * The observer is attached before the request so the result cannot arrive unobserved; on
     * success the same pushId becomes the push alias, on failure errorNoLoading handles the
     * result.
     */
    private fun sendPushRequest() {
        val pushId = IDUtils.getUUID(context!!)
        //调服务器注册接口
        mViewModel.pushRegistLiveData.observe(this, object : Observer<Resource<Any>?> {
            override fun onChanged(t: Resource<Any>?) {
                if (isSuccess(t)) {
                    Log.d("homefragment", "推送注册成功 $pushId")
                    regPushSuccess(pushId)
                } else {
                    errorNoLoading(t)
                }
            }
        })
        mViewModel.sendPushRegistReq(pushId)
    }

    /**
     * The shared sequence counter is incremented before handleAction so each request is sent with
     * a new sequence number; the bean is flagged as an alias action with the given id as alias.
     */
    private fun regPushSuccess(udid: String) {
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = 2
        TagAliasOperatorHelper.sequence++
        tagAliasBean.alias = udid
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(context!!.applicationContext, TagAliasOperatorHelper.sequence, tagAliasBean)
    }

    /**
     * Every handler goes through bindUi with an RxUtil click stream; the equipment button alone
     * uses clickNoEnable.
     */
    override fun onClickListener() {
        bindUi(
                RxUtil.click(view!!.findViewById<ImageView>(R.id.iv_nbtask)), object : Consumer<Any> {
            override fun accept(t: Any?) {
                // A held, non-empty task entity opens the task page; a null or empty one falls
                // through to the unlock dialog.
                nbtaskEntity?.run {
                    if (!isEmpty()) {
                        openTaskH5()
                        return
                    }
                }
                showUnlockDialog()
            }
        })
        bindUi(
            RxUtil.click(view!!.findViewById<AppCompatImageView>(R.id.iconMessage)), object : Consumer<Any> {
                override fun accept(t: Any?) {
                    ARouter.getInstance().build("/route/user/message").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
                }
            })
        bindUi(
            RxUtil.click(view!!.findViewById<ImageView>(R.id.ivToolbarBack)), object : Consumer<Any> {
                override fun accept(t: Any?) {
                    baseActivity.killMySelf()
                }
            })
        // City and weather labels behave the same: a tap re-runs the permission flow only while
        // locationSuccess is false, and does nothing once it is true.
        bindUi(
            RxUtil.click(view!!.findViewById<TextView>(R.id.tvCity)), object : Consumer<Any> {
                override fun accept(t: Any?) {
                    if (!locationSuccess) {
                        //重新请求权限并定位
                        requestPermissions()
                    }
                }
            })
        bindUi(
            RxUtil.click(view!!.findViewById<TextView>(R.id.tvWeather)), object : Consumer<Any> {
                override fun accept(t: Any?) {
                    if (!locationSuccess) {
                        //重新请求权限并定位
                        requestPermissions()
                    }
                }
            })
        bindUi(RxUtil.click(view!!.findViewById<ImageView>(R.id.ivAvatar)), object : Consumer<Any> {
            override fun accept(t: Any?) {
                ARouter.getInstance().build("/route/user/profile_center").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            }
        })
        bindUi(RxUtil.clickNoEnable(view!!.findViewById<TextView>(R.id.btnEquipment)), object : Consumer<Any> {
            override fun accept(t: Any?) {
                ARouter.getInstance().build("/route/user/garage").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            }
        })
    }

    /**
     * Returns early only for a complete task; a null entity still opens the page. The URL carries
     * the token type and access token from UserCache as query parameters.
     */
    private fun openTaskH5() {
        nbtaskEntity?.run {
            if (isComplete()) {
                return
            }
        }
        val url =
            "https://h5.company.example/mall/assignment" + "?type=${UserCache.token_type}" + "&token=${UserCache.access_token}"
        WebViewActivity.jumpToWeb(baseActivity, url, true)
    }

    /**
     * Sets needOpenTaskH5 so the next non-empty task-info result opens the task page;
     * setCancelable(false) keeps the dialog from closing on back press or outside touch.
     */
    private fun showUnlockSuccessDialog() {
        needOpenTaskH5 = true
        CustomDialog.build(
                baseActivity, R.layout.dialog_unlock_task_success, SuccessDialogOnBind(this)).setAlign(
                CustomDialog.ALIGN.DEFAULT).setCancelable(false).show()
    }

    /**
     * Not cancelable either; a successful result on unlockNbTaskData, seen in observeNbtaskUnlock,
     * is what shows the success dialog.
     */
    private fun showUnlockDialog() {
        CustomDialog.build(
                baseActivity, R.layout.dialog_unlock_task, UnlockDialogOnBind(this)).setAlign(
                CustomDialog.ALIGN.DEFAULT).setCancelable(false).show()
    }

    /**
     * Empty until user info with an agent number is displayed; observeNbtaskInfo uses that
     * emptiness to decide whether to refetch user info for a completed task.
     */
    var agentNumber: String = ""

    /**
     * Reads only the cached user info; a null cache yields empty userId and agentNumber, so the
     * header shows an empty number and the fallback title. Example: agentNumber 1024 gives
     * "第1024号新特工".
     */
    private fun displayUserInfo() {
        val userInfoBean = SDataProvider.getUserInfo()
        userId = userInfoBean?.id ?: ""
        agentNumber = userInfoBean?.agentNumber?.toString() ?: ""
        view!!.findViewById<TextView>(R.id.tvNickName).text = userInfoBean?.transNickname()
        view!!.findViewById<TextView>(R.id.tvNumber).text = "特工编号：$agentNumber"
        if (!TextUtils.isEmpty(agentNumber)) {
            view!!.findViewById<TextView>(R.id.tv_agent_no).text = "第${agentNumber}号新特工"
        } else {
            view!!.findViewById<TextView>(R.id.tv_agent_no).text = "神秘特工"
        }
        val avatar = userInfoBean?.avatar
        GlideStaticUtils.displayAvatar(avatar, view!!.findViewById<ImageView>(R.id.ivAvatar))

    }

    /**
     * While false, tapping the city or weather label re-requests permissions.
     */
    internal var locationSuccess = false

    /**
     * All observers use this fragment as LifecycleOwner, so they are delivered only while it is
     * started and are removed when it is destroyed.
     */
    override fun initObserver() {
        observeWeather()
        observeUpdate()
        observeNewMsg()
        observeBannerList()
        observeUserInfo()
        observeNbtaskInfo()
        observeNbtaskUnlock()
        observeNbtaskUpdate()
    }

    /**
     * A success with data is cached first and then drawn from the cache; a success with null data
     * changes nothing.
     */
    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this, object : Observer<Resource<UserInfoBean>?> {
            override fun onChanged(t: Resource<UserInfoBean>?) {
                if (isSuccess(t)) {
                    t?.data?.let {
                        SDataProvider.cacheUserInfo(it)
                        displayUserInfo()
                    }
                } else {
                    errorNoLoading(t)
                }
            }
        })
    }

    /**
     * Non-success results are ignored here, so no banner dialog appears and initDialog is not
     * reached through this path.
     */
    private fun observeBannerList() {
        mViewModel.bannerListData
            .observe(this, object : Observer<Resource<List<BannerResponseEntity>>?> {
                override fun onChanged(t: Resource<List<BannerResponseEntity>>?) {
                    if (isSuccess(t)) {
                        val bannerList = t?.let {
                            it.data
                        }
                        // Picks the banner with status 2 and the largest onlineAt; only a strictly
                        // greater value wins, so ties keep the earlier banner and onlineAt of 0 or
                        // less never qualifies. Example: (status 2, 100), (status 1, 300), (status
                        // 2, 200) selects the one at 200.
                        var currBanner: BannerResponseEntity? = null
                        var maxTimeStamp = 0L
                        for (banner in bannerList!!) {
                            if (banner.status == 2 && banner.onlineAt > maxTimeStamp) {
                                maxTimeStamp = banner.onlineAt
                                currBanner = banner
                            }
                        }
                        currBanner?.let {
                            showBannerDialog(it)
                        }
                    }
                }
            })
    }

    /**
     * Today's date is stored under todayDate right after showing; dismissing the banner chains
     * into initDialog, its only caller in this class.
     */
    private fun showBannerDialog(currBanner: BannerResponseEntity) {
        CustomDialog.build(
                baseActivity, R.layout.dialog_home_banner, HomeFragmentV2ShowBannerDialog1(this, currBanner)).setAlign(
                CustomDialog.ALIGN.DEFAULT).setCancelable(true).setOnDismissListener {
            initDialog()
        }.show()
        SPUtils.getInstance().put("todayDate", DateUtil.getToday())
    }

    /**
     * Last task info from a successful query; null before the first result and after a mockEmpty
     * pass.
     */
    private var nbtaskEntity: NbtaskEntity? = null

    internal var needOpenTaskH5 = false

    private fun observeNbtaskInfo() {
        mViewModel.nbtaskInfoData
            .observe(this, object : Observer<Resource<NbtaskEntity>?> {
                override fun onChanged(t: Resource<NbtaskEntity>?) {
                    if (isSuccess(t)) {
                        nbtaskEntity = t?.data
                        if (mockEmpty) {
                            nbtaskEntity = null
                            mockEmpty = false
                        }
                        // A non-empty entity unlocks the card and shows its status name; if no
                        // agent number is shown yet and the task is complete, user info is
                        // refetched so the number appears.
                        nbtaskEntity?.run {
                            if (!isEmpty()) {
                                if (TextUtils.isEmpty(agentNumber)){
                                    if (isComplete()){
                                        mViewModel.getUserInfo()
                                    }
                                }
                                view!!.findViewById<ImageView>(R.id.iv_task_lock).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.tv_task_status).text =
                                    nbtaskEntity?.statusName
                                if (needOpenTaskH5) {
                                    openTaskH5()
                                }
                                // Cleared after the check so one success dialog opens the task
                                // page at most once.
                                needOpenTaskH5 = false
                                return
                            }
                        }
                        // Reached for a null or empty entity: the lock and the prompt text are
                        // shown.
                        view!!.findViewById<ImageView>(R.id.iv_task_lock).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_task_status).text =
                            "完成新手任务，开启特工之旅"

                    } else {
                        errorNoLoading(t)
                        // On failure the lock is restored only when the error carries a message; a
                        // failure without a message leaves the card as it was.
                        t?.run {
                            if (!TextUtils.isEmpty(message)) {
                                view!!.findViewById<ImageView>(R.id.iv_task_lock).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.tv_task_status).text =
                                    "完成新手任务，开启特工之旅"
                            }
                        }
                    }
                }
            })
    }

    private fun observeNbtaskUnlock() {
        mViewModel.unlockNbTaskData
            .observe(this, object : Observer<Resource<Any>?> {
                override fun onChanged(t: Resource<Any>?) {
                    if (isSuccess(t)) {
                        showUnlockSuccessDialog()
                    } else {
                        errorNoLoading(t)
                    }
                }
            })
    }

    /**
     * A successful task update triggers a re-query, whose result lands in observeNbtaskInfo;
     * failures are ignored.
     */
    private fun observeNbtaskUpdate() {
        mViewModel.updateNbtaskData
            .observe(this, object : Observer<Resource<Any>?> {
                override fun onChanged(t: Resource<Any>?) {
                    if (isSuccess(t)) {
                        mViewModel.queryNbtaskInfo()
                    }
                }
            })
    }

    var activityDetailUrl: String = ""

    var activityShareUrl: String = ""

    var userId: String = ""

    /**
     * Empty URLs stay empty. Example: with userId "42", a share URL ending in "/share" becomes
     * ".../share?userId=42&type=share".
     */
    private fun changeUrl() {
        if (!TextUtils.isEmpty(activityDetailUrl)) {
            activityDetailUrl = "$activityDetailUrl?userId=$userId"
        }
        if (!TextUtils.isEmpty(activityShareUrl)) {
            activityShareUrl = "$activityShareUrl?userId=$userId&type=share"
        }
    }

    /**
     * Only common users get a dialog: those without a car see the no-car layout, the rest the
     * no-device layout; any other user sees nothing.
     */
    private fun initDialog() {
        if (MainActivity.isCommonUser()) {
            if (MainActivity.isNoCarCommonUser()) {
                CustomDialog.build(
                        baseActivity, R.layout.dialog_no_car, HomeFragmentV2InitDialog1(this)).setAlign(
                        CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
            } else {
                CustomDialog.build(
                        baseActivity, R.layout.dialog_no_device, HomeFragmentV2InitDialog2(this)).setAlign(
                        CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
            }
        }
    }

    /**
     * The red dot shows only for a successful count above zero; a null value, zero or any
     * non-success result hides it.
     */
    private fun observeNewMsg() {
        mViewModel.getUnReadLiveData.observe(this, object : Observer<Resource<CarIntScore>?> {
            override fun onChanged(it: Resource<CarIntScore>?) {
                if (isSuccess(it)) {
                    if (it?.data?.value != null && it.data?.value!! > 0) {
                        view!!.findViewById<View>(R.id.redIcon).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<View>(R.id.redIcon).visibility = View.GONE
                    }
                } else {
                    view!!.findViewById<View>(R.id.redIcon).visibility = View.GONE
                }
            }

        })
    }

    /**
     * The whole chain of !! and get(0) sits inside the try, so a missing field or empty list shows
     * the failure text instead of throwing. The label joins condition, temperature with ℃ and air
     * quality by two spaces, e.g. "Sunny  25℃  Good"; a result that is neither success nor error
     * leaves the label unchanged.
     */
    private fun observeWeather() {
        mViewModel.getWeatherLiveData
            .observe(this, object : Observer<Resource<HFWeatherBean>?> {
                override fun onChanged(it: Resource<HFWeatherBean>?) {
                    if (isSuccess(it)) {
                        try {
                            var now =
                                it?.data!!.weather!!.HeWeather6.get(0)!!.now!!
                            view!!.findViewById<TextView>(R.id.tvWeather)?.let { textView ->
                                textView.text =
                                    now.cond_txt + "  " + now.tmp + "℃  " + it!!.data!!.air.HeWeather6.get(
                                        0
                                    ).air_now_city.qlty
                            }
                        } catch (e: Exception) {
                            view!!.findViewById<TextView>(R.id.tvWeather)?.let {
                                it.text = "天气加载失败"
                            }
                        }
                    } else if (isError(it)) {
                        view!!.findViewById<TextView>(R.id.tvWeather)?.let {
                            it.text = "天气加载失败"
                        }
                    }
                }
            })
    }

    private fun observeUpdate() {
        mViewModel.appUpdateLiveData
            .observe(this, HomeFragmentV2ObserveUpdate1(this))
    }

    /**
     * Adds three fixed entries, e.g. sort 1 with name "你好1", and each row shows "sort name"; row
     * clicks go to HomeFragmentV2LoadTaskList1Convert1 with that holder.
     */
    private fun loadTaskList() {
        mItems.add(BlankBean(1, "你好${1}"))
        mItems.add(BlankBean(2, "你好${2}"))
        mItems.add(BlankBean(3, "你好${3}"))
        view!!.findViewById<RecyclerView>(R.id.rvTaskList).adapter =
            object : CommonRecyclerAdapter<BlankBean>(R.layout.item_blank, mItems) {
                override fun convert(holder: BaseViewHolder?, item: BlankBean?) {
                    holder!!.itemView.findViewById<TextView>(R.id.tvBlankName).text =
                        "${item!!.sort} ${item.name}"
                    holder.itemView.setOnClickListener(HomeFragmentV2LoadTaskList1Convert1(holder))
                }
            }
    }

    /**
     * lateinit, so startLocation checks isInitialized before releasing a previous client.
     */
    internal lateinit var locationClient: AMapLocationClient

    fun getRxPermissions(): RxPermissions? {
        return rxPermissions
    }

    fun setRxPermissions(rxPermissions: RxPermissions?) {
        this.rxPermissions = rxPermissions
    }

    internal var locationErrorTimes = 0

    /**
     * 开启定位
     */
    internal fun startLocation() {
        // Location starts 2 s later. The `Handler` binds to the calling thread's `Looper`, so this
        // needs a thread that has one. The previous client is released before a new one is made.
        if (::locationClient.isInitialized) locationClient.onDestroy()
        Handler().postDelayed(StartLocationRunnable(this), 2000)
    }

    /**
     * Copies province, city, address, coordinate type, longitude and latitude into the upload
     * body; the result goes to UploadLocationObserver, bound to this fragment's lifecycle.
     */
    internal fun uploadLocationInfo(location: AMapLocation) {
        val loc = Location(LocEntity(location.province, location.city, location.address, location.coordType, location.longitude, location.latitude))
        DataRepository.Singleton.dataRepository.uploadLoc(loc).observe(this, UploadLocationObserver)
    }

    //根据经纬度查询省市区
    lateinit var geocodeSearch: GeocodeSearch

    /**
     * A new GeocodeSearch replaces the field on every call. Only rCode 1000 with a non-null
     * address reads the city; an empty city falls back to 成都市 and still fetches weather for it,
     * while any other outcome writes the failure label and requests no weather.
     */
    internal fun geocodeLocationInfo(location: AMapLocation) {
        geocodeSearch = GeocodeSearch(baseActivity)
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            //逆地理编码查询的异步回调
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                if (rCode == 1000) {
                    if (result != null && result.regeocodeAddress != null) {
                        //逆地址编码结果数据
                        val regeocodeAddress = result.regeocodeAddress

                        var cityName = regeocodeAddress.city

                        if (TextUtils.isEmpty(cityName)) {
                            cityName = "成都市"
                        }

                        view!!.findViewById<TextView>(R.id.tvCity).text = cityName

                        mViewModel.getWeather(cityName)

                    } else {
                        view!!.findViewById<TextView>(R.id.tvCity).text = "定位失败"
                    }
                } else {
                    view!!.findViewById<TextView>(R.id.tvCity).text = "定位失败"
                }
            }

            //地理编码查询的异步回调
            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }
        })

        //第二个参数表示范围（m）且必须大于0
        val latLonPoint = LatLonPoint(location.latitude, location.longitude)
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        // Asynchronous: the answer arrives in onRegeocodeSearched above after this method has
        // returned; GeocodeSearch.AMAP marks the point as being in the library's own coordinate
        // system.
        geocodeSearch.getFromLocationAsyn(query)
    }

    /**
     * Plain download without configuration or listener, so the callbacks below are not attached to
     * it. The file name is built from versionName, e.g. "2.1" gives "motorKai2.1.apk".
     */
    internal fun update(url: String, versionName: String) {
        val manager = DownloadManager.getInstance(baseActivity)
        manager.setApkName("motorKai" + versionName + ".apk")
            .setApkUrl(url)
            .setSmallIcon(R.mipmap.app_icon)
            .download()
    }

    /**
     * Registers this fragment as the listener on a forced-upgrade configuration, so start,
     * downloading, done and error below drive the progress view and end the app.
     */
    internal fun forceUpdate(url: String, versionName: String) {
        val manager = DownloadManager.getInstance(baseActivity)
        val configuration = UpdateConfiguration()
        configuration.setForcedUpgrade(true)
        configuration.setOnDownloadListener(this)

        manager.setApkName("motorKai" + versionName + ".apk")
            .setConfiguration(configuration)
            .setApkUrl(url)
            .setSmallIcon(R.mipmap.app_icon)
            .download()
    }

    /**
     * The apk parameter is not used here; the progress view is hidden and every activity in the
     * task is finished.
     */
    override fun done(apk: File?) {
        setDownLoadVisible(false)
        ActivityCompat.finishAffinity(baseActivity)
    }

    /**
     * Computed in double so the division is not truncated: progress 512 of max 2048 gives 25. A
     * max of 0 yields NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    override fun downloading(max: Int, progress: Int) {
        setDownLoadProgress((progress.toDouble() / max.toDouble() * 100.0).toInt())
    }

    /**
     * A failed download also finishes every activity in the task, after a long toast.
     */
    override fun error(e: Exception?) {
        setDownLoadVisible(false)
        ToastUtils.showLong(baseActivity, "下载失败")
        ActivityCompat.finishAffinity(baseActivity)
    }

    override fun start() {
        setDownLoadVisible(true)
    }

    /**
     * Loads the cached avatar, or the default drawable when it is empty, as a circle-cropped
     * bitmap sized to the background width minus 20 in both dimensions; a 120-pixel-wide
     * background gives a 100×100 target.
     */
    private fun glideUserAvatar() {
        if (bitMap == null) {
            bitMap = BitmapFactory.decodeResource(resources, R.mipmap.icon_person_bg)
        }
        Glide.with(this).asBitmap().load(
            if (
                !TextUtils.isEmpty(SDataProvider.getUserInfo()?.avatar)
            ) {
                SDataProvider.getUserInfo()?.avatar
            } else {
                R.mipmap.icon_default_avatar
            }
        ).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().circleCrop().placeholder(
            R.mipmap.icon_default_avatar).into(object : SimpleTarget<Bitmap>(
            bitMap!!.width - 20,
            bitMap!!.width - 20
        ) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                userBitmap = resource
                // Partners get a fixed partner image; others get toConformBitmap applied to the
                // background and the new avatar. Either result is stored as the marker bitmap in
                // SharedPreferenceManager.
                val markBitmap = if (MainActivity.isPartner){
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_partner_avatar)
                } else {
                     BitMapUtils.toConformBitmap(bitMap, userBitmap)
                }
                SharedPreferenceManager.instance.setMarkerBitMap(markBitmap)
            }
        })
    }

    override fun cancel() {
    }
}
