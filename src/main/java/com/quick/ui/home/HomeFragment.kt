/*
 * Drives the home screen: a map with the user's and the current vehicle's positions, a car-picker
 * popup, a weather popup, an activity marquee and shortcuts to other screens. onViewCreated wires
 * everything once: the map and location client, the popups, the HomeViewModel LiveData observers
 * and the click handlers, then starts the update check and the permission request. While the
 * fragment is resumed and visible, refreshDisposable calls refresh at once and then every 90
 * seconds, and the view-model results come back through observers that fill the car card and
 * markers. Location fixes update myLatLng, redraw the person marker and reverse-geocode the point
 * for weather, while the car's point is reverse-geocoded for the address line. The index field
 * picks which camera move() applies: 0 fits both points, 1 centres on the user, 2 on the car.
 */
package com.quick.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.ActRoomItem
import com.quick.entity.CarIntScore
import com.quick.entity.HFWeatherBean
import com.quick.entity.LocEntity
import com.quick.entity.Location
import com.quick.entity.Vehicle
import com.quick.event.RefreshUserInfoEvent
import com.quick.event.UpdateAvatarEvent
import com.quick.provider.SDataProvider
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.InfoWindowAdapter
import com.quick.ui.main.MainActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.BitMapUtils
import com.quick.utils.DateUtil
import com.quick.utils.DisplayUtil
import com.quick.utils.IDUtils
import com.quick.utils.MapUtil
import com.quick.utils.NaviUtil
import com.quick.utils.loadCarPic
import com.quick.utils.receiver.TagAliasOperatorHelper
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.vm.HomeViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter path for this fragment. It is also the map's LocationSource, the location client's
 * listener, the geocoder's listener and the APK download listener, so many callbacks below arrive
 * from those libraries rather than from the fragment lifecycle.
 */
@Route(path = "/route/home/home")
class HomeFragment : IBaseFragment<HomeViewModel>(), AMapLocationListener, LocationSource, AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener , OnDownloadListener,IBaseFunction {

    /**
     * Assigned in initMap from the MapView. Every marker and camera call goes through it, so none
     * of them may run before initMap has run in onViewCreated.
     */
    lateinit var aMap: AMap
    /**
     * Created in initMap, started in onResume and stopped in onPause. Fixes go to
     * onLocationChanged at the interval set in getLocationOption.
     */
    lateinit var aMapLocationClient: AMapLocationClient
    /**
     * Built lazily and reused by getLocationOption.
     */
    var aMapLocationClientOption: AMapLocationClientOption? = null
    /**
     * Background frame for the avatar marker, decoded once in glideUserAvatar. Its width minus 20
     * sets the avatar's target size, and changePersonMarker merges it with userBitmap.
     */
    private var bitMap: Bitmap? = null
    var carItemAdapter: CarItemAdapter? = null
    /**
     * Current vehicle position, or null when unknown. initData(vehicle) sets it, while refresh and
     * initData's no-location branch clear it. The camera moves, distance, navigation and the
     * reverse-geocode matching all read it.
     */
    private var carLatLng: LatLng? = null
    /**
     * At most one car marker exists, because addCarMarker removes the previous one before adding.
     */
    private var carMarker: Marker? = null
    lateinit var errorDialog: MessageDialog
    var factory: MarqueeFactory<RelativeLayout, ComplexItemEntity>? = null
    lateinit var geocodeSearch: GeocodeSearch
    /**
     * Camera mode cycled by changeLocLayout and read by move(): 0 both points, 1 the user, 2 the
     * car.
     */
    private var index: Int = 0
    /**
     * Set after the first successful fix is uploaded, so later fixes skip the upload for this
     * fragment instance.
     */
    private var isLocUploaded = false
    /**
     * True while the weather popup is open. The dismiss listener resets it and restores the normal
     * background.
     */
    private var isWeatherShow = false
    private var mPopupWindow: PopupWindow? = null
    lateinit var marquee: MarqueeView<RelativeLayout, ComplexItemEntity>
    /**
     * The user's latest position. Both onLocationChanged and onMyLocationChange write it, and it
     * is null until the first usable fix.
     */
    private var myLatLng: LatLng? = null
    var myLocationStyle: MyLocationStyle? = null
    private var myMarker: Marker? = null
    /**
     * Listener handed over by the map in activate. onLocationChanged forwards each successful fix
     * to it.
     */
    var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    var rxPermissions: RxPermissions? = null
    /**
     * Speed of the last located vehicle, shown by changeLocationText. Null is shown as 0.0.
     */
    var speedString: Double? = null
    /**
     * Circle-cropped avatar from Glide, merged with bitMap in changePersonMarker.
     */
    var userBitmap: Bitmap? = null
    private var weatherPopupWindow: PopupWindow? = null

    /**
     * Holds the 90-second refresh interval. It is cleared in onPause, in onDestroy and before each
     * refreshDisposable, so at most one interval runs.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Only the first fix handled by changeLocationText moves the camera, so later fixes don't pull
     * the view away from where the user put it.
     */
    private var isFirstLocation = true
    /**
     * Only the first car marker added in this instance fits both points, shows the service info
     * window and schedules it to hide.
     */
    private var isFirstCreate = true

