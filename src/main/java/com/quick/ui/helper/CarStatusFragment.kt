/*
 * Shows the current vehicle's status on a map: markers for the user and the car, the car's
 * address, the distance to it and its speed, the weather, and a scrolling activity banner, with
 * buttons that open garage, help, location, track and navigation screens. onViewCreated sets up
 * the map, the popups, the LiveData observers and the click handlers, then requests permissions.
 * The AMap location client passes each user position to onLocationChanged, which reverse-geocodes
 * it and redraws the person marker. initData(Vehicle) places the car marker and reverse-geocodes
 * the car. carLatLng, myLatLng and index are shared state that move and the camera helpers read to
 * decide what the map shows, and refresh reloads everything every 90 seconds while the fragment is
 * visible and resumed.
 */
package com.quick.ui.helper

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdate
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.ActRoomItem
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
import com.quick.ui.home.ComplexItemEntity
import com.quick.ui.home.ComplexViewMF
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

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_car_status.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own location source and map, marker and geocode listener, so the AMap SDK
 * and the location client call back into this one instance.
 */
@Route(path = "/route/helper/car_status_fragment")
class CarStatusFragment : IBaseFragment<HomeViewModel>(), AMapLocationListener, LocationSource, AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, IBaseFunction {

    /**
     * Stays true until the first car marker is placed, so the camera fit and the timed info window
     * run only once per instance.
     */
    private var isFirstCreate = true
    var rxPermissions: RxPermissions? = null
    /**
     * carMarker and myMarker are removed and added again on each update, so at most one of each is
     * on the map.
     */
    private var carMarker: Marker? = null
    private var carLatLng: LatLng? = null
    private var myLatLng: LatLng? = null
    private var myMarker: Marker? = null
    lateinit var errorDialog: MessageDialog
    var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    lateinit var aMapLocationClient: AMapLocationClient
    var aMapLocationClientOption: AMapLocationClientOption? = null

    /**
     * Set after the first successful fix is sent through uploadLoc.
     */
    private var isLocUploaded: Boolean = false

    /**
     * 0   全览
     * 1   人轨迹
     * 2   车轨迹
     **/
    private var index = 0

    lateinit var aMap: AMap
    /**
     * Holds the MapView found in initMap so onDestroy can reach it.
     */
    private var mapViewRef: MapView? = null
    var myLocationStyle: MyLocationStyle? = null

    /**
     * Holds the car's speed as a Double, taken from the vehicle condition in initData and shown by
     * changeLocationText when the user's position changes.
     */
    var speedString: Double? = null

    lateinit var geocodeSearch: GeocodeSearch

    var carItemAdapter: CarItemAdapter? = null
    private var mPopupWindow: PopupWindow? = null
    private var weatherPopupWindow: PopupWindow? = null
    /**
     * Lets the first successful fix apply the current camera mode. Later fixes leave the camera
     * where it is.
     */
    private var isFirstLocation = true


    /**
     * In this file only the 90-second refresh interval is added to it. It is cleared on pause,
     * when the fragment is hidden, on destroy, and before each restart.
     */
    var compositeDisposable = CompositeDisposable()
    lateinit var marquee: MarqueeView<RelativeLayout, ComplexItemEntity>

    var factory: MarqueeFactory<RelativeLayout, ComplexItemEntity>? = null

    /**
     * Tracks whether the weather popup is open so the dark background is applied once and reset on
     * dismiss.
     */
    private var isWeatherShow = false

