/*
 * Builds the home screen around the user's vehicles: one swipeable card per vehicle, a profile
 * header, medals, promotional banners, an unread-message badge, total ride distance and app-update
 * handling. onActivityCreated registers every LiveData observer before initData sends the first
 * batch of HomeViewModel requests. Each observer writes its result straight into the views, or
 * into SDataProvider and MainActivity statics. The vehicle list flows from carListLiveData into
 * onCarList, which rebuilds the pager pages, while the selected page is tracked in current and
 * currentPos and published through bindData. A location fix stores myLatLng and requests the car
 * list again so each card's distance is recomputed; EventBus events and onResume trigger further
 * refreshes.
 */
package com.quick.ui.home.v3

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.databinding.FragmentRideDataBinding
import com.quick.databinding.ItemGarageCarHomeBinding
import com.quick.entity.BannerResponseEntity
import com.quick.entity.CarIntSingleData
import com.quick.entity.CarMonthSummation
import com.quick.entity.CarSingleData
import com.quick.entity.LocEntity
import com.quick.entity.Location
import com.quick.entity.MedalBean
import com.quick.entity.SummationBean
import com.quick.entity.UserInfoBean
import com.quick.entity.Vehicle
import com.quick.event.BindStatusChangedEvent
import com.quick.event.CurrentCarChangedEvent
import com.quick.event.RefreshUserInfoEvent
import com.quick.event.UpdateAvatarEvent
import com.quick.event.UserInfoChangedEvent
import com.quick.map.AMapConfig
import com.quick.provider.PermissionsProvider
import com.quick.provider.SDataProvider
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.ui.home.InitDialogContactBinder
import com.quick.ui.home.InitDialogYesNoBinder
import com.quick.ui.home.v2.HomeFragmentV2ShowBannerDialog1
import com.quick.ui.home.v2.UploadLocationObserver
import com.quick.ui.main.MainActivity
import com.quick.ui.moban.CopyModel
import com.quick.ui.web.WebViewActivity
import com.quick.utils.DateUtil
import com.quick.utils.GlideStaticUtils
import com.quick.utils.IDUtils
import com.quick.utils.MapUtil
import com.quick.utils.SPUtils
import com.quick.utils.dialog.CustomTipsDialog
import com.quick.utils.receiver.TagAliasOperatorHelper
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.utils.view.BaseViewPagerAdapter
import com.quick.vm.HomeViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fentavel.android.lib.adapter.SimplePageChangeListener
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.autolayout.utils.AutoUtils
import java.io.File
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.fragment_ride_data.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用车伴侣，第三版
 *
 */