    /**
     * Requested together in requestPermissions, each time the view is created.
     */
    val reqPermissions: Array<String> = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE)

    /**
     * The marquee flips only between onStart and onStop. initActivityMarquee also starts it when
     * data arrives.
     */
    override fun onStart() {
        super.onStart()
        marquee.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        marquee.stopFlipping()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Order matters: the MapView must get onCreate before initMap reads its map, and initMap sets
     * aMap and geocodeSearch before any observer or location callback can use them. initData comes
     * last, so the update check and the permission request start only after all observers are
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel(HomeViewModel::class.java)

        marquee = view.findViewById(R.id.marqueeView)

        displayUserInfo()
        sendPushRequest()
        view.findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initMap()
        glideUserAvatar()
        initPopUpCar()
        initWeatherPopUp()
        initObserver()
        onClickListener()
        initData()
    }

    /**
     * userId falls back to "" when there is no stored user. changeUrl appends it to the activity
     * links.
     */
    private fun displayUserInfo(){
        val userInfo = SDataProvider.getUserInfo()
        userInfo?.setUserCurrentType()
        userId = userInfo?.id ?: ""
    }

    override fun initObserver() {
        observeCurrentCar()
        observeCarList()
        observeNewMsg()
        observeWeather()
        observeActivityRoom()
        observeActivityInfo()
        observeUpdate()
    }

    /**
     * Same as bindUi(observable, consumer): observed on the main thread, kept in the fragment's
     * subscription, errors swallowed.
     */
    @JvmName("bindUiOn")
    private fun <T> Observable<T>.bindUi(consumer: Consumer<in T>) = bindUi(this, consumer)

    /**
     * Every click stream goes through bindUi, so handlers run on the main thread, and an error in
     * one handler does not end the fragment.
     */
    override fun onClickListener() {
        // Car-name tap: if the label still shows the exact placeholder "请设置车辆信息", the garage
        // opens. A common user without a car goes to add-car with fromGarage true. Otherwise the
        // car popup opens below the layout, but only if the adapter has at least one car.
        RxUtil.clickNoEnable(carNameLayout).bindUi {
            if (tv_car_name.text.toString() == "请设置车辆信息") {
                ARouter.getInstance().build("/route/user/garage").withTransition(R.anim.right_in, R.anim.left_out).navigation(context)
            } else if (MainActivity.isNoCarCommonUser()) {
                ARouter.getInstance().build("/route/car/add_car").withBoolean("fromGarage",true).withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            } else if (mPopupWindow != null) {
                val carItemAdapter1 = carItemAdapter
                if (carItemAdapter1 != null && carItemAdapter1.itemCount > 0) {
                    mPopupWindow?.showAsDropDown(carNameLayout)
                }
            }
        }
        RxUtil.clickNoEnable(iv_motor).bindUi{
            if(MainActivity.isNoCarCommonUser()){
                ToastUtils.showShort(baseActivity,"您还没有添加车辆")
            }else{
                ARouter.getInstance().build("/route/user/garage").withTransition(R.anim.right_in, R.anim.left_out).navigation(context)
            }
        }
        // Help: users without a car get a toast. With sosStatus true the find-help screen opens,
        // and otherwise the no-parking dialog is shown.
        RxUtil.clickNoEnable(helpLayout).bindUi(Consumer {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else {
                if (MainActivity.sosStatus) {
                    ARouter.getInstance().build("/route/service/find_help").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
                } else {
                    showNoParkDialog()
                }
            }
        })
        // Refresh button; the consumer receives this fragment.
        RxUtil.click(refreshLayout).bindUi(PermissionRequestConsumer(this))
        RxUtil.click(iconMessage).bindUi{
            ARouter.getInstance().build("/route/user/message").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
        }
        // Cycles the camera mode before moving. Tracing it: from index 0 the icon becomes the
        // person icon, index becomes 1 and move() centres on the user; from 1 it becomes 2 and
        // centres on the car; from 2 it returns to 0 and fits both points. After moving, mode 1
        // warns if the user's position is missing. Other modes warn non-common users whose car
        // position is missing, and everyone else gets commonUserToast.
        RxUtil.click(changeLocLayout).bindUi(Consumer {
            when (index) {
                0 -> {
                    ImgMapLoc.setImageResource(R.mipmap.icon_map_person)
                    index++
                    move()
                }
                1 -> {
                    ImgMapLoc.setImageResource(R.mipmap.icon_motor)
                    index++
                    move()
                }
                2 -> {
                    ImgMapLoc.setImageResource(R.mipmap.icon_map_car_person)
                    index = 0
                    move()
                }
            }
            if(index == 1){
                if(null == myLatLng){
                    ToastUtils.showShort(baseActivity,"您的位置获取失败")
                }
            }else if(!MainActivity.isCommonUser() && null == carLatLng){
                ToastUtils.showShort(baseActivity,"设备位置获取失败")
            }else{
                commonUserToast()
            }
        })
        // Shows the weather popup offset 36 dp right and 36 dp up from the layout. The dark
        // background is set only once per opening, since isWeatherShow stays true until dismissal.
        RxUtil.clickNoEnable(weatherLayout).bindUi {
            if (weatherPopupWindow != null) {
                weatherPopupWindow?.showAsDropDown(weatherLayout, Utils.dip2px(baseActivity, 36f), Utils.dip2px(baseActivity, -36f))
            }
            if (!isWeatherShow) {
                isWeatherShow = true
                weatherLayout.setBackgroundResource(R.drawable.shape_weather_right_corner_black)
            }
        }
        // The map and track shortcuts use the same gate: no car gives a toast, a car without a
        // device gives the no-basic-service dialog, and only then does the route open.
        RxUtil.click(jumpMap).bindUi{
            if(MainActivity.isNoCarCommonUser()){
                ToastUtils.showShort(baseActivity,"您还未添加任何车辆")
            }else if(!SDataProvider.currVehicleHasDevice()){ //无基础服务
                showNoBasicDialog()
            }else{
                ARouter.getInstance().build("/route/home/location").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)

            }
        }
        RxUtil.click(jumpTrack).bindUi{
            if(MainActivity.isNoCarCommonUser()){
                ToastUtils.showShort(baseActivity,"您还未添加任何车辆")
            }else if(!SDataProvider.currVehicleHasDevice()){ //无基础服务
                showNoBasicDialog()
            }else{
                ARouter.getInstance().build("/route/home/car_track").withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
            }
        }
        // The navigation button's consumer receives this fragment. initData enables the button
        // only when the car has a valid position.
        RxUtil.click(btnNavigation).bindUi(MapMenuConsumer(this))
    }

    /**
     * Fires after a car is picked in the car popup (setCurrentCar). On success it posts
     * RefreshUserInfoEvent and refreshes the whole card; on failure it shows the resource's error.
     */
    private fun observeCurrentCar() {
        mViewModel.currentCarLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                setProgressVisible(true)
                EventBus.getDefault().post(RefreshUserInfoEvent())
                refresh()
                ToastUtils.showShort(baseActivity, "当前车辆切换成功")
            } else {
                errorToast(resource)
            }
        })
    }

    private fun observeCarList(){
        mViewModel.carListLiveData.observe(this,CarListObserver(this))
    }

    private fun observeUpdate(){
        mViewModel.appUpdateLiveData.observe(this,UpdateObserver(this))
    }

    private fun observeActivityInfo(){
        mViewModel.activityInfoData.observe(this,ActivityInfoObserver(this))
    }

    private fun observeActivityRoom(){
        mViewModel.activityRoomData.observe(this,ActivityRoomObserver(this))
    }

    /**
     * On success, the icon is the mipmap resource named "weather_" plus the condition code, looked
     * up by name. The popup text joins location, condition text, temperature with ℃ and air
     * quality, separated by two spaces. Any missing part along the forced-non-null chain throws
     * and is caught, so the previous weather text stays in place.
     */
    private fun observeWeather(){
        mViewModel.getWeatherLiveData.observe(this, Observer<Resource<HFWeatherBean>> {
            if(isSuccess(it)){
                try {
                    val basic = it?.data!!.weather!!.HeWeather6[0]!!.basic!!
                    val now = it.data!!.weather!!.HeWeather6[0]!!.now!!
                    val id = baseActivity.resources.getIdentifier("weather_${now.cond_code}","mipmap",baseActivity.packageName)
                    requireView().findViewById<ImageView>(R.id.iv_weather).loadCarPic(id)
                    val str = basic.location + "  " +
                            now.cond_txt + "  " +
                            now.tmp + "℃  " +(it?.data?.air!!.HeWeather6[0].air_now_city.qlty)
                    setWeatherContent(str)

                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * The red dot is visible only when the request succeeded and the value is above 0. A null
     * value, zero or a failed request hides it.
     */
    private fun observeNewMsg(){
        mViewModel.getUnReadLiveData.observe(this,object : Observer<Resource<CarIntScore>>{
            override fun onChanged(t: Resource<CarIntScore>?) {
                if(isSuccess(t)){
                    if(t?.data?.value != null && t.data?.value!! > 0 ){
                        requireView().findViewById<View>(R.id.redIcon).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<View>(R.id.redIcon).visibility = View.GONE
                    }
                }else{
                    requireView().findViewById<View>(R.id.redIcon).visibility = View.GONE
                }
            }
        })
    }

    /**
     * The update check is sent before permissions are requested. Its result arrives through
     * UpdateObserver, which was registered in initObserver.
     */
    override fun initData() {
        mViewModel.checkUpdate()
        requestPermissions()
    }

    /**
     * After an avatar change, the data-service icon is rebuilt and the avatar is reloaded, which
     * redraws the person marker once Glide delivers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateAvatarEvent: UpdateAvatarEvent?) {
        if (updateAvatarEvent != null) {
            setDataService()
            glideUserAvatar()
        }
    }

    /**
     * Stays silent for users who have both a car and a device.
     */
    private fun commonUserToast() {
        if (MainActivity.isNoCarCommonUser()) {
            ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
        } else if (MainActivity.isNoDeviceCommonUser()) {
            ToastUtils.showShort(baseActivity, "该车辆未安装智能车联网设备")
        }
    }

    /**
     * Partners skip Glide and get a fixed icon through changePersonMarker. For others the avatar
     * URL, or the default resource when it is empty, is circle-cropped to a square of frame width
     * minus 20. For example, a 120 px frame gives a 100×100 avatar. The marker is redrawn only
     * once both the bitmap and a position exist.
     */
    private fun glideUserAvatar() {
        if (MainActivity.isPartner) {
            if(null != myLatLng)
                changePersonMarker(myLatLng!!)
        } else {
            if (bitMap == null) {
                bitMap = BitmapFactory.decodeResource(resources, R.mipmap.icon_person_bg)
            }
            val avatar = if (!TextUtils.isEmpty(SDataProvider.getUserInfo()?.avatar)) SDataProvider.getUserInfo()?.avatar else R.mipmap.icon_default_avatar
            Glide.with(baseActivity as FragmentActivity)
                    .asBitmap()
                    .load(avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .circleCrop()
                    .placeholder(R.mipmap.icon_default_avatar)
                    .into(object : SimpleTarget<Bitmap?>(bitMap!!.width - 20, bitMap!!.width - 20) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            userBitmap = resource
                            if(null != myLatLng)
                                changePersonMarker(myLatLng!!)
                        }
                    })
        }
    }

    // 初始化跑马灯，显示活动
    internal fun initActivityMarquee(activityList: List<ComplexItemEntity>) {
        if (factory != null) {
            factory?.setData(activityList)
        } else {
            factory = ComplexViewMF(baseActivity)
            factory?.setData(activityList)
            marquee.setMarqueeFactory(factory)
        }
        marquee.startFlipping()

        marquee.setOnItemClickListener(object : OnItemClickListener<RelativeLayout, ComplexItemEntity> {
            override fun onItemClickListener(mView: RelativeLayout, data: ComplexItemEntity, position: Int) {
                jumpActWeb()
            }
        })
    }

    /**
     * The share option shows only when the detail URL is non-empty. changeUrl runs first so both
     * links carry the user id.
     */
    internal fun jumpActWeb(){
        changeUrl()
        WebH5ViewActivity.jumpToWeb(baseActivity, data = activityDetailUrl, shareUrl = activityShareUrl, shareVisible = activityDetailUrl.isNotEmpty())
    }

    /**
     * Both links start empty. changeUrl appends the user id to them once.
     */
    var activityDetailUrl = ""
    var activityShareUrl = ""
    var userId = ""

    /**
     * Appends at most once, because the "?userId=" check stops a second append. For example,
     * "…/page" with userId 42 becomes "…/page?userId=42", and the share link becomes
     * "…/share?userId=42&type=share". Empty links are left empty.
     */
    internal fun changeUrl() {
        if (activityDetailUrl.isNotEmpty() && !activityDetailUrl.contains("?userId=")) {
            activityDetailUrl += "?userId=" + userId
        }
        if (activityShareUrl.isNotEmpty() && !activityShareUrl.contains("?userId=")) {
            activityShareUrl += "?userId=$userId&type=share"
        }
    }

    /**
     * Shows a dialog only for common users: dialog_no_car when they have no car, otherwise
     * dialog_no_device. Other users see nothing.
     */
    internal fun initDialog() {
        if (MainActivity.isCommonUser()) {
            if (MainActivity.isNoCarCommonUser()) {
                CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_car, InitDialogYesNoBinder(this))
                        .setAlign(CustomDialog.ALIGN.DEFAULT)
                        .setCancelable(true)
                        .show()
            } else {
                CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_device, InitDialogContactBinder(this))
                        .setAlign(CustomDialog.ALIGN.DEFAULT)
                        .setCancelable(true)
                        .show()
            }
        }
    }

    /**
     * The btnNext id comes from the com.quick.qymotor R class, not com.quick.R. The dialog is
     * passed to the consumer so the button can act on it.
     */
    private fun showNoBasicDialog(){
        CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_basic_service, CustomDialog.OnBindView { dialog, v ->
            val next : AppCompatButton = v.findViewById(com.quick.qymotor.R.id.btnNext)
            RxUtil.click(next).bindUi(NoBasicDialogConsumer(dialog))
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
    }

    /**
     * Reached from the help button when MainActivity.sosStatus is false.
     */
    private fun showNoParkDialog(){
        CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_smart_parking, NoParkDialogBinder(this))
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show()
    }

    /**
     * The old marker is removed first, so at most one person marker exists. Partners get a fixed
     * icon; others get bitMap merged with userBitmap. The marker can be dragged but not clicked,
     * and the bitmap used is saved to SharedPreferenceManager.
     */
    private fun changePersonMarker(mLatLng: LatLng) {
        myMarker?.remove()
        val bitmap: Bitmap = if (MainActivity.isPartner) {
            BitmapFactory.decodeResource(resources, R.mipmap.icon_partner_avatar)
        } else {
            BitMapUtils.toConformBitmap(bitMap, userBitmap)
        }
        myMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(mLatLng).infoWindowEnable(false).draggable(true))
        myMarker?.isClickable = false
        val sp = SharedPreferenceManager.instance
        sp.setMarkerBitMap(bitmap)
    }

    /**
     * Places the marker at the carLatLng field, which the caller must set first; the vehicle
     * argument is not read. On the first call only, it fits both points, sets up the info window
     * from parkServiceStatus and hides it after 5000 ms. The hide is posted to the UI thread and
     * skipped if the fragment has no activity by then.
     */
    private fun addCarMarker(vehicle: Vehicle) {
        carMarker?.remove()
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
        carMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(carLatLng).infoWindowEnable(true).autoOverturnInfoWindow(false).draggable(false))
        carMarker?.isClickable = false
        if (isFirstCreate) {
            moveBothCamera()
            showCarInfoWindow(MainActivity.parkServiceStatus)
            isFirstCreate = false
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread { carMarker?.hideInfoWindow() }
                }
            }, (1000 * 5).toLong())
        }
        // Runs on every call, so the camera follows the current mode after each car update.
        move()
    }

    /**
     * Safe-room markers, emptied by refresh and checked by onMarkerClick to open the activity
     * page.
     */
    internal val roomMarkerList: MutableList<Marker> = ArrayList()

    /**
     * The local carLatLng shadows the field, so adding a room marker leaves the vehicle position
     * untouched.
     */
    internal fun addSafeRoomMarker(actItem : ActRoomItem){
        val carLatLng = LatLng(actItem.location_lat,actItem.location_lon)
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_safe_room)
        val marker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(carLatLng).infoWindowEnable(false).draggable(false))
        roomMarkerList.add(marker)
    }

    /**
     * Placeholder card for a user with no car: default images, a failed-address text and "？" for
     * distance and speed.
     */
    internal fun initNoCarData() {
        requireView().findViewById<TextView>(R.id.tv_car_name).text = "请添加车辆 >"
        requireView().findViewById<TextView>(R.id.tv_address).text = "获取位置失败…"
        requireView().findViewById<TextView>(R.id.tv_distance).text = "？"
        requireView().findViewById<TextView>(R.id.speed).text = "？"
        requireView().findViewById<ImageView>(R.id.currentCarImg).loadCarPic(R.mipmap.app_icon)
        requireView().findViewById<AppCompatImageView>(R.id.iv_motor).setImageResource(R.mipmap.y_iv_motor)
    }

    /**
     * Even with a null vehicle, distance and speed are still reset to "？".
     */
    internal fun initNoDeviceData(vehicle: Vehicle?) {
        if (vehicle != null) {
            requireView().findViewById<TextView>(R.id.tv_car_name).text = vehicle.homeCarName
            requireView().findViewById<TextView>(R.id.tv_address).text = "获取位置失败…"
            //车图片
            if (vehicle.model?.brand?.images.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(R.id.currentCarImg).loadCarPic(R.mipmap.app_icon)
            } else {
                requireView().findViewById<ImageView>(R.id.currentCarImg).loadCarPic(vehicle.model?.brand?.images?.get(0)?: "",R.mipmap.app_icon)
            }
            //摩托车
            if (vehicle.model != null && vehicle.model?.images?.isNotEmpty() == true) {
                requireView().findViewById<AppCompatImageView>(R.id.iv_motor).loadCarPic(vehicle.model?.images!![0],R.mipmap.y_iv_motor)
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.iv_motor).setImageResource(R.mipmap.y_iv_motor)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_distance).text = "？"
        requireView().findViewById<TextView>(R.id.speed).text = "？"
    }

    /**
     * Fills the card for a vehicle that has a device. A null vehicle leaves the card unchanged.
     */
    internal fun initData(vehicle: Vehicle?) {
        if (vehicle != null) {
            requireView().findViewById<TextView>(R.id.tv_car_name).text = vehicle.homeCarName
            //车图片
            if (vehicle.model?.brand?.images.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(R.id.currentCarImg).loadCarPic(R.mipmap.app_icon)
            } else {
                requireView().findViewById<ImageView>(R.id.currentCarImg).loadCarPic(vehicle.model?.brand?.images?.get(0)?: "",R.mipmap.app_icon)
            }
            //摩托车
            if (vehicle.model == null || vehicle.model?.images.isNullOrEmpty()) {
                requireView().findViewById<AppCompatImageView>(R.id.iv_motor).setImageResource(R.mipmap.y_iv_motor)
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.iv_motor).loadCarPic(vehicle.model!!.images!![0],R.mipmap.y_iv_motor)
            }
            //地址
            if (vehicle.condition != null && vehicle.condition!!.location != null && vehicle.condition!!.location!!.lon != 0.0 && vehicle.condition!!.location!!.lat != 0.0) {
                requireView().findViewById<TextView>(R.id.btnNavigation).isEnabled = true
                // Must be set before addCarMarker and calcDistance, which read the field and not
                // the vehicle.
                carLatLng = LatLng(vehicle.condition!!.location!!.lat, vehicle.condition!!.location!!.lon)
                speedString = vehicle.condition?.speed
                addCarMarker(vehicle)
                calcDistance(vehicle)
                // The query carries exactly carLatLng's coordinates. onRegeocodeSearched compares
                // them to tell the car's result from the user's, and writes the address only for
                // the car. 200 is the search radius.
                val point = LatLonPoint(carLatLng!!.latitude, carLatLng!!.longitude)
                val query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)
                geocodeSearch.getFromLocationAsyn(query)
            } else {
                // Without a position, navigation is disabled, the marker and carLatLng are
                // cleared, and move() refits using the user alone. The toast appears only while
                // the fragment is visible.
                requireView().findViewById<TextView>(R.id.btnNavigation).isEnabled = false
                carMarker?.remove()
                carLatLng = null
                move()
                if (userVisibleHint) ToastUtils.showShort(baseActivity, "暂未获取到车辆位置")
                requireView().findViewById<TextView>(R.id.tv_address).text = "获取位置失败..."
                requireView().findViewById<TextView>(R.id.tv_distance).text = "？"
                requireView().findViewById<TextView>(R.id.speed).text = "？"
            }
        }
    }

    /**
     * Resets the card and clears the car and safe-room markers, then asks the view model for
     * messages, safe rooms and the car list. The results come back through the observers.
     * setDataService runs at once with the vehicle currently stored in SDataProvider.
     */
    internal fun refresh() {
        if (!MainActivity.isCommonUser()) {
            ToastUtils.showShort(baseActivity, "正在获取车辆位置…")
            requireView().findViewById<TextView>(R.id.tv_address).text = "正在获取中…"
        } else {
            ToastUtils.showShort(baseActivity, "正在刷新数据…")
        }
        requireView().findViewById<TextView>(R.id.tv_distance).text = "？"
        requireView().findViewById<TextView>(R.id.speed).text = "？"
        carLatLng = null
        carMarker?.remove()
        for(mk in roomMarkerList){
            mk.remove()
        }
        roomMarkerList.clear()
        mViewModel.getMessage()
        mViewModel.homePageSafeRoomData()
        mViewModel.getCarList()
        setDataService()
    }

    /**
     * Clearing first stops onResume and setUserVisibleHint from stacking intervals. The interval's
     * first tick comes after 90 s, which is why refresh is also called directly.
     */
    private fun refreshDisposable() {
        compositeDisposable.clear()
        refresh()
        compositeDisposable.add(Observable.interval(90, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
            override fun accept(aLong: Long?) {
                refresh()
            }
        }))
    }

    /**
     * Location tracking restarts whenever the fragment resumes, but the periodic refresh starts
     * only if the fragment is also visible.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
        aMapLocationClient.startLocation()
        if (userVisibleHint) {
            refreshDisposable()
        }
    }

    /**
     * Covers the fragment becoming visible while already resumed, where onResume would not fire
     * again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            refreshDisposable()
        }
    }

    /**
     * The icon and the click message follow whether the current vehicle has a device. The expiry
     * date is shown only when baseServiceEndTime is non-zero.
     */
    private fun setDataService() {
        if (SDataProvider.currVehicleHasDevice()) {
            requireView().findViewById<AppCompatImageView>(R.id.iconDataService).setImageResource(R.drawable.vector_data_service)
            RxUtil.click(iconDataService).bindUi(object : Consumer<Any> {
                override fun accept(o: Any) {
                    if (0L != MainActivity.baseServiceEndTime) {
                        ToastUtils.showShort(baseActivity, "基础数据服务有效期限截至" + DateUtil.chineseDateFormat(MainActivity.baseServiceEndTime))
                    }
                }
            })
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.iconDataService).setImageResource(R.drawable.vector_data_service_gery)
            RxUtil.click(iconDataService).bindUi(object : Consumer<Any> {
                override fun accept(o: Any) {
                    ToastUtils.showShort(baseActivity, "无基础数据服务")
                }
            })
        }
    }

    /**
     * requestEach emits one result per permission in reqPermissions. Each result is handed to
     * PermissionResultConsumer with this fragment.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(baseActivity as Activity)
        rxPermissions!!
                .requestEach(*reqPermissions)
                .subscribe(PermissionResultConsumer(this))
    }

    /**
     * Optional update: the APK is named "motorKai" plus the version name, so "2.1" gives
     * "motorKai2.1.apk". No listener is set, so the download callbacks below don't run for it.
     */
    internal fun update(url: String, versionName: String) {
        val manager = DownloadManager.getInstance(baseActivity)
        manager.setApkName("motorKai$versionName.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.app_icon)
                .download()
    }

    /**
     * Forced update: this fragment is the download listener, so start, downloading, done and error
     * below drive the progress UI. Both done and error close every activity in the task.
     */
    internal fun forceUpdate(url: String, versionName: String) {
        val manager = DownloadManager.getInstance(baseActivity)
        val configuration = UpdateConfiguration()
        configuration.setForcedUpgrade(true)
                .setOnDownloadListener(this)
        manager.setApkName("motorKai" + versionName + ".apk")
                .setConfiguration(configuration)
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.app_icon)
                .download()
    }

    override fun done(apk: File?) {
        setDownLoadVisible(false)
        ActivityCompat.finishAffinity(baseActivity as Activity)
    }

    /**
     * Percentage computed in floating point so integer division doesn't truncate. For example,
     * progress 500 of max 2000 gives 25.
     */
    override fun downloading(max: Int, progress: Int) {
        setDownLoadProgress((progress.toDouble() / max * 100.toDouble()).toInt())
    }

    override fun error(e: Exception?) {
        setDownLoadVisible(false)
        ToastUtils.showLong(baseActivity, "下载失败")
        ActivityCompat.finishAffinity(baseActivity as Activity)
    }

    override fun start() {
        setDownLoadVisible(true)
    }

    /**
     * The popup is 280 dp wide and focusable, and it closes on outside touches. Picking a car
     * sends its id to setCurrentCar and closes the popup, with a warning when the car has no
     * device number. The switch result arrives in observeCurrentCar.
     */
    private fun initPopUpCar() {
        carItemAdapter = CarItemAdapter()
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.popup_window_select_car, null, false)
        val list: RecyclerView = view.findViewById(R.id.carList)
        list.adapter = carItemAdapter
        mPopupWindow = PopupWindow(view, Utils.dip2px(baseActivity, 280f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.isTouchable = true
        mPopupWindow?.setOnDismissListener(PopUpCarDismissListener)
        carItemAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val vehicle = carItemAdapter!!.getItem(position)
                setProgressVisible(true)
                mViewModel.setCurrentCar(vehicle!!.id!!)
                mPopupWindow?.dismiss()
                if (vehicle!!.device == null || TextUtils.isEmpty(vehicle!!.device?.number)) {
                    ToastUtils.showShort(baseActivity, "该车辆还未安装智能车联网设备，请联系客服")
                }
            }
        })
    }

    /**
     * Dismissal restores the normal background and clears isWeatherShow, so the next tap darkens
     * the layout again.
     */
    private fun initWeatherPopUp() {
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.popup_window_weather, null, false)
        weatherPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        weatherPopupWindow?.isOutsideTouchable = true
        weatherPopupWindow?.isTouchable = true
        weatherPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<LinearLayout>(R.id.weatherLayout).setBackgroundResource(R.drawable.shape_weather_right_corner)
                isWeatherShow = false
            }
        })
    }

    /**
     * Writes into the popup's content view even when the popup is closed; a null popup or view is
     * skipped.
     */
    private fun setWeatherContent(str: String) {
        val view = weatherPopupWindow?.contentView

        val tv: TextView ?= view?.findViewById(R.id.weatherInfo)
        tv?.text = str
    }

    /**
     * Hides the built-in zoom and location buttons and makes this fragment the location source and
     * the listener for map and marker clicks. The camera starts at fixed coordinates at zoom 11
     * until move() runs. The location client is only configured here; onResume starts it.
     */
    private fun initMap() {
        aMap = requireView().findViewById<MapView>(R.id.mapView).map
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        aMap.myLocationStyle = getMyLocationStyles()
        aMap.setLocationSource(this)
        aMap.isMyLocationEnabled = true
        aMap.setOnMyLocationChangeListener(this)
        aMap.setOnMapClickListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setInfoWindowAdapter(InfoWindowAdapter())
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(30.657447, 104.065732), 11f))
        aMapLocationClient = AMapLocationClient(baseActivity)
        aMapLocationClient.setLocationListener(this)
        aMapLocationClient.setLocationOption(getLocationOption())
        geocodeSearch = GeocodeSearch(baseActivity)
        geocodeSearch.setOnGeocodeSearchListener(this)
    }

    /**
     * Clearing the disposables stops the periodic refresh while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
        requireView().findViewById<MapView>(R.id.mapView).onPause()
        aMapLocationClient.stopLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        aMapLocationClient.unRegisterLocationListener(this)
        aMapLocationClient.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * High-accuracy mode with a 10000 ms interval; the option is built once and reused.
     */
    private fun getLocationOption(): AMapLocationClientOption {
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = AMapLocationClientOption()
            aMapLocationClientOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) //设置定位模式为高精度
            aMapLocationClientOption!!.interval = 10000
        }
        return aMapLocationClientOption as AMapLocationClientOption
    }

    /**
     * The map calls this when its location layer turns on. From then on, onLocationChanged passes
     * fixes to this listener.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        this.onLocationChangedListener = onLocationChangedListener
    }

    override fun deactivate() {
        onLocationChangedListener = null
        aMapLocationClient.stopLocation()
        aMapLocationClient.onDestroy()
    }

    /**
     * errorCode 0 is the only case treated as a usable fix; other codes are only logged.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // Only the first successful callback per fragment instance uploads the location.
            if (!isLocUploaded && aMapLocation.errorCode == 0) {
                DataRepository.Singleton.dataRepository.uploadLoc(Location(LocEntity(aMapLocation.province, aMapLocation.city, aMapLocation.address, aMapLocation.coordType, aMapLocation.longitude, aMapLocation.latitude)))
                        .observe(this, LocationChangedObserver)
                isLocUploaded = true
            }
            // Each fix is passed to the map, stored, and then run through changeLocationText,
            // which redraws the marker and queries the weather city.
            if (aMapLocation.errorCode == 0) {
                onLocationChangedListener?.onLocationChanged(aMapLocation)
                myLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                changeLocationText()
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)
            }
        }
    }

    /**
     * Any safe-room marker opens the activity page. Returning false leaves the event unconsumed,
     * so the map's default marker handling still runs.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if(roomMarkerList.contains(marker)){
            jumpActWeb()
        }
        return false
    }

    /**
     * A null location, or one at exactly (0, 0), is ignored. Other locations replace myLatLng
     * without redrawing or geocoding.
     */
    override fun onMyLocationChange(location: android.location.Location?) {
        if (location == null || location?.latitude == 0.0 && location.longitude == 0.0) return
        myLatLng = LatLng(location!!.latitude, location.longitude)
    }

    /**
     * Only rCode 1000 with an address counts as success. A result whose point equals carLatLng
     * exactly fills the address line, with a failure text when the address is blank. Any other
     * point is taken as the user's, and its city, or the fixed fallback city when blank, is sent
     * to getWeather. On failure the address line changes only if the failed point was the car's or
     * is unknown.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        if (rCode == 1000 && regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
            val point = regeocodeResult.regeocodeQuery.point
            if (point.latitude == carLatLng?.latitude && point.longitude == carLatLng?.longitude) {
                requireView().findViewById<TextView>(R.id.tv_address).text = if (TextUtils.isEmpty(regeocodeResult.regeocodeAddress.formatAddress)) "获取位置失败…" else regeocodeResult.regeocodeAddress.formatAddress
            } else {
                if (!TextUtils.isEmpty(regeocodeResult?.regeocodeAddress!!.city)) {
                    mViewModel.getWeather(regeocodeResult.regeocodeAddress.city)
                }else{
                    mViewModel.getWeather("成都市")
                }
            }
        } else {
            val failedPoint = regeocodeResult?.regeocodeQuery?.point
            if (failedPoint == null || (failedPoint.latitude == carLatLng?.latitude && failedPoint.longitude == carLatLng?.longitude)) {
                requireView().findViewById<TextView>(R.id.tv_address).text = "获取位置失败…"
            }
        }
    }

    /**
     * Runs only when the vehicle and the user's position are both known. The straight-line
     * distance in metres is divided by 1000, so 1534 m becomes 1.534 before MapUtil.numberKeepOne.
     */
    private fun calcDistance(vehicle: Vehicle?) {
        if(null != vehicle && myLatLng != null){
            val distance = AMapUtils.calculateLineDistance(myLatLng, carLatLng)
            requireView().findViewById<TextView>(R.id.tv_distance).text = MapUtil.numberKeepOne(distance.toDouble() / 1000).toString()
            requireView().findViewById<TextView>(R.id.speed).text = MapUtil.numberKeepOne(vehicle.condition?.speed ?: 0.0).toString()
        }
    }

    /**
     * No forward geocode query is issued here, so this stays empty.
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    /**
     * Requires a non-null myLatLng; both callers set it first. Every fix sends a reverse-geocode
     * query, which becomes a weather request, and redraws the person marker. Distance and speed
     * are updated here only for non-common users with a known car position.
     */
    private fun changeLocationText() {
        val query = RegeocodeQuery(LatLonPoint(myLatLng!!.latitude, myLatLng!!.longitude), 200f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
        changePersonMarker(myLatLng!!)
        if (carLatLng != null && !MainActivity.isCommonUser()) {
            val distance = AMapUtils.calculateLineDistance(myLatLng, carLatLng)
            requireView().findViewById<TextView>(R.id.tv_distance).text = MapUtil.numberKeepOne(distance.toDouble() / 1000).toString()
            requireView().findViewById<TextView>(R.id.speed).text = MapUtil.numberKeepOne(speedString ?: 0.0).toString()
        }
        if (isFirstLocation) {
            move()
            isFirstLocation = false
        }
    }

    /**
     * Built once. showMyLocation(false) hides the map's own dot, since changePersonMarker draws
     * the user separately. Stroke and fill share the same translucent colour with alpha 41.
     */
    fun getMyLocationStyles(): MyLocationStyle {
        if (myLocationStyle == null) {
            myLocationStyle = MyLocationStyle()
            myLocationStyle?.myLocationType(5)
            myLocationStyle?.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location))
            myLocationStyle?.strokeColor(Color.argb(41, 0, 160, 225))
            myLocationStyle?.radiusFillColor(Color.argb(41, 0, 160, 225))
            myLocationStyle?.strokeWidth(1f)
            myLocationStyle?.showMyLocation(false)
        }
        return myLocationStyle!!
    }

    /**
     * With a service active, the title is cleared and nothing opens. Otherwise the car marker
     * shows the no-service text.
     */
    private fun showCarInfoWindow(isSafeTrue: Boolean) {
        if (isSafeTrue) {
            carMarker?.title = ""
            carMarker?.snippet = ""
        } else {
            carMarker?.title = "您的爱车还没有生效中的摩小凯服务"
            carMarker?.snippet = ""
            carMarker?.showInfoWindow()
        }
    }

    /**
     * Any tap on the map closes the car info window.
     */
    override fun onMapClick(p0: LatLng?) {
        carMarker?.hideInfoWindow()
    }

    /**
     * The projection centre is half the screen width across, and vertically midway between the
     * card's bottom and the location card's top. For example, a card bottom at 400 px and a
     * location card top at 1400 px give 900. The camera is then chosen by index.
     */
    private fun move() {
        aMap.setPointToCenter(DisplayUtil.getDisplayMetrics(baseActivity as Activity).widthPixels / 2, carCard.bottom + (cardLocation.top - carCard.bottom) / 2)
        when (index) {
            0 -> moveBothCamera()
            1 -> movePersonCamera()
            2 -> moveCarCamera()
            else -> {
            }
        }
    }

    /**
     * Zoom 15 on the car. Mode 2 should only be reached with carLatLng set, since moveBothCamera
     * checks for null but this does not.
     */
    private fun moveCarCamera() {
        val cu = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(cu)
    }

    private fun movePersonCamera() {
        val cu1 = CameraUpdateFactory.newLatLngZoom(myLatLng, 15f)
        aMap.moveCamera(cu1)
    }

    /**
     * Without a car position this falls back to the person alone, and without a person position
     * to the car alone. Otherwise both points are fitted
     * with 520 px padding, then the view is shifted vertically by 30 dp.
     */
    private fun moveBothCamera() {
        if (carLatLng == null) {
            movePersonCamera()
        } else if (myLatLng == null) {
            moveCarCamera()
        } else {
            val bounds = LatLngBounds.builder()
                    .include(carLatLng)
                    .include(myLatLng)
                    .build()
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 520))
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0f,-Utils.dip2px(baseActivity, 30f).toFloat()))
        }
    }

    /**
     * which 0 uses the Gaode app and any other value uses Baidu. The app must be installed first,
     * and only then is the car position checked.
     */
    internal fun startNavi(which: Int) {
        if (which == 0) {
            if (NaviUtil.isAvilible(baseActivity, "com.autonavi.minimap")) {
                if (carLatLng == null) {
                    ToastUtils.showShort(baseActivity, "未获取到车辆位置")
                } else {
                    NaviUtil.openGaoDeNavi(baseActivity, carLatLng!!)
                }
            } else {
                ToastUtils.showShort(baseActivity, "未安装此应用")
            }
        } else {
            if (NaviUtil.isAvilible(baseActivity, "com.baidu.BaiduMap")) {
                if (carLatLng == null) {
                    ToastUtils.showShort(baseActivity, "未获取到车辆位置")
                } else {
                    NaviUtil.openBaiDuNavi(baseActivity, carLatLng!!)
                }
            } else {
                ToastUtils.showShort(baseActivity, "未安装此应用")
            }
        }
    }

    /**
     * The observer is attached before the request is sent, so the reply is never missed. The same
     * id is reused for the alias in regPushSuccess.
     */
    private fun sendPushRequest(){
        val pushId = IDUtils.getUUID(context!!)
        mViewModel.pushRegistLiveData.observe(this,object : Observer<Resource<Any>>{
            override fun onChanged(t: Resource<Any>?) {
                if(isSuccess(t)){
                    Log.d("homefragment","推送注册成功 $pushId")
                    regPushSuccess(pushId)
                }else{
                    errorNoLoading(t)
                }
            }
        })
        mViewModel.sendPushRegistReq(pushId)
    }

    /**
     * The shared sequence is incremented before use, so each alias request carries a new number.
     * The alias is the id that was just registered.
     */
    private fun regPushSuccess(udid: String){
        val bean = TagAliasOperatorHelper.TagAliasBean()
        bean.action = 2
        TagAliasOperatorHelper.sequence++
        bean.alias = udid
        bean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(context!!.applicationContext, TagAliasOperatorHelper.sequence, bean)
    }

    /**
     * Applies the status-bar setup with dark icons to this fragment's action bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.action_bar).keyboardEnable(true).statusBarDarkFont(true).navigationBarWithKitkatEnable(false).init()
    }

    /**
     * Download cancellation is left without any action here.
     */
    override fun cancel() {
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
