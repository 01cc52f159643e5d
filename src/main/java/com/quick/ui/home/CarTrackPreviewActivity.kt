/*
 * Shows a vehicle's recorded trip for the time span carried by the passed CarTrackBeanV2, as
 * stats, a speed-coloured route on an AMap MapView and a copy of the data sent to an embedded web
 * map. onCreate wires the binding, the map, the web fragment and the view model; initData then
 * derives the time range, asks for permissions, and getCurrent starts the view model query. The
 * observer rebuilds latLngList and colorValues from each result, and the polyline, start/end
 * markers, camera fit and reverse-geocode matching all read those two lists. End-point addresses
 * arrive asynchronously, from AMap reverse geocoding and from messages posted back by the web
 * page.
 */
package com.quick.ui.home

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.GsonUtil
import cn.i9i9.util.Lists
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.ActivityCarTrackPreviewBinding
import com.quick.entity.CarTrackBeanV2
import com.quick.entity.CarTrackEntity
import com.quick.entity.CarTrackResp
import com.quick.entity.mapjs.BaseJsReq
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.InfoWindowAdapter
import com.quick.ui.helper.model.CarTrackModel
import com.quick.ui.web.mapweb.MapWebFragment
import com.quick.utils.DateUtil
import com.quick.utils.MapUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

/**
 * 轨迹预览
 */