@Route(path = "/route/home3/ride_data")
class RideDataFragment : IBaseFragment<HomeViewModel>(), IBaseFunction,
    AMapLocationListener, OnDownloadListener {

    private lateinit var adapter: BaseViewPagerAdapter
    /**
     * Overwritten by onCarList for each vehicle card that has a device and a reported location, so
     * after a rebuild it holds the last such vehicle's position.
     */
    private var carLatLng: LatLng? = null

    /**
     * Vehicle on the selected pager page; onCarList looks up its id to keep the same vehicle
     * selected when the list is reloaded.
     */
    private var current: Vehicle? = null
    private var hasGrantLocationPermission = false
    private var lastLocationTime: Long = 0

    private lateinit var locationClient: AMapLocationClient

    /**
     * Consecutive failed location callbacks; reset to zero on the first good fix and compared
     * against locationMaxTimes before each retry.
     */
    private var locationErrorTimes = 0
    private var locationSuccess = false
    /**
     * Latest device position from onLocationChanged; while it is null, every vehicle card shows
     * the location-failure text instead of a distance.
     */
    private var myLatLng: LatLng? = null
    private var userInfo: UserInfoBean? = null
    private var vehicle: Vehicle? = null

    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(this.requireActivity())
    }

    private val copyModel: CopyModel by lazy { CopyModel() }

    /**
     * Backs the top ConvenientBanner; initBanner maps click positions back into this list, so it
     * must keep the same order as the pages built from it.
     */
    private var bannerList: List<BannerResponseEntity> = mutableListOf()

    /**
     * views and vehicles are rebuilt together in onCarList and stay index-aligned: page i shows
     * views[i], and onPageSelected reads vehicles[i]. The pager adapter is created over views in
     * initViewPager.
     */
    private val views = ArrayList<View>()
    private val vehicles = ArrayList<Vehicle>()
    private var isFirstLocation: Boolean = true
    private var vehiclePostDate: String = ""

    /**
     * Index of the selected page. It stays -1 until the first car list arrives, which tells
     * onCarList to pick the vehicle flagged current instead of following an earlier selection.
     */
    private var currentPos: Int = -1

    /**
     * With the check locationErrorTimes <= locationMaxTimes, failures 1 to 5 each schedule a retry
     * and the sixth stops, so one chain makes at most six attempts.
     */
    private val locationMaxTimes = 5

    /**
     * 刷新用户接收信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserInfoEvent) {
        mViewModel.getUserInfo()
    }

    /**
     * 刷新用户的特殊用户身份
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoChangedEvent) {
        mViewModel.getUserInfo()
    }

    /**
     * 刷新车辆有关信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindStatusChangedEvent?) {
        JLogUtil.d("车辆绑定状态发生变化=${event?.id}")
        // A binding change affects both the stored user record and the header, so the user request
        // and the local refresh both run.
        mViewModel.getUserInfo()
        onRefresh()
    }

    /**
     * 刷新车辆状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrentCarChangedEvent?) {
        // A null event is ignored. Otherwise only the car list is reloaded, and onCarList keeps
        // the previously selected vehicle if it is still listed.
        if (event != null) {
            mViewModel.getCarList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout binds copyModel and uses this fragment as lifecycle owner, so LiveData in the
        // layout follows the fragment's lifecycle.
        val binding = FragmentRideDataBinding.inflate(layoutInflater)
        binding.model = copyModel
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The steps below run in a fixed order: the view model must exist before observers attach,
        // and observers are registered before initData sends the first requests.
        super.onActivityCreated(savedInstanceState)
        //初始化ViewModel
        initViewModel(HomeViewModel::class.java)
        //点击事件
        onClickListener()
        //监听
        initObserver()
        //初始化
        initData()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    //点击监听
    override fun onClickListener() {
        bindUi(RxUtil.click(containerMainUser)) {
            launchActivity("/route/user/personInfo")
        }
        //消息
        bindUi(RxUtil.click(iconMessage)) {
            launchActivity("/route/user/message")
        }
    }

    private fun openRideAct() {
        launchActivity("/route/home3/ride_activity")
    }

    @Deprecated("首页AI实验室 替换成 骑行活动")
    private fun openAiLibrary() {
        // Both guards stop before navigation. No car, an empty list or a first entry that is the
        // placeholder vehicle shows a bind-car toast; a user without a device gets a bind-device
        // toast.
        if (SDataProvider.userNoCar() || vehicles.isEmpty() || vehicles[0].isMockCar) {
            ToastUtils.showLong(requireActivity(), "请先绑定车辆")
            return
        }

        if (SDataProvider.userNoDevice()) {
            ToastUtils.showLong(requireActivity(), "请先绑定硬件设备")
            return
        }
        launchActivity("/route/ai_laboratory")
    }

    private fun displayUserInfo() {
        val userInfoI = SDataProvider.getUserInfo() //用户信息
        tvNickName.text = userInfoI?.transNickname()
        GlideStaticUtils.displayAvatar(userInfoI?.avatar, ivAvatar)
    }

    override fun initObserver() {
        observeCarList()
        observeCurrentCar()
        observeUpdate()
        observeBannerList() //获取广告
        observeUserInfo()
        observeNewMsg()
        observeTotalDistance()
        observeCarServiceStatus()
        observeNoticeInfo()
    }

    // 获取公告信息
    private fun observeNoticeInfo() {
        mViewModel.noticeInfoData.observe(this) {
            // Only a non-empty remarks string opens the tip dialog; a successful response with no
            // text shows nothing.
            if (isSuccess(it)) {
                val content = it?.data?.remarks
                if (!content.isNullOrEmpty()) {
                    CustomTipsDialog.showTipsDialog2(requireActivity() as AppCompatActivity, content)
                }
            } else {
                errorNoLoading(it)
            }

        }
    }

    private fun observeCarServiceStatus() {
        mViewModel.carServiceLiveData.observe(this) {
            when {
                isSuccess(it) -> {
                    // Only successful responses are handled. Missing fields fall back to false and
                    // 0, so a partial response clears any earlier park-service state held in the
                    // MainActivity statics.
                    MainActivity.parkServiceStatus = it?.data?.parkServiceStatus ?: false
                    MainActivity.parkServiceEndTime = it?.data?.parkServiceEndTime ?: 0
                    setDataService()
                }
            }
        }
    }

    private fun observeTotalDistance() {
        mViewModel.totalDistanceLiveData.observe(this) {
            if (isSuccess(it)) {
                val data = it?.data!!
                // The total is divided by 1000 and rounded to the nearest whole kilometre, e.g.
                // 12500 becomes 12.5 and shows as 13KM. An error shows -KM, and any other
                // non-success state leaves the text as it was.
                tvRideDistanceTotal.text = "${(data/1000).roundToInt()}KM"
            } else if(isError(it)){
                tvRideDistanceTotal.text = "-KM"
            }
        }
    }

    private fun observeCurrentCar() {
        mViewModel.currentCarLiveData.observe(this) {
            when {
                isSuccess(it) -> {
                    // A successful switch triggers three refreshes: user info, the local header
                    // and the car list. Rebuilding the list in onCarList keeps the pager on the
                    // vehicle held in current if its id is still listed.
                    setProgressVisible(true)
                    mViewModel.getUserInfo()
                    // 车辆切换成功重新拉取数据
                    onRefresh()
                    mViewModel.getCarList()

                    ToastUtils.showShort(baseActivity, "当前车辆切换成功")

                }
                else -> {
                    errorToast(it)
                }
            }
        }
    }

    /**
     * 切换当前车辆
     */
    fun switchDftCar(car: Vehicle?) {
        //首先设置用车车辆,然后去获取车辆详情
        mViewModel.setCurrentCar(car?.id!!)
    }

    // 监听有没有新消息
    private fun observeNewMsg() {
        mViewModel.getUnReadLiveData.observe(this) {
            when {
                isSuccess(it) -> {
                    val value = it?.data?.value
                    // The red dot shows only for a positive unread count; a null count, zero or
                    // any failed response hides it.
                    redIcon.visibility = if (value != null && value > 0) View.VISIBLE else View.GONE
                }
                else -> {
                    redIcon.visibility = View.GONE
                }
            }
        }
    }

    private fun observeCarList() {
        mViewModel.carListLiveData.observe(this) {
            when {
                isSuccess(it) -> {
                    val data = it?.data?.entries
                    // Null and empty lists are both cached as an empty list, so the stored copy
                    // never keeps old vehicles. onCarList still receives the raw value and
                    // substitutes the placeholder vehicle.
                    if (data.isNullOrEmpty()) {
                        SharedPreferenceManager.instance.carListStorage.store(arrayListOf())
                    } else {
                        SharedPreferenceManager.instance.carListStorage.store(data)
                    }
                    onCarList(data)
                }
                else -> {
                    errorNoLoading(it)
                }
            }
        }
    }

    private fun onCarList(vehiclesBean: List<Vehicle>?) {

        // Both lists are cleared first because every call rebuilds all pages from scratch; old
        // entries left in place would break the index alignment between views and vehicles.
        views.clear()
        vehicles.clear()

        // For a user with no vehicles, dataList gets one placeholder vehicle with id MOCK_CAR and
        // every summation value zeroed. The pager then still shows one card, and the index logic
        // below always has at least one entry.
        val dataList = ArrayList<Vehicle>()

        //新用户 车辆信息为空
        if (vehiclesBean.isNullOrEmpty()) {
            //默认一个空车
            dataList.add(
                Vehicle(
                    "MOCK_CAR",
                    "",
                    false,
                    "",
                    "",
                    false,
                    false, "", "",
                    "",
                    "",
                    0,
                    0,
                    null,
                    null,
                    null,
                    null, null, null, null, false, false, null, false, null, null, 0,
                    CarMonthSummation(
                        SummationBean(
                            0.toDouble(),
                            0.toDouble(),
                            "", CarSingleData(
                                0.toDouble(),
                                0.toDouble(),
                                0.toDouble()
                            ),
                            CarSingleData(
                                0.toDouble(),
                                0.toDouble(),
                                0.toDouble()
                            ),
                            CarSingleData(
                                0.toDouble(),
                                0.toDouble(),
                                0.toDouble()
                            ),
                            CarIntSingleData(0, 0.toDouble(), 0.toDouble()),
                            CarIntSingleData(0, 0.toDouble(), 0.toDouble()),
                            CarIntSingleData(0, 0.toDouble(), 0.toDouble())
                        )
                    )
                )
            )
        } else {
            dataList.addAll(vehiclesBean)
        }

        vehicles.addAll(dataList)

        // One ItemGarageCarHomeBinding is inflated per vehicle; its root becomes that vehicle's
        // page, and its click handlers capture the vehicle and its hasDevice flag.
        for (vehicle in vehicles) {
            val binding = ItemGarageCarHomeBinding.inflate(layoutInflater)
            binding.vehicle = vehicle
            binding.setLifecycleOwner(this)

            //处理车头数据
            binding.ivBrand.setImageResource(SDataProvider.getPreviewPicByType(vehicle.previewType))

            //处理 当月骑行和距离用车
            val hasDevice = vehicle.device != null
            // Only vehicles with a device show real figures; the others get the fixed
            // demonstration numbers in the else branch.
            if (hasDevice) {
                binding.tvCurrMonth.text = "本月骑行"

                //如果有车,设置当月骑行数据
                val location = vehicle.condition?.location
                if (null == location) {
                    binding.tvDistance.text = "获取位置失败"
                } else {
                    carLatLng = LatLng(location.lat, location.lon)
                    val myPoint = myLatLng
                    val carPoint = carLatLng
                    if (myPoint != null && carPoint != null) {
                        // calculateLineDistance returns metres, so dividing by 1000 gives
                        // kilometres before formatting, e.g. 2350 metres becomes 2.35.
                        val distance = AMapUtils.calculateLineDistance(myPoint, carPoint)
                        JLogUtil.d("计算定位信息 distance = ${distance}米")
                        binding.tvDistance.text =
                            "爱车距您 ${MapUtil.numberKeepOneString(distance / 1000.toDouble())}km"
                    } else {
                        binding.tvDistance.text = "获取位置失败"
                    }
                }

                val summation = vehicle.statistic.summation!!

                // Distance is treated as metres and duration as seconds, as the divisions by 1000
                // and 3600 show; a missing value counts as 0.0. Example: 5400 seconds gives 1.5
                // hours.
                val myDistance = summation.distance?.value
                val distance = MapUtil.numberKeepOneString((myDistance ?: 0.0) / 1000)

                val myDuration = summation.duration?.value
                val duration = MapUtil.numberKeepOneString((myDuration ?: 0.0) / 3600)

                // Average speed is metres per second times 3.6, giving km/h: 36000 metres over
                // 3600 seconds is 10 m/s, shown as 36. A null or zero duration yields "0" without
                // dividing.
                val avgSpeed =
                    if (myDuration == null || myDuration == 0.toDouble()) "0" else summation.distance?.value?.div(
                        myDuration!!
                    )?.let { MapUtil.numberKeepOneString(it * 3.6f) }.toString()


                binding.tvVal1.text = "${duration}h"
                binding.tvVal2.text = "${distance}km"
                binding.tvVal3.text = "${avgSpeed}km/h"
            } else {
                // Demonstration figures are constant and ignore the vehicle's own statistics.
                binding.tvCurrMonth.text = "本月骑行（演示数据）"
                binding.tvDistance.text = "爱车距您 1293km"
                binding.tvVal1.text = "120h"
                binding.tvVal2.text = "1293km"
                binding.tvVal3.text = "123km/h"
            }

            //当前车显示标签
            binding.tagCurrent.visibility = if (vehicle.current) View.VISIBLE else View.GONE

            //点击车辆切换
            bindUi(RxUtil.click(binding.bgInfo), CarInfoClickConsumer(this, vehicle, hasDevice))
            //定位跳转
            bindUi(RxUtil.click(binding.jumpLocation)) {
                // The placeholder vehicle is checked first, so it always shows the bind-car toast;
                // only a real vehicle with a device opens the location page.
                when {
                    vehicle.isMockCar -> ToastUtils.showLong(requireContext(), "请先绑定车辆")
                    hasDevice -> launchActivity("/route/home/location2")
                    else -> ToastUtils.showLong(requireContext(), "请绑定智能设备")
                }

            }
            views.add(binding.root)
        }

        // The pager is refreshed before setCurrentItem, so the selected index refers to the
        // rebuilt pages.
        adapter.notifyDataSetChanged()
        //首次进入没有数据的时候 当前的current 是-1  其它时候切换车辆的时候是去之前的
        var currentPos = if (this.currentPos != -1) {
            // When a page was already selected, the same vehicle is looked up by id in the new
            // list, and -1 means it is gone. Example: the selected vehicle moves from index 2 to
            // index 1 after a reload, so page 1 is selected.
            vehicles.indexOfFirst { it.id == this.current!!.id }
        } else {
            getCurrentCarPos()
        }
        // Falling back to getCurrentCarPos always gives a valid index, since vehicles holds at
        // least one entry at this point.
        if (currentPos == -1) currentPos = getCurrentCarPos()
        this.currentPos = currentPos
        current = vehicles[this.currentPos]
        viewpager.setCurrentItem(this.currentPos, false)
        // bindData is called directly after selecting the page rather than relying on the pager's
        // page-change callback.
        bindData(current) //赋值
    }

    /**
     * 返回拿第一个为current的车,没有选择第一个
     */
    private fun getCurrentCarPos(): Int {
        // Example: current flags [false, true, true] give 1; with no flagged vehicle the result is
        // 0, the first vehicle.
        val currentPosTemp = vehicles.indexOfFirst { it.current }
        return if (currentPosTemp != -1) currentPosTemp else 0
    }

    override fun initData() {
        // initViewPager has to run before getCarList below, because onCarList uses the lateinit
        // adapter it creates.
        userInfo = SDataProvider.getUserInfo()
        displayUserInfo()      //展示用户信息
        initMedalList()       //徽章列表
        initViewPager()       //车辆轮播
        sendPushRequest()
        requestPermissions() //请求权限
        mViewModel.getUserInfo()
        mViewModel.getCarList()
        mViewModel.checkUpdate()
        mViewModel.getMessage()
        mViewModel.getTotalDistance()
        //首页广播
        mViewModel.getHomeBannerList("3")
        mViewModel.getNoticeInfo()
    }

    /**
     * 申请权限检测
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        //请求首页权限
        rxPermissions
            .requestEach(*PermissionsProvider.getHomePermissions())
            .subscribe(RequestPermissionsConsumer(this))
    }

    /**
     * 车辆轮播图
     */
    private fun initViewPager() {
        adapter = BaseViewPagerAdapter(views)
        viewpager.adapter = adapter
        // offscreenPageLimit 2 keeps up to two pages on each side of the selected one alive, and
        // clipChildren false stops the pager from clipping child views to its bounds.
        viewpager.pageMargin = AutoUtils.getPercentWidthSize(21)
        viewpager.offscreenPageLimit = 2
        viewpager.clipChildren = false
        viewpager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Every swipe moves current and re-runs bindData, which republishes the target
                    // car and requests its service status.
                    current = vehicles[position]
                    bindData(current)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }
        )
    }

    /**
     * 给数据
     */
    private fun bindData(vehicle: Vehicle?) {
        //设置当前的车
        SDataProvider.tempTargetCar = vehicle
        JLogUtil.d("SDataProvider.tempTargetCar = ${SDataProvider.tempTargetCar}")
        // A null vehicle still clears tempTargetCar above but requests nothing; inside run, return
        // leaves bindData when the vehicle has no id.
        vehicle?.run {
            displayCarInfo(this)
            mViewModel.getCarServiceStatus(id ?: return)
        }

    }

    private fun displayCarInfo(vehicle: Vehicle) {
    }

    private fun setDataService() {
    }

    private fun initMedalList() {
        val list = ArrayList<MedalBean>()

        // A missing medal list leaves the adapter empty; more than three entries are cut to the
        // first three by subList(0, 3).
        userInfo?.medalModelInfoList?.let {

            //只展示前3个徽章
            if (it.size > 3) {
                list.addAll(it.subList(0, 3))
            } else {
                list.addAll(it)
            }
        }

        val adapter1 =
            MedalAdapter(this, list, R.layout.activity_my_medal_item_v3, list)
        rvMedalList.adapter = adapter1
        rvMedalList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    override fun cancel() {
    }

    private fun observeBannerList() {
        //展示首页广播类型bannerList
        mViewModel.bannerListData.observe(this) {
            if (isSuccess(it)) {
                val body = it?.data!!

                // 取状态为2且上线时间最晚的一条
                var banner: BannerResponseEntity? = null
                // Example: status-2 items with onlineAt 100 and 300 and a status-1 item with 500
                // select the 300 item. Ties keep the earlier item because the comparison is
                // strict, and an onlineAt of 0 or less is never chosen because the running maximum
                // starts at 0.
                var distance: Long = 0

                for (item in body) {
                    if (item.status != 2) {
                        continue
                    }
                    if (item.onlineAt > distance) {
                        distance = item.onlineAt
                        banner = item
                    }
                }
                if (banner != null) {
                    showBannerDialog(banner)
                }
            }
        }

        // 顶部轮播图
        mViewModel.homeBannerListData.observe(this) {
            if (isSuccess(it)) {
                bannerList = it?.data!!

                //展示
                initBanner()
            }
        }


    }

    /**
     * 展示首页广播
     */
    @Suppress("UNCHECKED_CAST")
    private fun initBanner() {
        JLogUtil.d("bannerList = ${JSON.toJSONString(bannerList)}")

        // Each banner contributes only its first image, so page i of the ConvenientBanner matches
        // bannerList[i], which the click handler relies on.
        val bannerItems = bannerList.mapTo(mutableListOf()) { it.images.first() }
        banner.setVisibility(if (bannerItems.isNotEmpty()) View.VISIBLE else View.GONE)

        (banner as ConvenientBanner<String>).apply {
            setCanLoop(true)

            setPages(BannerHolderCreator, bannerItems)
            setManualPageable(true)

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    val bannerItem = bannerList[position]
                    // Only URL and H5 types navigate, and only with a non-empty target; any other
                    // type is ignored on click.
                    when (bannerItem.type) {
                        "URL", "H5" -> {
                            if (TextUtils.isEmpty(bannerItem.target)) {
                                JLogUtil.e("The target of banner is empty")
                                return
                            }
                            val urlString = bannerItem.assembleUrlWithToken()
                            WebViewActivity.jumpToWeb(
                                baseActivity, urlString, true
                            )
                        }
                    }
                }
            })
        }
        banner.setOnPageChangeListener(SimplePageChangeListener())
    }

    /**
     * 显示Banner广告
     */
    private fun showBannerDialog(currBanner: BannerResponseEntity) {
        // Dismissing this dialog chains into initDialog, so the account-state dialogs appear only
        // after the banner is closed. Today's date is stored under todayDate as soon as the dialog
        // is shown.
        CustomDialog.build(
            baseActivity as AppCompatActivity,
            R.layout.dialog_home_banner,
            HomeFragmentV2ShowBannerDialog1(this, currBanner)
        )
            .setAlign(CustomDialog.ALIGN.DEFAULT)
            .setCancelable(true)
            .setOnDismissListener {
                initDialog()
            }
            .show()

        //保存时间
        SPUtils.getInstance().put("todayDate", DateUtil.getToday())
    }

    private fun initDialog() {
        // Non-common users see nothing. Common users get the no-car dialog, or the no-device
        // dialog if they are not in the no-car group.
        if (MainActivity.isCommonUser()) {
            if (MainActivity.isNoCarCommonUser()) {
                CustomDialog.build(
                    baseActivity as AppCompatActivity,
                    R.layout.dialog_no_car,
                    InitDialogYesNoBinder(this)
                )
                    .setAlign(CustomDialog.ALIGN.DEFAULT)
                    .setCancelable(true)
                    .show()
            } else {
                CustomDialog.build(
                    baseActivity as AppCompatActivity,
                    R.layout.dialog_no_device,
                    InitDialogContactBinder(this)
                )
                    .setAlign(CustomDialog.ALIGN.DEFAULT)
                    .setCancelable(true)
                    .show()
            }
        }
    }

    /*******************************************startLocation start****************************************************/
    fun startLocation() {
        // Each call waits 2000 ms and returns if the host is finishing. Otherwise it destroys any
        // previous client before creating a new one, so locationClient holds one
        // AMapLocationClient at a time.
        Handler().postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            JLogUtil.d("location...")
            if (::locationClient.isInitialized) {
                locationClient.onDestroy()
            }
            locationClient = AMapLocationClient(baseActivity)
            locationClient.setLocationOption(AMapConfig.getDefaultOption())
            locationClient.setLocationListener(this)
            locationClient.startLocation()
        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 定位可能从未启动
        if (::locationClient.isInitialized) {
            locationClient.onDestroy()
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {

        JLogUtil.d("收到定位信息-->$location")

        // errorCode 0 marks a usable fix; a null location is treated like an error and counts
        // toward the retry limit.
        if (location != null && location.errorCode == 0) {
            lastLocationTime = System.currentTimeMillis()
            locationErrorTimes = 0
            locationSuccess = true
            myLatLng =
                LatLng(location.latitude, location.longitude)

            // Requesting the car list again lets onCarList recompute every card's distance from
            // the new myLatLng.
            mViewModel.getCarList()
            uploadLocationInfo(location)
            SDataProvider.cityCode = location.cityCode

            //拿地址
            SDataProvider.locationAddress = location.address
            SDataProvider.locationLat = location.latitude
            SDataProvider.locationLng = location.longitude

            // The client is destroyed after the first good fix, so each startLocation call is a
            // one-shot request.
            locationClient.onDestroy()

        } else {
            locationErrorTimes++
            if (locationErrorTimes <= locationMaxTimes) {
                // A retry waits 200 ms and then goes through startLocation, which adds its own
                // 2000 ms delay, so retries come about 2.2 seconds apart.
                Handler().postDelayed({
                    if (isFinishing) {
                        return@postDelayed
                    }
                    startLocation()
                }, 200)
            }
        }
    }

    // 上传位置信息
    private fun uploadLocationInfo(location: AMapLocation) {
        // The upload result goes to UploadLocationObserver, bound to this fragment's lifecycle.
        DataRepository.Singleton.dataRepository.uploadLoc(
            Location(
                LocEntity(
                    location.province,
                    location.city,
                    location.address,
                    location.coordType,
                    location.longitude,
                    location.latitude
                )
            )
        ).observe(this, UploadLocationObserver)
    }
    /*******************************************startLocation end****************************************************/

    override fun onResume() {
        super.onResume()
        // Every resume refreshes the unread count and the header from cached user info; it does
        // not reload the car list.
        onRefresh()
    }

    private fun onRefresh() {
        mViewModel.getMessage()
        displayUserInfo()
        setDataService()
    }

    private fun observeUpdate() {
        mViewModel.appUpdateLiveData.observe(this, AppUpdateObserver(this))
    }

    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this) {
            if (isSuccess(it)) {
                // A success without data returns early. Otherwise the user is cached first so
                // displayUserInfo reads the new values, and UpdateAvatarEvent tells other
                // subscribers to redraw.
                val data = it?.data ?: return@observe
                SDataProvider.cacheUserInfo(data)
                EventBus.getDefault().post(UpdateAvatarEvent())
                displayUserInfo()
                setDataService()
            } else {
                errorNoLoading(it)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun update(url: String, versionName: String) {
        val path =
            DownloadManager.getInstance(baseActivity)
                .setApkName("motorKai${versionName}.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.app_icon)
        // update registers no download listener itself, unlike forceUpdate.
        path.download()
    }

    @Suppress("DEPRECATION")
    fun forceUpdate(url: String, versionName: String) {
        val manager = DownloadManager.getInstance(baseActivity)
        val configuration = UpdateConfiguration()
        // A forced upgrade with this fragment as OnDownloadListener routes start, downloading,
        // done and error to the callbacks below.
        configuration.setForcedUpgrade(true)
            .setOnDownloadListener(this)
        manager.setApkName("motorKai${versionName}.apk")
            .setConfiguration(configuration)
            .setApkUrl(url)
            .setSmallIcon(R.mipmap.app_icon)
            .download()
    }

    override fun done(apk: File?) {
        setDownLoadVisible(false)
        // Both completion and failure close every activity in the task through finishAffinity once
        // a forced download ends.
        ActivityCompat.finishAffinity(baseActivity)
    }

    override fun downloading(max: Int, progress: Int) {
        // Example: progress 512 of max 2048 gives 0.25 times 100, truncated to 25.
        val curr = (progress / max.toDouble() * 100.0).toInt()
        setDownLoadProgress(curr)
    }

    override fun error(e: Exception?) {
        setDownLoadVisible(false)
        ToastUtils.showLong(baseActivity, "下载失败")
        ActivityCompat.finishAffinity(baseActivity)
    }

    override fun start() {
        setDownLoadVisible(true)
    }

    private fun sendPushRequest() {
        // The same device UUID is sent for push registration and, once registration succeeds, used
        // as the push alias.
        val pushId = IDUtils.getUUID(context!!)
        mViewModel.pushRegistLiveData.observe(this) {
            if (isSuccess(it)) {
                Log.d("homefragment", "推送注册成功 $pushId")
                regPushSuccess(pushId)
            } else {
                errorNoLoading(it)
            }
        }
        mViewModel.sendPushRegistReq(pushId)
    }

    private fun regPushSuccess(udid: String) {
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = 2
        // The shared sequence is incremented before use, giving this request a new id that is
        // passed to handleAction. The bean carries action code 2 and is marked as an alias
        // operation.
        TagAliasOperatorHelper.sequence++
        tagAliasBean.alias = udid
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance()
            .handleAction(
                context!!.applicationContext,
                TagAliasOperatorHelper.sequence,
                tagAliasBean
            )
    }
}
