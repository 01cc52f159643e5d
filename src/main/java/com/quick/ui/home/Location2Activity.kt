/*
 * Shows one vehicle and the user on a native map with a web map fragment beside it, and keeps both
 * in step. On creation it sets up the map, the location client and reverse geocoder, and the web
 * fragment, asks for permissions, and fills the screen from the target vehicle. Each refresh, by
 * button or by a 90-second timer while resumed, makes the view model fetch the car list; the
 * observer stores it and re-runs initData. User fixes and the car position update the markers, the
 * distance text and the web map through JSON messages. Reverse-geocode results are told apart by
 * comparing the query point with carLatLng.
 */
package com.quick.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.i9i9.util.GsonUtil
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
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.Vehicle
import com.quick.entity.mapjs.BaseJsReq
import com.quick.entity.mapjs.LatLngModel
import com.quick.event.UpdateAvatarEvent
import com.quick.provider.SDataProvider
import com.quick.qymotor.wxapi.WXHelper
import com.quick.repository.AuthModule
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.main.MainActivity
import com.quick.ui.web.mapweb.MapWebFragment
import com.quick.utils.BitMapUtils
import com.quick.utils.DateUtil
import com.quick.utils.loadCarPic
import com.quick.utils.MapUtil
import com.quick.utils.NaviUtil
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.vm.HomeViewModel
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fentavel.android.lib.utils.JImageViewUtils
import com.fentavel.autolayout.AutoLinearLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/home/location2")
class Location2Activity : IBaseActivity<HomeViewModel>(), AMapLocationListener, LocationSource, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, IBaseFunction {