@Route(path = "/route/home/car_track_preview")
class CarTrackPreviewActivity: IBaseActivity<CarTrack2ViewModel>(), AMap.OnMarkerClickListener,
        GeocodeSearch.OnGeocodeSearchListener , AMap.OnMapClickListener, IBaseFunction {

    companion object {
        /**
         * Because this is a constant true, sharing always captures the whole window and every
         * result is also sent to the web fragment; the AMap screenshot branch runs only when it is
         * false.
         */
        const val IS_WEB_MAP = true // 是否使用h5 地图
    }

    /**
     * Filled from the "KEY_DATA" extra by ARouter's Autowired injection; initData stops early when
     * it is null.
     */
    @Autowired(name = "KEY_DATA")
    @JvmField
    var trackBean: CarTrackBeanV2? = null
    private lateinit var mModel: CarTrackModel
    var carTrackResp: CarTrackResp? = null // 轨迹
    lateinit var aMap: AMap // 地图
    var latLngList = mutableListOf<LatLng>() // 点集
    var speedList: List<CarTrackEntity> = ArrayList() // 车轨迹速度集
    var colorValues = mutableListOf<Int>() // 颜色集 与点集 对应 size 必相等
    /**
     * Stays null unless both the latitude and the longitude reported for the car are non-zero;
     * addCarMarker then draws nothing.
     */
    private var carLatLng: LatLng? = null // 车辆位置
    lateinit var geocodeSearch: GeocodeSearch
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    var vehicleId = ""
    private var carMarker: Marker? = null
    var rxPermissions: RxPermissions? = null
    /**
     * fromTime and toTime come from the first and last dataVos entries and bound the view model
     * query.
     */
    private var fromTime: Long = 0
    private var toTime: Long = 0
    /**
     * Set when a start or end info window is opened and cleared in onMapClick, so map clicks only
     * try to hide windows after a marker click.
     */
    private var isInfoShown = false
    /**
     * Derived in the observer from the entry count: 1000 for up to three entries, otherwise whole
     * thirds of the count times 1000.
     */
    var millisTimerLong = 2000L

    /**
     * The request only counts as granted when every permission in this array is granted, and only
     * then is the track queried.
     */
    private val reqPermissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_WIFI_STATE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCarTrackPreviewBinding.inflate(layoutInflater)
        mModel = CarTrackModel().dft()
        binding.model = mModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // MapView.onCreate runs before initAmMap reads the map. initAmMap and initViewModel both
        // run before initObserver, which uses aMap and mViewModel. initData goes last because it
        // starts the query.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initAmMap()
        initFragment()
        initViewModel(CarTrack2ViewModel::class.java)
        findViewById<ImageView>(R.id.ivToolbarRight).setImageResource(R.drawable.icon_share)
        onClickListener()
        initObserver()
        initData()
    }

    override fun initData() {
        if (null == trackBean) {
            // With no bean there is no time range, so nothing further is set up.
            error("数据异常")
            return
        }
        val dataVos = trackBean!!.dataVos
        if (dataVos.isNullOrEmpty()) {
            showEmptyDataUI()
            return
        }
        // Entries are taken in list order, so the range is first dt to last dt, whatever order the
        // dt values are in.
        fromTime = dataVos.first().dt
        toTime = dataVos.last().dt
        // An empty or reversed range is widened to a fixed span, e.g. from 5000 and to 5000
        // becomes to 6000.
        if(toTime <= fromTime) toTime = +(fromTime + 1000)
        requestPermissions()
    }

    override fun initObserver() = mViewModel.currentListLiveData.observe(this, Observer<Resource<CarTrackResp>> { resource ->
        if(isSuccess(resource)){
            // Clearing removes the previous polyline and markers before either branch runs. The
            // empty branch then only re-adds the car marker.
            aMap.clear()
            if (resource?.data?.entries.isNullOrEmpty()) {
                showEmptyDataUI()
            } else {
                carTrackResp = resource?.data
                mModel.transData(carTrackResp?.distance ?: 0.0, carTrackResp?.duration ?: 0.0)
                mModel.topSpeed.value = "${MapUtil.numberKeepOneString(carTrackResp?.maxSpeed?:0.0)}km/h"
                mModel.accCount.value = "${carTrackResp?.accelerate?:0}次"
                mModel.breakCount.value = "${carTrackResp?.brake?:0}次"
                mModel.bendCount.value = "${carTrackResp?.bend?:0}次"
                speedList = carTrackResp?.entries ?: mutableListOf()
                // The `!!` relies on the emptiness check above having already ruled out null and
                // empty entries.
                val size = carTrackResp?.entries?.size!!
                // Integer division truncates: 10 entries give 10 / 3 = 3, so 3000; 3 entries give
                // 1000.
                millisTimerLong = if (size <= 3) 1000L else (size / 3 * 1000).toLong()
                aMap.clear()
                // Must follow transData, because getLatLngList writes mModel.distance and duration
                // into tvTrackDesc. Must precede drawLine, addMarker and moveCamera, which read
                // the rebuilt lists.
                getLatLngList(carTrackResp!!.entries)
                drawLine()
                addMarker()
                moveCamera()
                setTitle()
                if (IS_WEB_MAP) sendCarTrackData(carTrackResp!!)
            }
        } else {
            errorNoLoading(resource)
        }
    })

    /**
     * Resetting carTrackResp to null and writing "暂无数据" into tvTrackDesc together make the 3D
     * button refuse to open, since that button checks this exact text.
     */
    private fun showEmptyDataUI() {
        carTrackResp = null
        mModel.dft()
        addCarMarker()
        findViewById<TextView>(R.id.tvTrackDesc).text = "暂无数据"
        ToastUtils.showShort(this, "所选时间段内无轨迹")
    }

    override fun onClickListener() {
        bindUi(RxUtil.clickNoEnable(findViewById<ImageView>(R.id.ivToolbarBack)), Consumer {
            onBackPressed()
        })

        bindUi(RxUtil.clickNoEnable(findViewById<TextView>(R.id.btn_view_3d_track)), Consumer {
            val tvDesc = findViewById<TextView>(R.id.tvTrackDesc)
            // Compares against the placeholder text set by showEmptyDataUI, so a change to that
            // string must be made in both places.
            if (tvDesc?.text == "暂无数据") {
                ToastUtils.showLong(this, "暂无数据")
            } else {
                ARouter.getInstance().build("/route/home/car_track_3d")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withSerializable("KEY_DATA", carTrackResp)
                        .navigation(this)
            }
        })

        // Both branches hand the bitmap and mModel to CarTrackShareActivity through its properties
        // rather than intent extras, so they are assigned before navigation.
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarRight)), Consumer {
            if (IS_WEB_MAP) {
                val view = this@CarTrackPreviewActivity.window.decorView
                // The bitmap is sized to the decor view, so the web map, toolbar and stats are
                // captured together, as drawn at the moment of the click.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                if (null == bitmap) {
                    ToastUtils.showShort(this@CarTrackPreviewActivity, "分享图片生成失败")
                } else {
                    CarTrackShareActivity.mapBitmap = bitmap
                    CarTrackShareActivity.mModel = mModel
                    ARouter.getInstance().build("/route/home/car_track_share")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(this)
                }
            } else {
                // The SDK screenshot holds only the native map; the status argument is not
                // checked, only whether a bitmap came back.
                aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                        if (null == bitmap) {
                            ToastUtils.showShort(this@CarTrackPreviewActivity, "分享图片生成失败")
                            return
                        }
                        CarTrackShareActivity.mapBitmap = bitmap
                        CarTrackShareActivity.mModel = mModel
                        ARouter.getInstance().build("/route/home/car_track_share")
                                .withTransition(R.anim.right_in, R.anim.left_out)
                                .navigation(this@CarTrackPreviewActivity)
                    }

                    override fun onMapScreenShot(bitmap: Bitmap?) {
                    }
                })
            }
        })
    }

    private var mapWebFragment = MapWebFragment()
    /**
     * 初始化地图
     * */
    private fun initFragment() {
        // After recreation the fragment manager already holds the tagged fragment. Reusing it
        // avoids adding a second web map to the container.
        val restored = supportFragmentManager.findFragmentByTag(MapWebFragment::class.java.name) as? MapWebFragment
        if (restored != null) {
            mapWebFragment = restored
        } else {
            val bundle = Bundle()
            // The page address is given to the fragment as its "url" argument.
            bundle.putString("url", "https://map.tracks.example/track.html")
            mapWebFragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                    .add(R.id.trackFragmentContainer, mapWebFragment, MapWebFragment::class.java.name)
                    .commitAllowingStateLoss()
        }
        // Runs after the branch above so the JS callback is registered on whichever fragment
        // instance is current.
        regAndReceiveJsData()
    }

    private fun setTitle() {
        // runCatching swallows any failure here, such as an empty entry list or an unparsable
        // created_at, and leaves the previous title. On success the title reads e.g. "05-12 <hour
        // text> 的骑行".
        speedList = carTrackResp?.entries?: mutableListOf()
        // 这里异常捕获
        runCatching {
            val created_at = speedList[0].created_at
            val formatDate = DateUtil.formatDate(created_at, "MM-dd")
            val transHour = DateUtil.transHour(created_at)
            findViewById<TextView>(R.id.tvToolbarTitle)?.text = String.format("%s %s 的骑行", formatDate, transHour)
        }
    }

    /**
     * 初始化地图
     */
    private fun initAmMap() {
        aMap = findViewById<MapView>(R.id.mapView).map
        with(aMap.uiSettings) {
            isZoomControlsEnabled = false // 设置默认缩放按钮是否显示
            isMyLocationButtonEnabled = false // 设置定位按钮是否显示
        }
        // Marker clicks, map clicks and reverse-geocode results are all routed back to this
        // activity's overrides.
        aMap.setOnMarkerClickListener(this)
        aMap.setOnMapClickListener(this)
        aMap.setInfoWindowAdapter(InfoWindowAdapter())
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(this)
        // Each grant result leads to at most one getCurrent call; a refusal only shows a toast.
        rxPermissions!!.request(*reqPermissions)
                .subscribe({ aBoolean ->
                    if (aBoolean) {
                        getCurrent()
                    } else {
                        ToastUtils.showShort(this, "授权失败")
                    }
                })
    }

    /**
     * Builds one point and one colour per entry in the same pass, which keeps the two lists the
     * same size for the gradient polyline. A null location throws inside the try, shows a toast
     * and leaves the lists holding only the entries before it.
     */
    private fun getLatLngList(list: List<CarTrackEntity>) {
        latLngList = Lists.newArrayList()
        colorValues = Lists.newArrayList()
        try {
            for (data in list) {
                latLngList.add(LatLng(data.location!!.lat!!, data.location!!.lon!!))
                colorValues.add(Color.parseColor(MapUtil.getSpeedColor2(data.speed)))
            }
            // Two reverse-geocode lookups within 200 m, with GPS coordinates, are queued for the
            // first and last points. Their results come back in either order to
            // onRegeocodeSearched, which matches them by coordinates.
            var point = LatLonPoint(latLngList.first().latitude, latLngList.first().longitude)
            var query = RegeocodeQuery(point, 200F, GeocodeSearch.GPS)
            geocodeSearch.getFromLocationAsyn(query)
            point = LatLonPoint(latLngList.last().latitude, latLngList.last().longitude)
            query = RegeocodeQuery(point, 200F, GeocodeSearch.GPS)
            geocodeSearch.getFromLocationAsyn(query)
        } catch (e: Exception) { ToastUtils.showShort(this, "车辆信息获取错误") }
        // Outside the try, and reading speedList rather than the parameter; the observer sets
        // speedList from the same entries just before calling this.
        findViewById<TextView>(R.id.startDate).text = DateUtil.formatDateWithWeek(speedList[0].created_at)
        findViewById<TextView>(R.id.endDate).text = DateUtil.formatDateWithWeek(speedList[speedList.size - 1].created_at)

        findViewById<TextView>(R.id.tvTrackDesc).setText(
                String.format("%s %skm %s",
                        DateUtil.formatDate(speedList[0].created_at, "MM-dd HH:mm"),
                        mModel.distance.value,
                        mModel.duration.value
                )
        )
    }

    /**
     * Removing the old markers first keeps repeated results from stacking duplicates. The
     * non-empty "start" and "end" titles are what let onMarkerClick react to these two markers.
     */
    private fun addMarker()  {
        startMarker?.remove()
        endMarker?.remove()
        if (latLngList.isEmpty()) return
        startMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker_start))
                .position(latLngList.first())
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(true)
                .draggable(false))
        startMarker?.title = "start"
        endMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker_finish))
                .position(latLngList.last())
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(true)
                .draggable(false))
        endMarker?.title = "end"
    }

    // 设置渐变分色 PolylineOptions.colorValues 会勾画中间段 缺陷: 每个点都需要指定一个颜色 | Polyline.colorValues需要时显示的过度
    private fun drawLine() {
        // Guards against a result whose first entry had no location, leaving both lists empty.
        if (latLngList.isEmpty() || colorValues.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }
        // With useGradient the line blends between neighbouring point colours, so colours must
        // pair with latLngList index for index.
        aMap.addPolyline(PolylineOptions()
                .addAll(latLngList)
                .width(Utils.dip2px(this, 5f).toFloat())
                .useGradient(true)
                .colorValues(colorValues))
    }

    /**
     * Used only for the empty-data case: it shows the car's last known position at zoom 15 instead
     * of a route.
     */
    private fun addCarMarker() {
        carMarker?.remove()
        if (null == carLatLng) return
        val endIcon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_marker_car)
        carMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(endIcon))
                .position(carLatLng)
                .infoWindowEnable(false)
                .draggable(false))
        val update = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(update)
    }

    private fun moveCamera() {
        if (latLngList.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }
        // Fits every point with 300 px of padding on each side, so even a one-point track gets a
        // valid, zero-size bounds.
        val builder = LatLngBounds.builder()
         latLngList.forEach { latLng->builder.include(latLng) }
        val padding = 300
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
    }

    private fun getCurrent() {
        // The query uses whichever car SDataProvider currently reports, not anything from
        // trackBean; without an id no request is made.
        val currCar = SDataProvider.getTargetCarV3()
        if(null != currCar && !TextUtils.isEmpty(currCar.id)){
            vehicleId = currCar.id!!
            carLatLng = currCar.condition?.location?.let {
                if (it.lat != 0.0 && it.lon != 0.0) LatLng(it.lat, it.lon) else null
            }
            mViewModel.queryDateLong(vehicleId, fromTime, toTime) // 请求数据
        }else {
            ToastUtils.showShort(this, "暂时没有获取到车辆信息")
            return
        }
    }

    /**
     * Titles are swapped for the address and date text at click time, so the info window shows the
     * latest addresses. If the address view is empty, the title becomes empty and later clicks on
     * that marker are skipped. Returning true consumes every marker click, including the untitled
     * car marker.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if(!TextUtils.isEmpty(marker?.title)){
            startMarker?.title = findViewById<TextView>(R.id.startAddress).text.toString()
            startMarker?.snippet = findViewById<TextView>(R.id.startDate).text.toString()
            endMarker?.title = findViewById<TextView>(R.id.endAddress).text.toString()
            endMarker?.snippet = findViewById<TextView>(R.id.endDate).text.toString()
            isInfoShown = true
            marker?.showInfoWindow()
        }
        return true
    }

    /**
     * Hides at most one window per click, checking the start marker before the end marker.
     */
    override fun onMapClick(latLng: LatLng?) {
        if(isInfoShown){
            if(startMarker!= null && startMarker!!.isInfoWindowShown){
                startMarker?.hideInfoWindow()
                isInfoShown = false
                return
            }
            if(endMarker != null && endMarker!!.isInfoWindowShown){
                endMarker?.hideInfoWindow()
                isInfoShown = false
            }
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    /**
     * Results are matched by exact double equality with the first and last points. This works
     * because each query point was built from those same values. If start and end coincide, one
     * result fills both addresses.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
                val latLonPoint = regeocodeResult.regeocodeQuery.point
                if(latLonPoint.latitude == latLngList.first().latitude &&
                        latLonPoint.longitude == latLngList[0].longitude){
                    val regeocodeAddress = regeocodeResult.regeocodeAddress
                    mModel.startAddress.value = if(!TextUtils.isEmpty(regeocodeAddress.formatAddress)){
                        regeocodeAddress.formatAddress
                    } else {
                        "获取地址失败"
                    }
                }
                if(latLonPoint.latitude == latLngList.last().latitude &&
                        latLonPoint.longitude == latLngList.last().longitude){
                    val regeocodeAddress = regeocodeResult.regeocodeAddress
                    mModel.endAddress.value = if(!TextUtils.isEmpty(regeocodeAddress.formatAddress)){
                        regeocodeAddress.formatAddress
                    } else {
                        "获取地址失败"
                    }
                }
            }
        }

    }

    /**
     * The serialized request names "sendCarTrackData" as its method. The Handler is created on the
     * observer's thread and sends 800 ms later, to whichever fragment instance is current then.
     */
    private fun sendCarTrackData(carTrackResp: CarTrackResp) {
        val jsReq = BaseJsReq<CarTrackResp>()
        jsReq.method = "sendCarTrackData"
        jsReq.data = carTrackResp
        Handler().postDelayed({ mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq)) }, 800L)
    }

    /**
     * Only messages that parse and carry method "getLocationAddress" are used. Their data must be
     * a string with exactly two parts around "|": "A|B" sets both addresses, "|B" only the end,
     * and "A|B|C" is ignored. The views are written on the UI thread. This path writes the
     * TextViews directly, while geocoding writes mModel.
     */
    private fun regAndReceiveJsData() {
        mapWebFragment.regJsMethods(object : MapWebFragment.OnReceiveFromJS {
            override fun onReceive(str: String) {
                if(str.isNotEmpty()){
                    var jsHandler: BaseJsReq<*>? = null
                    runCatching { jsHandler = GsonUtil.fromJson(str, BaseJsReq::class.java) } // kotlin 内置扩展函数处理异常
                    if(jsHandler != null && jsHandler?.method == "getLocationAddress"){ // 位置地址
                        if(!isFinishing){ // 有可能在后台回调给H5, 此时Activity已finish, 不再使用
                            val addresses  = jsHandler?.data as String?
                            if (!addresses.isNullOrBlank() && addresses.contains("|")) {
                                val rs = addresses.split("|")
                                if(rs.size == 2){
                                    runOnUiThread {
                                        if(rs[0].isNotBlank()) findViewById<TextView>(R.id.startAddress).text = rs[0]
                                        if(rs[1].isNotBlank()) findViewById<TextView>(R.id.endAddress).text = rs[1]
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initImmersionBar() {
        // The custom toolbar is laid out under a transparent status bar with light status icons.
        ImmersionBar.with(this).fullScreen(false).titleBar(findViewById<View>(R.id.customToolbar)).transparentStatusBar().statusBarDarkFont(false).init()
    }

    /**
     * -------------------------------------------------------------------------------------------*
     * mapView 代理
     * pause,resume,destroy就是MapView会随着Activity或者Fragment的生命周期的变化而变化 ,
     * -------------------------------------------------------------------------------------------*
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Lets the MapView store its own state into the same bundle, which onCreate hands back to
        // MapView.onCreate.
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

}