    /**
     * requestPermissions asks for each of these, and RequestPermissionsConsumer handles every
     * result as it arrives.
     */
    val reqPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    )

    /**
     * Background for the person marker, decoded once. Its width sets the avatar size, and
     * changePersonMarker merges the two bitmaps.
     */
    private var bitMap: Bitmap? = null
    /**
     * Circular avatar from Glide. It stays null until the load completes.
     */
    var userBitmap: Bitmap? = null


    /**
     * marquee is assigned in onViewCreated, which runs before onStart, so it is initialized here.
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
        return inflater.inflate(R.layout.fragment_car_status, container, false)
    }

    /**
     * The order matters. The view model must exist before the observers and the push request use
     * mViewModel, and the MapView must get onCreate before initMap reads its map. initData runs
     * last because it only requests permissions.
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

    var activityDetailUrl = ""

    var activityShareUrl = ""

    var userId = ""

    /**
     * userId falls back to "" when there is no user info, and changeUrl appends it to the activity
     * URLs.
     */
    private fun displayUserInfo() {
        val userInfo = SDataProvider.getUserInfo()
        userInfo?.setUserCurrentType()
        userId = userInfo?.id ?: ""
    }

    override fun initObserver() {
        observeCurrentCar()
        observeCarList()
        observeWeather()
        observeActivityRoom()
        observeActivityInfo()
    }

    override fun onClickListener() {
        // Opens the garage unless MainActivity reports a common user with no car, who gets a toast
        // instead.
        bindUi(RxUtil.clickNoEnable(iv_motor), Consumer<Any> {
            if (!MainActivity.isNoCarCommonUser()) {
                ARouter
                        .getInstance().build("/route/user/garage")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(context)
            } else {
                ToastUtils.showShort(baseActivity, "您还没有添加车辆")
            }
        })

        // Users without a car get a toast. Otherwise sosStatus decides between the find-help
        // screen and the no-smart-parking dialog.
        bindUi(RxUtil.clickNoEnable(helpLayout), Consumer<Any> {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else if (MainActivity.sosStatus) {
                ARouter
                        .getInstance()
                        .build("/route/service/find_help")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(baseActivity)
            } else {
                showNoParkDialog()
            }

        })
        bindUi(RxUtil.click(refreshLayout), RefreshClickConsumer(this))
        bindUi(RxUtil.click(changeLocLayout), Consumer<Any> {
            // Each branch sets the icon for the next mode, advances index and re-centers through
            // move() before the toasts below check the new mode.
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
            // In person mode (index 1) the only warning is a missing user position. In the other
            // modes a non-common user with no car position gets a warning, and everyone else falls
            // through to commonUserToast.
            if (index == 1) {
                if (myLatLng == null) {
                    ToastUtils.showShort(baseActivity, "您的位置获取失败")
                }
            } else if (!MainActivity.isCommonUser() && carLatLng == null) {
                ToastUtils.showShort(baseActivity, "设备位置获取失败")
            } else {
                commonUserToast()
            }
        })
        bindUi(RxUtil.clickNoEnable(weatherLayout), Consumer<Any> {
            // Drops the popup 36 dp to the right and 36 dp above the anchor. The background stays
            // dark until the popup's dismiss listener resets it.
            weatherPopupWindow?.showAsDropDown(weatherLayout, Utils.dip2px(baseActivity, 36F), Utils.dip2px(baseActivity, -36F))
            if (!isWeatherShow) {
                isWeatherShow = true
                weatherLayout.setBackgroundResource(R.drawable.shape_weather_right_corner_black)
            }
        })
        // The location and track screens are reached only when the current vehicle has a device.
        // Otherwise the no-basic-service dialog is shown.
        bindUi(RxUtil.click(jumpMap), Consumer<Any> {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else {
                if (SDataProvider.currVehicleHasDevice()) {
                    ARouter.getInstance()
                            .build("/route/home/location")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(baseActivity)
                } else {
                    showNoBasicDialog()
                }
            }
        })
        bindUi(RxUtil.click(jumpTrack), Consumer<Any> {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
            } else {
                if (SDataProvider.currVehicleHasDevice()) {
                    ARouter.getInstance()
                            .build("/route/home/car_track")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(baseActivity)
                } else {
                    showNoBasicDialog()
                }
            }
        })
        bindUi(RxUtil.click(btnNavigation), NavigationClickConsumer(this))
    }

    /**
     * A successful car switch posts RefreshUserInfoEvent and reloads the screen. Any other result
     * goes to errorToast.
     */
    private fun observeCurrentCar() {
        mViewModel.currentCarLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                setProgressVisible(true)
                EventBus.getDefault().post(RefreshUserInfoEvent())
                refresh()
                ToastUtils.showShort(baseActivity, "当前车辆切换成功")
            } else errorToast(it)
        })
    }

    private fun observeCarList() {
        mViewModel.carListLiveData.observe(this, CarListObserver(this))
    }


    private fun observeActivityInfo() {
        mViewModel.activityInfoData.observe(this, ActivityInfoObserver(this))
    }

    private fun observeActivityRoom() {
        mViewModel.activityRoomData.observe(this, ActivityRoomObserver(this))
    }

    /**
     * Every step of the weather chain uses !!, so any missing part throws. The exception is
     * swallowed, leaving the previous icon and text in place.
     */
    private fun observeWeather() {
        mViewModel.getWeatherLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                try {
                    val basic = it?.data!!.weather!!.HeWeather6[0]!!.basic!!
                    val now = it?.data!!.weather!!.HeWeather6[0]!!.now!!
                    // Looks up a mipmap named "weather_" plus the condition code. getIdentifier
                    // returns 0 when no such resource exists.
                    val resId = baseActivity.resources.getIdentifier("weather_${now.cond_code}", "mipmap", baseActivity.packageName)
                    iv_weather.loadCarPic(resId)
                    // Joins location, condition text, temperature in ℃ and air quality with double
                    // spaces for the popup text.
                    val weather = "${basic.location}  ${now.cond_txt}  ${now.tmp}℃  ${it?.data!!.air.HeWeather6[0].air_now_city.qlty}"
                    setWeatherContent(weather)
                } catch (e: Exception) {

                }
            }
        })
    }

    override fun initData() {
        requestPermissions()
    }


    /**
     * Runs on the main thread. An avatar change refreshes the data-service icon and reloads the
     * avatar bitmap, which redraws the person marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateAvatarEvent: UpdateAvatarEvent?) {
        updateAvatarEvent?.let {
            setDataService()
            glideUserAvatar()
        }
    }

    /**
     * Shows the no-car toast first. Users with a car but no device get the no-device toast, and
     * users with both get nothing.
     */
    private fun commonUserToast() {
        if (MainActivity.isNoCarCommonUser()) {
            ToastUtils.showShort(baseActivity, "您还未添加任何车辆")
        } else {
            if (MainActivity.isNoDeviceCommonUser()) {
                // true   没绑定智能车联网设备
                ToastUtils.showShort(baseActivity, "该车辆未安装智能车联网设备")
            }
        }
    }


    /**
     * Partners keep a fixed icon, so only their marker is redrawn. Other users have their avatar
     * URL, or the default avatar resource when the URL is empty, loaded as a circular bitmap.
     */
    private fun glideUserAvatar() {
        if (MainActivity.isPartner) {
            myLatLng?.let { changePersonMarker(it) }
        } else {
            if (bitMap == null) {
                bitMap = BitmapFactory.decodeResource(resources, R.mipmap.icon_person_bg)
            }
            val avatarUrl: Any? = if (!TextUtils.isEmpty(SDataProvider.getUserInfo()?.avatar)) SDataProvider.getUserInfo()?.avatar else R.mipmap.icon_default_avatar
            Glide.with(baseActivity as FragmentActivity)
                    .asBitmap()
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .circleCrop()
                    .placeholder(R.mipmap.icon_default_avatar)
                    .into(object : SimpleTarget<Bitmap>(bitMap!!.getWidth() - 20, bitMap!!.getWidth() - 20) {
                        // If no position is known yet, the bitmap is only stored, and the next
                        // location fix draws it through changeLocationText.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            userBitmap = resource
                            myLatLng?.let { it1 -> changePersonMarker(it1) }
                        }
                    })

        }
    }

    /**
     * The factory is created once, and later calls only replace its data. The click listener is
     * set on every call, and every item opens the same activity page.
     */
    fun initActivityMarquee(list: List<ComplexItemEntity>) {
        if (factory != null) {
            factory?.setData(list)
        } else {
            factory = ComplexViewMF(baseActivity)
            factory?.setData(list)
            marquee.setMarqueeFactory(factory)
        }
        marquee.startFlipping()
        marquee.setOnItemClickListener(OnItemClickListener { view, textView, position ->
            jumpActWeb()
        })
    }


    /**
     * The last argument is true only when there is a detail URL.
     */
    fun jumpActWeb() {
        changeUrl()
        WebH5ViewActivity.jumpToWeb(baseActivity, "URL", activityDetailUrl, activityShareUrl, !TextUtils.isEmpty(activityDetailUrl))
    }


    /**
     * Each non-empty URL gets the user id appended once, e.g. "x" with userId "7" becomes "x?userId=7".
     * The share URL also gets "&type=share".
     */
    fun changeUrl() {
        if (!TextUtils.isEmpty(activityDetailUrl) && !activityDetailUrl.endsWith("?userId=$userId")) activityDetailUrl = "$activityDetailUrl?userId=$userId"
        if (!TextUtils.isEmpty(activityShareUrl) && !activityShareUrl.endsWith("?userId=$userId&type=share")) activityShareUrl = "$activityShareUrl?userId=$userId&type=share"
    }


    /**
     * Only common users see a dialog. Those with no car get the no-car layout, and the rest get
     * the no-device layout.
     */
    fun initDialog() {
        if (MainActivity.isCommonUser()) {
            if (MainActivity.isNoCarCommonUser()) {
                CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_car, NoCarDialogBinder(this))
                        .setAlign(CustomDialog.ALIGN.DEFAULT)
                        .setCancelable(true)
                        .show()
            } else {
                CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_device, NoDeviceDialogBinder(this))
                        .setAlign(CustomDialog.ALIGN.DEFAULT)
                        .setCancelable(true)
                        .show()
            }
        }
    }

    /**
     * Binds the dialog's btnNext click to NoBasicNextConsumer, which receives the dialog.
     */
    private fun showNoBasicDialog() {
        CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_basic_service, CustomDialog.OnBindView { dialog, v ->
            bindUi(RxUtil.click(v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext)), NoBasicNextConsumer(dialog))
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show()
    }

    private fun showNoParkDialog() {
        CustomDialog.build(baseActivity as AppCompatActivity, R.layout.dialog_no_smart_parking, NoParkDialogBinder(this))
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show()
    }


    /**
     * Partners get a fixed icon. Other users get the background merged with the avatar by
     * BitMapUtils.toConformBitmap. The marker is not clickable and its bitmap is also stored in
     * SharedPreferenceManager.
     */
    private fun changePersonMarker(mLatLng: LatLng) {
        myMarker?.remove()
        val bitMap: Bitmap = if (MainActivity.isPartner) {
            BitmapFactory.decodeResource(resources, R.mipmap.icon_partner_avatar)
        } else {
            BitMapUtils.toConformBitmap(this.bitMap, userBitmap)
        }
        myMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitMap))
                .position(mLatLng)
                .infoWindowEnable(false)
                .draggable(true))
        myMarker?.isClickable = false
        SharedPreferenceManager.instance.setMarkerBitMap(bitMap)
    }


    /**
     * Places the marker at carLatLng, so callers must set carLatLng first. It always ends with
     * move(), which re-applies the current camera mode.
     */
    private fun addCarMarker(vehicle: Vehicle) {
        carMarker?.remove()
        val bitMap = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_marker_car)
        carMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitMap))
                .position(carLatLng)
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(false)
                .draggable(false))
        carMarker?.isClickable = false
        if (isFirstCreate) {
            moveBothCamera()
            // Whether the info window opens depends on MainActivity.parkServiceStatus. See
            // showCarInfoWindow.
            showCarInfoWindow(MainActivity.parkServiceStatus)
            isFirstCreate = false
            // The info window is hidden 5000 ms later, scheduled by a Timer and run on the main thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread { carMarker?.hideInfoWindow() }
                }

            }, 5000)
        }
        move()
    }

    /**
     * Holds the safe-room markers so refresh can remove them and onMarkerClick can recognize them.
     */
    val roomMarkerList = mutableListOf<Marker>()
    /**
     * Safe-room markers have no info window. A click on one is handled in onMarkerClick.
     */
    fun addSafeRoomMarker(actItem: ActRoomItem) {
        val latLng = LatLng(actItem.location_lat, actItem.location_lon)
        val bitMap = BitmapFactory.decodeResource(this.resources, R.mipmap.icon_safe_room)
        val marker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitMap))
                .position(latLng)
                .infoWindowEnable(false)
                .draggable(false))
        roomMarkerList.add(marker)
    }


    /**
     * Placeholder state when there is no car: prompt text, failure address, "？" for distance and
     * speed, and the app icon.
     */
    fun initNoCarData() {
        tv_car_name.text = "请添加车辆 >"
        tv_address.text = "获取位置失败…"
        tv_distance.text = "？"
        speed.text = "？"
        currentCarImg.loadCarPic(R.mipmap.app_icon)
        iv_motor.setImageResource(R.mipmap.y_iv_motor)
    }

    /**
     * The brand's first image goes to currentCarImg and the model's first image to iv_motor, each
     * with a fallback. A null vehicle leaves name and images unchanged, but distance and speed are
     * still reset.
     */
    fun initNoDeviceData(vehicle: Vehicle?) {
        vehicle?.apply {
            tv_car_name.text = vehicle.homeCarName
            tv_address.text = "获取位置失败…"
            if (!vehicle.model?.brand?.images.isNullOrEmpty()) {
                currentCarImg.loadCarPic(vehicle.model?.brand?.images?.get(0) ?: "", R.mipmap.app_icon)
            } else {
                currentCarImg.loadCarPic(R.mipmap.app_icon)
            }
            if (vehicle.model != null && !vehicle.model?.images.isNullOrEmpty()) {
                iv_motor.loadCarPic(vehicle.model?.images!![0], R.mipmap.y_iv_motor)
            } else {
                iv_motor.setImageResource(R.mipmap.y_iv_motor)
            }
        }
        tv_distance.text = "？"
        speed.text = "？"
    }

    /**
     * Fills the car card. A position counts only when lat and lon are both non-zero. For example,
     * lat 30.6 with lon 0.0 is treated as missing: navigation is disabled and the marker removed.
     */
    fun initData(vehicle: Vehicle?) {
        vehicle?.apply {
            tv_car_name.text = vehicle.homeCarName

            if (!vehicle.model?.brand?.images.isNullOrEmpty()) {
                currentCarImg.loadCarPic(vehicle.model?.brand?.images?.get(0) ?: "", R.mipmap.app_icon)
            } else {
                currentCarImg.loadCarPic(R.mipmap.app_icon)
            }
            if (vehicle.model != null && !vehicle.model?.images.isNullOrEmpty()) {
                iv_motor.loadCarPic(vehicle.model?.images!![0], R.mipmap.y_iv_motor)
            } else {
                iv_motor.setImageResource(R.mipmap.y_iv_motor)
            }
            val condition = vehicle.condition
            if (condition != null && condition.location != null && condition.location?.lon != 0.0 && condition.location?.lat != 0.0) {
                btnNavigation.isEnabled = true
                // Must be set before addCarMarker and calcDistance, which both read carLatLng.
                carLatLng = LatLng(condition.location!!.lat, condition.location!!.lon)
                speedString = vehicle.condition?.speed
                addCarMarker(vehicle)
                calcDistance(vehicle)
                val latLonPoint = LatLonPoint(carLatLng!!.latitude, carLatLng!!.longitude)
                // Reverse-geocodes the car within 200 m. onRegeocodeSearched recognizes the answer
                // by comparing its query point with carLatLng.
                val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
                geocodeSearch.getFromLocationAsyn(query)
            } else {
                btnNavigation.isEnabled = false
                carMarker?.remove()
                carLatLng = null
                move()
                // The missing-position toast is shown only while the fragment is visible to the
                // user.
                if (userVisibleHint) {
                    ToastUtils.showShort(baseActivity, "暂未获取到车辆位置")
                }
                tv_address.text = "获取位置失败..."
                tv_distance.text = "？"
                speed.text = "？"
            }
        }
    }


    /**
     * Clears the car position and marker at once, plus all safe-room markers, so stale ones do not
     * remain while the view model reloads safe rooms, activities and the car list.
     */
    fun refresh() {
        if (!MainActivity.isCommonUser()) {
            ToastUtils.showShort(baseActivity, "正在获取车辆位置…")
            tv_address.text = "正在获取中…"
        } else {
            ToastUtils.showShort(baseActivity, "正在刷新数据…")
        }
        tv_distance.text = "？"
        speed.text = "？"
        carLatLng = null // 刷新时清除原始位置信息
        carMarker?.remove() // 刷新时立马清除车辆标记
        for (marker in roomMarkerList) {
            marker.remove()
        }
        roomMarkerList.clear()
        mViewModel.homePageSafeRoomData() // 刷新安全屋和活动
        mViewModel.getCarList()
        setDataService()
    }


    /**
     * Clearing first keeps a single interval running. refresh runs immediately, and the interval's
     * first tick comes 90 s later.
     */
    private fun refreshDisposable() {
        compositeDisposable.clear()
        refresh()
        compositeDisposable.add(Observable.interval(90, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refresh()
                })
    }

    /**
     * Restarts the map and location updates. The refresh timer starts only when the fragment is
     * also visible; setUserVisibleHint covers the case where it becomes visible later.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        aMapLocationClient.startLocation()
        if (userVisibleHint)
            refreshDisposable()
    }

    /**
     * The timer starts only when the fragment is both visible and resumed, and any hide stops it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed)
            refreshDisposable()
        else if (!isVisibleToUser)
            compositeDisposable.clear()
    }


    /**
     * The icon and the click toast depend on whether the current vehicle has a device. The
     * end-date toast appears only when baseServiceEndTime is non-zero.
     */
    private fun setDataService() {
        if (SDataProvider.currVehicleHasDevice()) {
            iconDataService.setImageResource(R.drawable.vector_data_service)
            bindUi(RxUtil.click(iconDataService), Consumer<Any> {
                if (0L != MainActivity.baseServiceEndTime) {
                    ToastUtils.showShort(baseActivity, "基础数据服务有效期限截至" + DateUtil.chineseDateFormat(MainActivity.baseServiceEndTime))
                }
            })
        } else {
            iconDataService.setImageResource(R.drawable.vector_data_service_gery)
            bindUi(RxUtil.click(iconDataService), Consumer<Any> {
                ToastUtils.showShort(baseActivity, "无基础数据服务")
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        // The instance is kept in rxPermissions. requestEach emits one result per permission.
        val rxPermissions = RxPermissions(baseActivity)
        this.rxPermissions = rxPermissions
        rxPermissions.requestEach(*reqPermissions).subscribe(RequestPermissionsConsumer(this))
    }

    /**
     * The popup is 280 dp wide and focusable. Choosing a car asks the view model to switch to it,
     * and observeCurrentCar handles the result. item?.id!! throws if the item is null.
     */
    private fun initPopUpCar() {
        carItemAdapter = CarItemAdapter()
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.popup_window_select_car, null, false)
        val carList = view.findViewById<RecyclerView>(R.id.carList)
        carList.adapter = carItemAdapter
        mPopupWindow = PopupWindow(view, Utils.dip2px(baseActivity, 280F), WindowManager.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isTouchable = true

        mPopupWindow!!.setOnDismissListener(PopupDismissListener)
        carItemAdapter!!.setOnItemChildClickListener { _, _, position ->
            val item = carItemAdapter!!.getItem(position)
            setProgressVisible(true)
            mViewModel.setCurrentCar(item?.id!!)
            mPopupWindow!!.dismiss()
            // The no-device toast is shown when there is no device or its number is null or empty.
            if (item!!.device == null || item.device?.number.isNullOrEmpty()) {
                ToastUtils.showShort(baseActivity, "该车辆还未安装智能车联网设备，请联系客服")
            }
        }
    }

    private fun initWeatherPopUp() {
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.popup_window_weather, null, false)
        weatherPopupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        weatherPopupWindow!!.isOutsideTouchable = true
        weatherPopupWindow!!.isTouchable = true
        // Dismissing restores the light background and clears isWeatherShow, so the next click
        // darkens it again.
        weatherPopupWindow!!.setOnDismissListener {
            weatherLayout.setBackgroundResource(R.drawable.shape_weather_right_corner)
            isWeatherShow = false
        }
    }

    private fun setWeatherContent(content: String) {
        // Writes into the popup's own content view, so the text is ready before the popup is
        // shown.
        val tvWeatherInfo: TextView? = weatherPopupWindow?.contentView?.findViewById(R.id.weatherInfo)
        tvWeatherInfo?.text = content
    }


    /**
     * Turns off the SDK's zoom and location buttons and makes this fragment the location source.
     * The camera starts at a fixed point, zoom 11, until real positions arrive. The location
     * client and geocoder are created here, so every later use depends on this call.
     */
    private fun initMap() {
        mapViewRef = mapView
        aMap = mapView.map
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
     * Stops the refresh timer and location updates while paused. onResume starts both again.
     */
    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
        mapView.onPause()
        aMapLocationClient.stopLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference kept in initMap is used because the synthetic view reference may no longer
        // resolve at destroy time.
        mapViewRef?.onDestroy()
        aMapLocationClient.unRegisterLocationListener(this)
        aMapLocationClient.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Created once: high-accuracy mode with a 10000 ms (10 s) interval between fixes.
     */
    private fun getLocationOption(): AMapLocationClientOption {
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = AMapLocationClientOption()
            aMapLocationClientOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            aMapLocationClientOption!!.interval = 10000
        }
        return aMapLocationClientOption as AMapLocationClientOption
    }

    /**
     * The map hands over its listener here. onLocationChanged forwards each successful fix to it.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        this.onLocationChangedListener = onLocationChangedListener
    }

    override fun deactivate() {
        onLocationChangedListener = null
        aMapLocationClient.stopLocation()
        aMapLocationClient.onDestroy()
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        aMapLocation?.apply {
            // Only the first successful location callback of this fragment instance is uploaded.
            // Later callbacks are not uploaded.
            if (!isLocUploaded && errorCode == AMapLocation.LOCATION_SUCCESS) {
                DataRepository.Singleton.dataRepository.uploadLoc(Location(LocEntity(province, city, address, coordType, longitude, latitude))).observe(this@CarStatusFragment, UploadLocObserver)
                isLocUploaded = true
            }
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                // Forwards the fix to the map, then updates myLatLng before changeLocationText
                // reads it with !!.
                onLocationChangedListener?.onLocationChanged(this)
                myLatLng = LatLng(latitude, longitude)
                changeLocationText()
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + errorCode + ", errInfo:" + errorInfo)
            }
        }
    }

    /**
     * Returning false leaves the SDK's default marker handling in place after a safe-room click
     * opens the activity page.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (roomMarkerList.contains(marker)) {
            jumpActWeb()
        }
        return false
    }

    /**
     * Ignores null and (0.0, 0.0) fixes. It only updates myLatLng and does not redraw anything.
     */
    override fun onMyLocationChange(location: android.location.Location?) {
        if (location == null) {
            return
        }
        if (location.latitude == 0.0 && location.longitude == 0.0) {
            return
        }
        myLatLng = LatLng(location.latitude, location.longitude)
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {
    }

    /**
     * The car's position and the user's position are both reverse-geocoded through this one
     * listener. A result whose point exactly equals carLatLng fills the address. Any other success
     * is treated as the user's position and requests weather for its city, or the fixed city name
     * when city is empty.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, i: Int) {
        // Only result code 1000 with a non-null address counts as success here.
        if (i == 1000 && regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
            val point = regeocodeResult.regeocodeQuery.point
            val latitude = point.latitude
            if (carLatLng != null && latitude == this.carLatLng!!.latitude) {
                val longitude = point.longitude
                if (carLatLng != null && longitude == this.carLatLng!!.longitude) {
                    tv_address.text = if (TextUtils.isEmpty(regeocodeResult.regeocodeAddress.formatAddress)) "获取位置失败…" else regeocodeResult.regeocodeAddress.formatAddress
                    return
                }
            }
            if (!TextUtils.isEmpty(regeocodeResult.regeocodeAddress.city)) {
                mViewModel.getWeather(regeocodeResult.regeocodeAddress.city)
            } else {
                mViewModel.getWeather("成都市")
            }
        } else {
            // A failed or empty result shows the failure text only when it is for the car's
            // position or its query point is unknown.
            val failedPoint = regeocodeResult?.regeocodeQuery?.point
            if (failedPoint == null || (failedPoint.latitude == carLatLng?.latitude && failedPoint.longitude == carLatLng?.longitude)) {
                tv_address.text = "获取位置失败…"
            }
        }
    }

    /**
     * The straight-line distance in metres is divided by 1000 and kept to one decimal by
     * MapUtil.numberKeepOne. For example, 2345 m becomes 2.345 before rounding. Nothing changes
     * while myLatLng is null.
     */
    private fun calcDistance(vehicle: Vehicle?) {
        vehicle?.apply {
            if (myLatLng != null) {
                val dist = AMapUtils.calculateLineDistance(myLatLng, carLatLng)
                tv_distance.text = MapUtil.numberKeepOne(dist.toDouble() / 1000).toString()
                speed.text = MapUtil.numberKeepOne(vehicle.condition?.speed ?: 0.0).toString()
            }
        }
    }

    /**
     * Runs on every successful fix, about every 10 s. Each fix starts a reverse geocode, which in
     * turn requests weather, and redraws the person marker.
     */
    private fun changeLocationText() {
        val latLonPoint = LatLonPoint(myLatLng!!.latitude, myLatLng!!.longitude)
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
        changePersonMarker(myLatLng!!)    // 可以获取，重新绘制 myLatLng

        // Distance and speed are updated here only for non-common users who have a known car
        // position.
        if (carLatLng != null && !MainActivity.isCommonUser()) {
            val dist = AMapUtils.calculateLineDistance(myLatLng, carLatLng)
            tv_distance.text = MapUtil.numberKeepOne(dist.toDouble() / 1000).toString()
            speed.text = MapUtil.numberKeepOne(speedString ?: 0.0).toString()
        }

        if (isFirstLocation) {
            move()
            isFirstLocation = false
        }
    }


    /**
     * Built once. showMyLocation(false) hides the SDK's own indicator, so the user is shown only
     * by the marker from changePersonMarker.
     */
    fun getMyLocationStyles(): MyLocationStyle {
        if (myLocationStyle == null) {
            myLocationStyle = MyLocationStyle()
            myLocationStyle!!.myLocationType(5)
            myLocationStyle!!.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location))
            myLocationStyle!!.strokeColor(Color.argb(41, 0, 160, 225))
            myLocationStyle!!.radiusFillColor(Color.argb(41, 0, 160, 225))
            myLocationStyle!!.strokeWidth(1f)
            myLocationStyle!!.showMyLocation(false)
        }
        return myLocationStyle!!
    }

    /**
     * With true the title is blank and the window is not opened. With false the no-service title
     * is set and shown through the adapter set in initMap.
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
     * Any map click hides the car's info window.
     */
    override fun onMapClick(latLng: LatLng?) {
        carMarker?.hideInfoWindow()
    }


    // Centers the map between the bottom of the car card and the top of the location card
    private fun move() {
        // Despite its name, top is the x coordinate (half the screen width). bottom is the y
        // midpoint between the cards. For example, width 1080, carCard.bottom 400 and
        // cardLocation.top 1600 give (540, 1000).
        val top = DisplayUtil.getDisplayMetrics(baseActivity).widthPixels / 2
        val bottom = carCard.bottom + (cardLocation.top - carCard.bottom) / 2
        aMap.setPointToCenter(top, bottom)
        if (index == 0) {
            moveBothCamera()
        } else if (index == 1) {
            movePersonCamera()
        } else if (index == 2) {
            moveCarCamera()
        }
    }


    /**
     * Both single-target helpers zoom to level 15 on their point.
     */
    private fun moveCarCamera() {
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(cameraUpdate)
    }

    private fun movePersonCamera() {
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(myLatLng, 15f)
        aMap.moveCamera(cameraUpdate)
    }

    private fun moveBothCamera() {
        // Without a car position the overview falls back to the user's position, and without a
        // user position to the car's.
        if (carLatLng == null) {
            if (myLatLng != null) movePersonCamera()
        } else if (myLatLng == null) {
            moveCarCamera()
        } else {
            // The bounds are fitted with 520 px of padding, then the view is shifted 30 dp
            // vertically.
            val builder = LatLngBounds.builder()
                    .include(carLatLng)
                    .include(myLatLng)
            val latLngBounds: LatLngBounds = builder.build()
            //设置地图可视区域
            aMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            520
                    )
            )
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0f, -Utils.dip2px(baseActivity, 30F).toFloat()))
        }
    }


    /**
     * which 0 uses the AMap app and any other value uses the Baidu app. The app must be installed
     * and a car position known; otherwise a toast is shown.
     */
    fun startNavi(which: Int) {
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
     * 推送注册服务器
     * */
    private fun sendPushRequest() {
        val udid = IDUtils.getUUID(context!!)
        mViewModel.pushRegistLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                Log.d("homefragment", "推送注册成功 $udid")
                regPushSuccess(udid)
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.sendPushRegistReq(udid)
    }

    private fun regPushSuccess(udid: String) {
        // The shared sequence is incremented before handleAction receives it, so each alias
        // request carries a new number.
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = 2
        TagAliasOperatorHelper.sequence++
        tagAliasBean.alias = udid // 别名 ：alias
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(context!!.applicationContext, TagAliasOperatorHelper.sequence, tagAliasBean)
    }


    override fun useEventBus() = true

    /**
     * Sets dark status-bar icons and enables keyboard handling for this screen.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarWithKitkatEnable(false)
                .init()
    }


}