    /**
     * On success the list is cached and initData redraws the screen. On a failure with a message,
     * ErrorDelegate.authFail decides: if it returns false the error dialog is shown, otherwise
     * only the progress indicator is hidden.
     */
    override fun initObserver() {
        mViewModel.carListLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.let { data->
                    SharedPreferenceManager.instance.carListStorage.store(data.entries)
                    // The car the screen shows is replaced by its fetched copy.
                    SDataProvider.tempTargetCar = data.entries?.find { car -> car.id == SDataProvider.tempTargetCar?.id }
                    initData()
                }
            }else if (it != null && !TextUtils.isEmpty(it.message)) {
                if (!ErrorDelegate.authFail(this, it)) {
                    initErrorDialog()
                } else {
                    setProgressVisible(false)
                }
            }
        })

    }

    override fun onClickListener() {
        // A manual refresh shows progress and fetches the car list; the observer above handles the
        // reply.
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.refreshLayout)), Consumer<Any> {
            setProgressVisible(true)
            mViewModel.getCarList()
        })
        // This button and ivMapTraffic flip the same trafficEnabled flag, so pressing one then the
        // other returns the map to its first traffic state while each icon shows only its own
        // press.
        bindUi(RxUtil.clickNoEnable(findViewById<AutoLinearLayout>(R.id.streetLayout)), Consumer<Any> {
            trafficEnabled = !trafficEnabled
            aMap.isTrafficEnabled = trafficEnabled
            findViewById<ImageView>(R.id.iv_map_lukuang).setImageResource(if (trafficEnabled) R.mipmap.icon_street_on else R.mipmap.icon_street)
        })
        bindUi(RxUtil.clickNoEnable(findViewById<ImageView>(R.id.ivMapTraffic)), Consumer<Any> {
            trafficEnabled = !trafficEnabled
            aMap.isTrafficEnabled = trafficEnabled
            findViewById<ImageView>(R.id.ivMapTraffic).setImageResource(if (trafficEnabled) R.mipmap.ic_car_status_traffic_on else R.mipmap.ic_car_status_traffic_off)
        })
        bindUi(RxUtil.clickNoEnable(findViewById<AutoLinearLayout>(R.id.fenceLayout)), Consumer<Any> {
            ARouter.getInstance().build("/route/home/fence")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        })
        // The item index picked in the dialog goes to startNavi, so the order of naviItems decides
        // which app each entry opens.
        bindUi(RxUtil.clickQuick(findViewById<AutoLinearLayout>(R.id.btnNavigation)), Consumer<Any> {
            // let the user pick the navigation app
            AlertDialog.Builder(this)
                    .setItems(naviItems) { _, which -> startNavi(which) }
                    .show()
        })
        // Toggles between two map types: model 0 switches to satellite and sets model to 1; model
        // 1 switches back to normal and resets model to 0.
        bindUi(RxUtil.clickNoEnable(findViewById<AutoLinearLayout>(R.id.modelLayout)), Consumer<Any> {
            if (model == 0) {
                aMap.mapType = AMap.MAP_TYPE_SATELLITE
                findViewById<ImageView>(R.id.iv_map_mode).setImageResource(R.mipmap.icon_map_model_on)
                model++
            } else if (model == 1) {
                aMap.mapType = AMap.MAP_TYPE_NORMAL
                findViewById<ImageView>(R.id.iv_map_mode).setImageResource(R.mipmap.icon_map_model)
                model = 0
            }
        })
        // Cycles the camera mode 0 -> 1 -> 2 -> 0. The icon is changed and index advanced before
        // move() runs, so a click at index 0 shows the person icon and then centres on the user,
        // because move() reads the new index 1.
        bindUi(RxUtil.clickNoEnable(findViewById<CardView>(R.id.changeLocLayout)), Consumer<Any> {
            when (index) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_location).setImageResource(R.mipmap.icon_map_person)
                    index++
                    move()
                }

                1 -> {
                    findViewById<ImageView>(R.id.iv_location).setImageResource(R.mipmap.icon_motor)
                    index++
                    move()
                }

                2 -> {
                    findViewById<ImageView>(R.id.iv_location).setImageResource(R.mipmap.icon_map_car_person)
                    index = 0
                    move()
                }
            }
        })
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.btn_back)), Consumer<Any> {
            onBackPressed()
        })
        // Sharing needs the car position; without it a toast is shown and nothing is sent.
        bindUi(RxUtil.click(findViewById<AutoLinearLayout>(R.id.btnPostLoc)), Consumer<Any> {
            if(carLatLng ==null){
                ToastUtils.showShort(this, "未获取到车辆位置，请检查网络或车联网设备")
                return@Consumer
            }
            // Builds the share query from the on-screen texts, with every parameter but the last
            // ending in '&'. Name, address and report time are URL-encoded. Speed and distance
            // only lose their unit suffix, so "12.3km/h" sends 12.3 and "--km" sends "--".
            val builder = StringBuilder(AuthModule.webHost)
            builder.append("position-share?")
            builder.append("vehicle-name=" + URLEncoder.encode(findViewById<TextView>(R.id.catInfo).text.toString(), "utf-8") + "&")
            builder.append("vehicle-address=" + URLEncoder.encode(findViewById<TextView>(R.id.address).text.toString(), "utf-8") + "&")
            builder.append("vehicle-speed=" + findViewById<TextView>(R.id.speed).text.toString().replace("km/h", "") + "&")
            if (!vehiclePostDate.isNullOrEmpty()) {
                builder.append("last-report-time=" + URLEncoder.encode(vehiclePostDate, "utf-8") + "&")
            }
            if (myLatLng != null) {
                builder.append("user-lat=${myLatLng?.latitude}&")
                builder.append("user-lng=${myLatLng?.longitude}&")
            }
            if (carLatLng != null) {
                builder.append("vehicle-lat=${carLatLng?.latitude}&")
                builder.append("vehicle-lng=${carLatLng?.longitude}&")
            }
            builder.append("distance=" + findViewById<TextView>(R.id.tvDistance).text.toString().replace("km", ""))
            // The finished URL is handed to WXHelper.shareUrl with a last argument of 0.
            WXHelper.getInstance(this).shareUrl(this, builder.toString(), 0)
        })
    }

    /**
     * Hides the progress indicator and shows a non-cancelable dialog that includes the stored
     * service phone number. OK dismisses the dialog and calls the service number; cancel returns
     * false.
     */
    private fun initErrorDialog() {
        setProgressVisible(false)
        val phone = PreferencesUtil.getString(this, "save_key_phone", "000-00000000")
        MessageDialog.show(this, "车辆位置获取失败",
                "请检查网络或设备是否安装正确后刷新或拨打小E客服电话${phone}获取帮助", "拨打电话", "取消")
                .setCancelable(false)
                .setOnOkButtonClickListener { dialog, _ ->
                    dialog.doDismiss()
                    callServiceNumber(this)
                    true
                }.setOnCancelButtonClickListener { _, _ -> false }
    }

    /**
     * Rebuilds the user's marker on the main thread whenever an UpdateAvatarEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateAvatarEvent: UpdateAvatarEvent?) {
        updateAvatarEvent?.apply {
            glideUserAvatar()
        }
    }

    companion object {
        const val IS_WEB_MAP = true
        const val SHOW_WEATHER = false
    }

    lateinit var aMap: AMap
    lateinit var aMapLocationClient: AMapLocationClient
    private var aMapLocationClientOption: AMapLocationClientOption? = null
    private var bitMap: Bitmap? = null
    private var carLatLng: LatLng? = null
    private var carMarker: Marker? = null
    private var currVehicle: Vehicle? = null
    lateinit var geocodeSearch: GeocodeSearch
    internal var hasGrantLocationPermission: Boolean = false
    /**
     * Camera mode for move(): 0 frames car and user, 1 centres on the user, 2 centres on the car.
     */
    private var index = 0
    internal var isWeatherShow = false
    var maxHeight: Int = 0
    /**
     * Map type state: 0 means normal, 1 means satellite.
     */
    private var model = 0
    private var myLatLng: LatLng? = null
    var myLocationStyle: MyLocationStyle? = null
    private var myMarker: Marker? = null
    var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    var rxPermissions: RxPermissions? = null
    private var trafficEnabled = false
    var userBitmap: Bitmap? = null
    internal var weatherPopupWindow: PopupWindow? = null
    var compositeDisposable = CompositeDisposable()
    /**
     * True until the first user fix from onMyLocationChange has moved the camera.
     */
    protected var isFirstLocation = true
    internal var needPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    private var weatherLocation = ""
    /**
     * Car report time formatted by calcDistance; left empty, the share URL leaves out
     * last-report-time.
     */
    var vehiclePostDate = ""
    internal val naviItems = arrayOf("高德地图", "百度地图")
    /**
     * Replaced in initFragment by the instance the fragment manager restored, so JS calls go to
     * the fragment that is actually shown.
     */
    private var mapWebFragment = MapWebFragment()

    /**
     * Order matters: MapView.onCreate runs before initAMap reads its map, and the web fragment
     * exists before initData can queue messages to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_v2)
        initViewModel(HomeViewModel::class.java)
        maxHeight = Utils.dip2px(this, 100f)
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initAMap()
        initFragment()
        requestPermissions()
        initData()
        initObserver()
        onClickListener()
    }

    private fun initFragment() {

        val path = "http://map.example/"
        val bundle = Bundle()
        bundle.putString("url", path)
        bundle.putBoolean("fitsSystemWindows", false)
        mapWebFragment.arguments = bundle
        // After a recreation the fragment manager already holds a MapWebFragment under this tag.
        // It is reused and no second one is added; the bundle above only reaches a newly added
        // instance.
        val restored = (supportFragmentManager.findFragmentByTag(MapWebFragment::class.java.name) as? MapWebFragment)
        if (restored != null) mapWebFragment = restored
        else supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, mapWebFragment, MapWebFragment::class.java.name)
                .commitAllowingStateLoss()

        // The JS receiver is registered on whichever instance was kept.
        regAndReceiveJsData()
    }

    private fun initWeatherPopUp() {
    }

    internal fun setWeatherContent(text: String) {
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(this)
        // Permissions are requested one by one. Only the result for ACCESS_FINE_LOCATION is
        // recorded, and it gates the periodic refresh in onResume.
        rxPermissions?.requestEach(*needPermissions)
                ?.subscribe(Consumer<Permission> { permission ->
                    if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION) {
                        hasGrantLocationPermission = permission.granted
                    }
                })
    }

    private fun initAMap() {
        // The location client gets this activity as listener and the cached option (high accuracy,
        // 10000 ms interval) before the map is wired up.
        aMapLocationClient = AMapLocationClient(this)
        aMapLocationClient.setLocationListener(this)
        aMapLocationClient.setLocationOption(locationOption)
        aMap = findViewById<MapView>(R.id.mapView).map
        aMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
        }
        aMap.setMyLocationStyle(myLocationStyles)
        // With this activity as LocationSource, the map calls activate/deactivate, and
        // onLocationChanged forwards fixes to the listener it receives.
        aMap.setLocationSource(this)
        aMap.isMyLocationEnabled = true
        aMap.setOnMyLocationChangeListener(this)
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        // Location tracking runs only between onResume and onPause.
        aMapLocationClient.startLocation()
        // Clearing first keeps a single 90-second refresh timer even when onResume runs again
        // without an onStop in between.
        compositeDisposable.clear()
        compositeDisposable.add(Observable.interval(90, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Ticks before fine-location permission is granted do nothing, so no refresh
                    // happens until the user allows it.
                    if (hasGrantLocationPermission) {
                        setProgressVisible(true)
                        mViewModel.getCarList()
                    }
                })
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun initImmersionBar() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Returns early when there is no target car, which leaves the previous texts untouched. With a
     * car whose latitude and longitude are both non-zero, it enables the share and navigation
     * buttons, places the marker, sends the position to the web map, updates distance and speed,
     * and starts a reverse geocode. Any other case disables those buttons and shows placeholder
     * texts.
     */
    override fun initData() {
        glideUserAvatar()
        currVehicle = SDataProvider.getTargetCarV3()
        if (currVehicle == null) return
        findViewById<TextView>(R.id.catInfo).text = currVehicle?.carName.toString()
        when {
            // The first brand image is used, with the app icon as fallback when the list is null
            // or empty.
            currVehicle?.model?.brand?.images.isNullOrEmpty() -> findViewById<ImageView>(R.id.iconCar).loadCarPic(R.mipmap.app_icon)
            else -> findViewById<ImageView>(R.id.iconCar).loadCarPic(currVehicle?.model?.brand?.images!!.first(), R.mipmap.app_icon)
        }
        if (currVehicle?.condition != null && currVehicle?.condition?.location != null) {
            val carLocation = currVehicle?.condition?.location
            // A 0.0 in either coordinate is treated as no position, so a car at (0.0, 30.5) goes
            // to the failure branch.
            if (carLocation?.lat != 0.0 && carLocation?.lon != 0.0) {
                enablePostNavBtn(true)
                carLatLng = LatLng(carLocation?.lat!!, carLocation.lon)
                addCarMarker()
                sendCarLocation(carLatLng!!)
                calcDistance()
                val point: LatLonPoint = LatLonPoint(carLatLng!!.latitude, carLatLng!!.longitude)
                // The car query uses the GPS coordinate type and a 200 radius. onRegeocodeSearched
                // recognises the reply as the car's because its point equals carLatLng.
                val query = RegeocodeQuery(point, 200f, GeocodeSearch.GPS)

                geocodeSearch.getFromLocationAsyn(query)
                return
            }
        }
        //没有位置信息，禁用分享按钮功能
        enablePostNavBtn(false)
        findViewById<TextView>(R.id.address).text = "获取位置失败..."
        findViewById<TextView>(R.id.tvDistance).text = "--km"
        findViewById<TextView>(R.id.speed).text = "--km/h"
        ToastUtils.showShort(this, "未获取到车辆位置，请检查网络或车联网设备")
    }

    /**
     * The enabled state drives the button clicks, and makeGrayIcon greys both icons whenever
     * enable is false.
     */
    private fun enablePostNavBtn(enable: Boolean) {
        findViewById<AutoLinearLayout>(R.id.btnNavigation).isEnabled = enable
        findViewById<AutoLinearLayout>(R.id.btnPostLoc).isEnabled = enable
        findViewById<TextView>(R.id.tv_post_loc).isEnabled = enable
        findViewById<TextView>(R.id.tv_nav).isEnabled = enable
        JImageViewUtils.makeGrayIcon(!enable, findViewById(R.id.iv_post_loc))
        JImageViewUtils.makeGrayIcon(!enable, findViewById(R.id.iv_nav))
    }

    /**
     * Only one car marker exists at a time. The old one is removed before the new one is added,
     * and the camera is then moved for the current mode.
     */
    private fun addCarMarker() {
        carMarker?.remove()
        carMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_car))
                .position(carLatLng)
                .infoWindowEnable(false)
                .draggable(true))
        move()
    }

    /**
     * The distance needs both positions. For example, 1500 m between user and car is passed to
     * numberKeepOneString as 1.5 and gets "km" appended; a missing side shows "--km".
     */
    private fun calcDistance() {
        val carLocation = currVehicle?.condition?.location
        if (carLocation != null && carLocation.lat != 0.0 && carLocation.lon != 0.0) {
            val curLatLng = myLatLng
            val targetCarLatLng = carLatLng
            if (curLatLng != null && targetCarLatLng != null) {
                val distance = AMapUtils.calculateLineDistance(curLatLng, targetCarLatLng)
                findViewById<TextView>(R.id.tvDistance).text = "${MapUtil.numberKeepOneString(distance.toDouble() / 1000.0)}km"
            } else {
                findViewById<TextView>(R.id.tvDistance).text = "--km"
            }
            // A null speed is shown as 0.0 rather than as a placeholder.
            findViewById<TextView>(R.id.speed).text = "${MapUtil.numberKeepOneString(currVehicle?.condition?.speed
                    ?: 0.0)}km/h"
            val time = currVehicle?.condition?.conditioned_at
            // The formatted report time is kept for the share URL.
            vehiclePostDate = DateUtil.formatDate(time!!, "yyyy-MM-dd HH:mm:ss")
        } else {
            findViewById<TextView>(R.id.tvDistance).text = "--km"
            findViewById<TextView>(R.id.speed).text = "--km/h"
        }

        // The car name is written in both branches, with a fixed fallback text when it is null.
        findViewById<TextView>(R.id.catInfo).text = currVehicle?.carName ?: "神秘车型"
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
        aMapLocationClient.stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView gets onDestroy, and the location client drops this listener and is
        // destroyed. The refresh timer is cleared as well.
        if (findViewById<MapView>(R.id.mapView) != null) findViewById<MapView>(R.id.mapView).onDestroy()
        aMapLocationClient.unRegisterLocationListener(this)
        aMapLocationClient.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Wraps the user position as a "sendMyLocation" request, serialises it to JSON and posts it to
     * the web fragment on a new main-thread Handler 800 ms later.
     */
    private fun sendMyLocation(mLatLng: LatLng) {
        val jsReq = BaseJsReq<LatLngModel>()
        jsReq.method = "sendMyLocation"
        jsReq.data = LatLngModel(mLatLng.latitude, mLatLng.longitude)
        Handler().postDelayed({
            mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq))
        }, 800)
    }

    /**
     * Same path as sendMyLocation but with method "sendCarLocation"; each call queues its own
     * delayed send.
     */
    private fun sendCarLocation(mLatLng: LatLng) {
        val jsReq = BaseJsReq<LatLngModel>()
        jsReq.method = "sendCarLocation"
        jsReq.data = LatLngModel(mLatLng.latitude, mLatLng.longitude)
        Handler().postDelayed({
            mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq))
        }, 800)
    }

    /**
     * Tells the web map the camera mode (0, 1 or 2 as in index), posted 500 ms later.
     */
    private fun sendChangeLocation(type: Int) {
        val jsReq = BaseJsReq<Int>()
        jsReq.method = "sendChangeLocation"
        jsReq.data = type
        Handler().postDelayed({
            mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq))
        }, 500)
    }

    /**
     * Handles messages the web page sends back. Empty strings and JSON that fails to parse are
     * dropped.
     */
    private fun regAndReceiveJsData() {
        mapWebFragment.regJsMethods(object : MapWebFragment.OnReceiveFromJS {
            override fun onReceive(str: String) {
                if (str.isNotEmpty()) {
                    val jsReq = runCatching { GsonUtil.fromJson<BaseJsReq<*>>(str, BaseJsReq::class.java) }.getOrNull()
                    if (jsReq != null) {
                        when (jsReq.method) {
                            "getLocationAddress" -> {
                                // The address is only written while the activity is not finishing,
                                // and a null or blank value keeps the current text.
                                if (!isFinishing) {
                                    val address = jsReq.data as String?
                                    if (!address.isNullOrBlank()) {
                                        findViewById<TextView>(R.id.address).text = address
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * Prefers the bitmap that changePersonMarker last stored; if there is none or it was recycled,
     * the default ic_marker_me icon is used.
     */
    private fun addMyMarker(mLatLng: LatLng) {
        myMarker?.remove()
        val curBitMap = SharedPreferenceManager.instance.getMarkerBitMap()
        if (curBitMap != null && !curBitMap.isRecycled) {
            myMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(curBitMap))
                    .position(mLatLng)
                    .infoWindowEnable(false)
                    .draggable(true))
        } else {
            myMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_me))
                    .position(mLatLng)
                    .infoWindowEnable(false)
                    .draggable(true))
        }
    }

    /**
     * Null fixes and fixes at exactly (0.0, 0.0) are ignored. A valid fix starts an AMAP-type
     * reverse geocode, redraws the user marker, resends both positions to the web map and
     * recomputes the distance.
     */
    override fun onMyLocationChange(location: Location?) {
        location ?: return
        if (location.latitude == 0.0 && location.longitude == 0.0) return
        myLatLng = LatLng(location.latitude, location.longitude)
        val point: LatLonPoint = LatLonPoint(myLatLng!!.latitude, myLatLng!!.longitude)
        val query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
        addMyMarker(myLatLng!!)
        sendMyLocation(myLatLng!!)
        carLatLng?.let { sendCarLocation(it) }
        calcDistance()
        // The camera follows the user only on the first valid fix; after that it moves only
        // through move() calls from the mode button and addCarMarker.
        if (isFirstLocation) {
            move()
            isFirstLocation = false
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    /**
     * Only results with code 1000 and a non-null address are used. A result whose query point
     * equals carLatLng is the car's and sets the address text.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        if (rCode == 1000 && regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
            val laLng = regeocodeResult.regeocodeQuery.point
            //车的位置信息
            if (laLng.latitude == carLatLng?.latitude && laLng.longitude == carLatLng?.longitude) {
                if (regeocodeResult.regeocodeAddress.formatAddress != null) findViewById<TextView>(R.id.address).text = regeocodeResult.regeocodeAddress.formatAddress
                else findViewById<TextView>(R.id.address).text = "获取位置失败..."
            } else {
                // Any other result is treated as the user's. Its city is stored only when
                // weatherLocation is still empty, so the first non-empty city stays.
                if (!TextUtils.isEmpty(regeocodeResult.regeocodeAddress.city) && weatherLocation != regeocodeResult.regeocodeAddress.city)
                    if (TextUtils.isEmpty(weatherLocation)) {
                        weatherLocation = regeocodeResult.regeocodeAddress.city
                    }
            }
        }
    }

    /**
     * which follows naviItems: 0 opens the first app, any other value the second. Each branch
     * first checks that the app's package is installed, and shows a toast when it is not or when
     * the car position is unknown.
     */
    internal fun startNavi(which: Int) {
        if (which == 0) {
            if (NaviUtil.isAvilible(this, "com.autonavi.minimap")) {
                val target = carLatLng
                if (target == null) {
                    ToastUtils.showShort(this, "未获取到车辆位置")
                    return
                }
                try {
                    NaviUtil.openGaoDeNavi(this, target)
                } catch (e: Exception) {
                }

            } else {
                ToastUtils.showShort(this, "您尚未安装高德地图")
            }
        } else {
            if (NaviUtil.isAvilible(this, "com.baidu.BaiduMap")) {
                val target = carLatLng
                if (target == null) {
                    ToastUtils.showShort(this, "未获取到车辆位置")
                    return
                }
                try {
                    NaviUtil.openBaiDuNavi(this, target)
                } catch (e: Exception) {
                }

            } else {
                ToastUtils.showShort(this, "您尚未安装百度地图")
            }
        }
    }

    /**
     * Moves the camera for the current index and then sends the same index to the web map, so both
     * maps show the same mode.
     */
    private fun move() {
        when (index) {
            0 -> moveBothCamera()
            1 -> movePersonCamera()
            2 -> moveCarCamera()
        }
        sendChangeLocation(index)
    }

    private fun moveCarCamera() {
        val update = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(update)
    }

    private fun movePersonCamera() {
        val update = CameraUpdateFactory.newLatLngZoom(myLatLng, 15f)
        aMap.moveCamera(update)
    }

    /**
     * Fits a bounds box holding car and user with 520 px padding. It then scrolls the camera by 30
     * dp converted to pixels along negative y.
     */
    private fun moveBothCamera() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                .include(carLatLng)
                .include(myLatLng)
                .build(), 520))
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0f, -Utils.dip2px(this, 30f).toFloat()))
    }

    /**
     * Successful fixes are passed to the map's LocationSource listener, if one is active, and also
     * redraw the user marker and update the web map. Other fixes only log the error code and info.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        aMapLocation?.let {
            if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                onLocationChangedListener?.onLocationChanged(aMapLocation)
                myLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                addMyMarker(myLatLng!!)
                sendMyLocation(myLatLng!!)
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)
            }
        }
    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        this.onLocationChangedListener = onLocationChangedListener
    }

    override fun deactivate() {
        onLocationChangedListener = null
    }

    /**
     * Built once and cached in aMapLocationClientOption: high-accuracy mode with a 10000 ms
     * interval.
     */
    private val locationOption: AMapLocationClientOption?
        get() {
            if (aMapLocationClientOption == null) {
                aMapLocationClientOption = AMapLocationClientOption()
                aMapLocationClientOption?.run {
                    locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    interval = 10000
                }
            }
            return aMapLocationClientOption
        }

    /**
     * Built once and cached in myLocationStyle. showMyLocation(false) hides the map's own location
     * marker, so the user is drawn only by this activity's markers.
     */
    private val myLocationStyles: MyLocationStyle
        get() {
            if (myLocationStyle == null) {
                myLocationStyle = MyLocationStyle()
                myLocationStyle?.run {
                    myLocationType(5)
                    myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location))
                    strokeColor(Color.argb(41, 0, 160, 225))
                    radiusFillColor(Color.argb(41, 0, 160, 225))
                    strokeWidth(1f)
                    showMyLocation(false)
                }
            }
            return myLocationStyle!!
        }

    /**
     * Partner users get a fixed avatar at once when a position is known. Everyone else loads the
     * avatar URL, or the default avatar resource when it is empty, as a circle-cropped bitmap. It
     * is sized to the background width minus 20 px, so a 120 px background gives a 100 x 100
     * target.
     */
    private fun glideUserAvatar() {
        if (MainActivity.isPartner) {
            myLatLng?.apply {
                changePersonMarker(this)
            }
        } else {
            if (bitMap == null)
                bitMap = BitmapFactory.decodeResource(resources, R.mipmap.icon_person_bg)
            val glideUrl = if (!SDataProvider.getUserInfo()?.avatar.isNullOrEmpty()) SDataProvider.getUserInfo()?.avatar else R.mipmap.icon_default_avatar

            Glide.with(this)
                    .asBitmap()
                    .load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .circleCrop()
                    .placeholder(R.mipmap.icon_default_avatar)
                    .into(object : SimpleTarget<Bitmap?>(bitMap!!.width - 20, bitMap!!.width - 20) {
                        // The loaded avatar is kept in userBitmap so changePersonMarker can merge
                        // it; without a user position yet, the marker is not drawn here.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            userBitmap = resource
                            myLatLng?.apply {
                                changePersonMarker(this)
                            }
                        }
                    })
        }
    }

    /**
     * Replaces the user marker with a non-clickable one. Partners get a fixed icon; others get the
     * background and avatar merged by toConformBitmap. The result is also stored, so addMyMarker
     * reuses it on later location updates.
     */
    private fun changePersonMarker(position: LatLng) {
        myMarker?.remove()
        val curBitMap: Bitmap = if (MainActivity.isPartner) {
            BitmapFactory.decodeResource(resources, R.mipmap.icon_partner_avatar)
        } else {
            BitMapUtils.toConformBitmap(bitMap, userBitmap)
        }
        myMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(curBitMap))
                .position(position)
                .infoWindowEnable(false)
                .draggable(true))
        myMarker?.isClickable = false
        SharedPreferenceManager.instance
                .setMarkerBitMap(curBitMap)
    }

    override fun useEventBus(): Boolean = true
}
