/*
 * Shows a car's driving track for a chosen time range on an AMap view, with its distance,
 * duration, speed and event counts. onCreate sets up the map and reverse geocoder, then asks for
 * permissions; once granted, getCurrent queries the selected car's track through the view model.
 * The observer on currentListLiveData redraws the map: it converts entries into points and colors,
 * draws a gradient polyline, adds start and end markers and fits the camera. The date dialog
 * stores fromTime and toTime and queries that range. Marker and map clicks show and hide the info
 * windows of the start and end markers.
 */
package com.quick.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils

import cn.i9i9.util.Lists
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.quick.R
import com.quick.databinding.ActivityCarTrack2Binding
import com.quick.entity.CarTrackEntity
import com.quick.entity.CarTrackResp
import com.quick.provider.SDataProvider
import com.quick.ui.base.DateRangePickDialog
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.InfoWindowAdapter
import com.quick.ui.helper.model.CarTrackModel
import com.quick.utils.DateUtil
import com.quick.utils.MapUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_car_track2.*

/**
 * desc：车辆轨迹页面
 * **/
@Route(path = "/route/home/car_track_2")
class CarTrackV2Activity
    : IBaseActivity<CarTrack2ViewModel>(),
        AMap.OnMarkerClickListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMapClickListener,
        IBaseFunction {

    // Binding model behind the layout's text fields; it is reset by dft() when a query returns no
    // entries, and handed to the share page together with the screenshot.
    private lateinit var mModel: CarTrackModel

    lateinit var aMap: AMap
    lateinit var geocodeSearch: GeocodeSearch

    //轨迹List
    var latLngList: MutableList<LatLng> = mutableListOf()
    // Raw entries of the last non-empty result, read in getLatLngList for the first and last
    // timestamps.
    var speedList: List<CarTrackEntity> = mutableListOf()
    // One color per point, in the same order as latLngList, so the polyline gradient follows the
    // speed at each point.
    var colorValues: MutableList<Int> = mutableListOf()

    //车实时位置
    private var carLatLng: LatLng? = null
    // Marker for the car's live position, drawn only when a query returns no track entries.
    private var carMarker: Marker? = null

    private var startMarker: Marker? = null
    private var endMarker: Marker? = null

    //起点或终点的信息窗口是否显示
    private var isInfoShown: Boolean = false

    var rxPermissions: RxPermissions? = null
    // Set from the selected car each time a track is queried.
    var vehicleId: String = "" // 车辆id

    // Rebuilt per result: up to 3 entries gives 1000 ms, otherwise size / 3 * 1000 with integer
    // division, so 4 entries also gives 1000 and 10 entries gives 3000.
    var millisTimerLong: Long = 2000L

    //查询轨迹开始结束时间
    private var fromTime: Long = 0
    // Zero in either field means no range has been picked yet, so showDateDialog offers today from
    // midnight until now instead.
    private var toTime: Long = 0

    //轨迹查询结果
    var carTrackResp: CarTrackResp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCarTrack2Binding.inflate(layoutInflater)

        //init BindingModel
        mModel = CarTrackModel().dft()
        binding.model = mModel
        binding.lifecycleOwner = this

        // setContentView must come before the mapView and ivToolbarRight lookups below, because
        // those synthetic views resolve against the content view.
        setContentView(binding.root)

        //init AMap
        mapView.onCreate(savedInstanceState)
        // mapView.onCreate has to run first, since initAmMap reads the AMap instance from mapView.
        initAmMap()

        // Must come before initObserver, which subscribes to mViewModel.
        initViewModel(CarTrack2ViewModel::class.java)

        //set resource
        ivToolbarRight.setImageResource(R.drawable.icon_share)

        onClickListener()
        initObserver()
        initData()
    }

    override fun initData() {
        requestPermissions()
    }

    override fun initObserver() {
        mViewModel.currentListLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // Clearing removes every overlay, including the car, start and end markers, so the
                // old Marker references no longer refer to anything on the map.
                aMap.clear()

                //获取轨迹
                val entries = it?.data?.entries
                if (entries == null || entries.isEmpty()) {
                    carTrackResp = null

                    //reset the model value
                    mModel.dft()

                    // With no track to show, the map falls back to the car's live position, if
                    // getCurrent found one.
                    addCarMarker()

                    // onClickListener compares tvTrackDesc with this exact text to block the 3D
                    // view, so both strings must stay the same.
                    tvTrackDesc.text = "暂无数据"

                    ToastUtils.showShort(this, "所选时间段内无轨迹")
                } else {

                    carTrackResp = it?.data
                    //set 行驶里程、时间、最快时速、急加速、急刹车、急转弯 values
                    mModel.transData(
                            carTrackResp?.distance ?: 0.0,
                            carTrackResp?.duration ?: 0.0)
                    mModel.topSpeed.value = "${MapUtil.numberKeepOneString(carTrackResp?.maxSpeed
                            ?: 0.0)}km/h"
                    mModel.accCount.value = "${carTrackResp?.accelerate ?: 0}次"
                    mModel.breakCount.value = "${carTrackResp?.brake ?: 0}次"
                    mModel.bendCount.value = "${carTrackResp?.bend ?: 0}次"

                    // Only a non-empty result reaches this branch, so speedList has at least one
                    // entry when getLatLngList indexes it.
                    speedList = carTrackResp?.entries ?: mutableListOf()
                    //按轨迹点数设置时长
                    millisTimerLong = (if (carTrackResp?.entries!!.size <= 3) 1000 else carTrackResp?.entries!!.size / 3 * 1000).toLong()

                    aMap.clear()
                    //获取轨迹点
                    getLatLngList(carTrackResp!!.entries)

                    //画轨迹线
                    drawLine()
                    //画起点终点
                    addMarker()
                    //轨迹包括全部马克点
                    moveCamera()
                }
            } else {
                //failed handle
                errorNoLoading(it)
            }
        })
    }

    override fun onClickListener() {
        bindUi(RxUtil.clickNoEnable(btn_view_3d_track), Consumer<Any> {

            // This text is set only when the last query returned no entries, so it serves as a
            // flag that carTrackResp is null.
            if (tvTrackDesc.text == "暂无数据") {
                ToastUtils.showLong(this, "暂无数据")
                return@Consumer
            }

            //跳转到 3d 轨迹
            ARouter.getInstance().build("/route/home/car_track_3d")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withSerializable("KEY_DATA", carTrackResp)
                    .navigation(this)
        })

        //share
        bindUi(RxUtil.click(ivToolbarRight), Consumer<Any> {

            // The map screenshot arrives asynchronously through the two-argument callback; the
            // one-argument overload is left empty.
            aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {

                override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {

                    if (bitmap == null) {
                        ToastUtils.showShort(this@CarTrackV2Activity, "分享图片生成失败")
                        return
                    }

                    // The bitmap and model go through static fields on the share page, and they
                    // are assigned before navigating so that page can read them.
                    CarTrackShareActivity.mapBitmap = bitmap
                    CarTrackShareActivity.mModel = mModel

                    //跳转到分享页面
                    ARouter.getInstance().build("/route/home/car_track_share")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(this@CarTrackV2Activity)
                }

                override fun onMapScreenShot(bitmap: Bitmap?) {
                }
            })
        })

        //query date long
        bindUi(RxUtil.click(btnQueryTrail), Consumer<Any> {
            showDateDialog()
        })
    }

    //选择日期区间
    private fun showDateDialog() {

        // With no range picked yet, the dialog opens on today: for example at 14:30, from is today
        // 00:00 and to is 14:30.
        val dateRangePickDialog: DateRangePickDialog = if (fromTime == 0L || toTime == 0L) {
            val currentDate = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")

            val fromCalendar = Calendar.getInstance()
            fromCalendar.timeInMillis = DateUtil.dateToTimeStamp("$currentDate 00:00", "yyyy-MM-dd HH:mm")

            val toCalendar = Calendar.getInstance()
            toCalendar.timeInMillis = System.currentTimeMillis()

            DateRangePickDialog(this, fromCalendar, toCalendar)
        } else {
            val fromCalendar = Calendar.getInstance()
            val toCalendar = Calendar.getInstance()

            fromCalendar.timeInMillis = fromTime
            toCalendar.timeInMillis = toTime

            DateRangePickDialog(this, fromCalendar, toCalendar)
        }

        dateRangePickDialog.setOnDateTimeSetListener(object : DateRangePickDialog.OnDateTimeSetListener {
            override fun onDateTimeSet(fromTimestamp: Long, toTimestamp: Long) {
                fromTime = fromTimestamp
                toTime = toTimestamp

                // The new range is stored before querying, so the next time the dialog opens it
                // shows this range.
                getDateLong(fromTime, toTime)
            }
        })

        val dialog = dateRangePickDialog.init()
        dialog.setCanceledOnTouchOutside(true)

        dateRangePickDialog.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dateRangePickDialog.btnSure.setOnClickListener {
            // The dialog closes only when positive() returns true, so the listener above decides
            // whether a range is accepted.
            if (dateRangePickDialog.positive()) {
                dialog.dismiss()
            }
        }
        dateRangePickDialog.btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Gives the dialog window an empty drawable background in place of the default one.
        dialog.window?.setBackgroundDrawable(BitmapDrawable())
    }

    private fun initAmMap() {

        aMap = mapView.map

        val settings = aMap.uiSettings
        settings.isZoomControlsEnabled = false // 是否显示缩放控件
        settings.isMyLocationButtonEnabled = false //设置默认定位按钮是否显示，非必需设置。

        // The activity itself handles marker and map clicks, which drive the start and end info
        // windows.
        aMap.setOnMarkerClickListener(this)  //marker click
        aMap.setOnMapClickListener(this)  //map click

        //info window adapter custom
        aMap.setInfoWindowAdapter(InfoWindowAdapter())

        //逆地理编码
        geocodeSearch = GeocodeSearch(this)
        // Both the start and end address lookups report back to onRegeocodeSearched in this
        // activity.
        geocodeSearch.setOnGeocodeSearchListener(this)
    }


    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(this)
        // The track query starts only if every permission in reqPermissions is granted; otherwise
        // only a toast is shown.
        rxPermissions!!.request(*reqPermissions)
                .subscribe { granted ->
                    if (granted) {
                        //轨迹请求
                        getCurrent()
                    } else {
                        ToastUtils.showShort(this@CarTrackV2Activity, "授权失败")
                    }
                }
    }

    // Being a property initializer, this runs when the activity is constructed, before onCreate
    // calls requestPermissions, even though it is declared below it.
    private val reqPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    )


    //draw line -------------------------------------------------------------------------------------

    //将轨迹点按坐标和速度转换为坐标列表和颜色列表
    private fun getLatLngList(list: List<CarTrackEntity>) {
        // Fresh lists are made on each call, so points from an earlier result never mix with new
        // ones.
        latLngList = Lists.newArrayList()
        colorValues = Lists.newArrayList()
        try {
            for (entity in list) {
                // A point whose location, lat or lon is null throws here; the catch below then
                // shows a toast, and the points added before it remain.
                latLngList.add(LatLng(entity.location?.lat!!, entity.location?.lon!!))
                colorValues.add(Color.parseColor(MapUtil.getSpeedColor2(entity.speed)))
            }

            //起点逆地理编码
            val lat = latLngList.first()
            val point = LatLonPoint(lat.latitude, lat.longitude)
            // Each lookup searches within 200 meters of the point; the two results come back
            // separately and are matched by coordinates in onRegeocodeSearched.
            val query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)
            geocodeSearch.getFromLocationAsyn(query)

            //终点逆地理编码
            val last = latLngList.last()
            val point1 = LatLonPoint(last.latitude, last.longitude)
            val query1 = RegeocodeQuery(point1, 200f, GeocodeSearch.AMAP)
            geocodeSearch.getFromLocationAsyn(query1)

        } catch (e: Exception) {
            ToastUtils.showShort(this@CarTrackV2Activity, "车辆信息获取错误")
        }

        startDate.text = DateUtil.formatDateWithWeek(speedList[0].created_at)
        endDate.text = DateUtil.formatDateWithWeek(speedList[speedList.size - 1].created_at)
        // The summary text joins the first timestamp, the distance with "km", and the duration,
        // for example "03-05 08:10 12.3km 25min".
        tvTrackDesc.text = String.format("%s %skm %s",
                DateUtil.formatDate(speedList[0].created_at, "MM-dd HH:mm"),
                mModel.distance.value,
                mModel.duration.value)
    }

    //添加起点、终点标记
    private fun addMarker() {
        // The old markers are removed first, even though aMap.clear has already run in the
        // observer.
        startMarker?.remove()
        endMarker?.remove()

        if (latLngList.isEmpty()) return

        startMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker_start))
                .position(latLngList.first())
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(true)
                .draggable(false))

        // A non-empty title marks this as a start or end marker for onMarkerClick; the real
        // address text replaces it when the marker is clicked.
        startMarker?.title = "start"

        endMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker_finish))
                .position(latLngList.last())
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(true)
                .draggable(false))

        endMarker?.title = "end"
    }

    //画线
    private fun drawLine() {

        if (latLngList.isEmpty() || colorValues.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }

        // useGradient blends between the per-point colors, so colorValues must match latLngList
        // point for point.
        aMap.addPolyline(PolylineOptions()
                .addAll(latLngList)
                .width(Utils.dip2px(this, 5f).toFloat())
                .useGradient(true)
                .colorValues(colorValues))
    }

    //添加当前车实时地点标记
    private fun addCarMarker() {

        carMarker?.remove()

        // The old car marker is removed before this check, so a missing location leaves no car
        // marker at all.
        val carLocLatLng = carLatLng ?: return

        val icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)

        carMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .position(carLocLatLng)
                .infoWindowEnable(false)
                .draggable(false))

        //移动至车辆位置
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(carLocLatLng, 15f)
        // Centers on the car at zoom 15 rather than fitting bounds, because there is only one
        // point.
        aMap.moveCamera(cameraUpdate)
    }

    private fun moveCamera() {

        if (latLngList.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }

        //移动至全部Maker可见
        val boundsBuilder = LatLngBounds.builder()
        //包含全部轨迹点
        for (lng in latLngList) {
            boundsBuilder.include(lng)
        }

        //移动地图显示轨迹及点
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 300))
    }

    //end draw line ---------------------------------------------------------------------------------

    private fun getCurrent() {

        val currentCarV3 = SDataProvider.getTargetCarV3()

        if (currentCarV3 == null
                || TextUtils.isEmpty(currentCarV3.id)) {
            ToastUtils.showShort(this@CarTrackV2Activity, "暂时没有获取到车辆信息")
            return
        }

        vehicleId = currentCarV3.id!!

        val location = currentCarV3.condition?.location

        // A zero latitude or longitude is treated as having no location, so carLatLng stays null
        // and addCarMarker draws nothing.
        carLatLng = if (location?.lat == 0.0 || location?.lon == 0.0
                || location == null) null else LatLng(location.lat, location.lon)

        //show progress
        setProgressVisible(true)

        mViewModel.queryCurrent(currentCarV3.id!!)
    }


    /**
     * 按时间段查询轨迹
     */

    private fun getDateLong(from: Long, end: Long) {

        val currentCarV3 = SDataProvider.getTargetCarV3()

        if (currentCarV3 == null
                || TextUtils.isEmpty(currentCarV3.id)) {
            ToastUtils.showShort(this@CarTrackV2Activity, "暂时没有获取到车辆信息")
            return
        }

        vehicleId = currentCarV3.id!!

        //show progress
        setProgressVisible(true)

        mViewModel.queryDateLong(currentCarV3.id!!, from, end)
    }


    //marker click
    override fun onMarkerClick(marker: Marker?): Boolean {

        //车辆标记没有标题，不显示信息窗口
        if (!TextUtils.isEmpty(marker?.title)) {
            // The address and date texts are copied onto both markers at click time, so the info
            // window shows the latest geocoded values and not the placeholder titles.
            startMarker?.title = startAddress.text.toString()
            startMarker?.snippet = startDate.text.toString()

            endMarker?.title = endAddress.text.toString()
            endMarker?.snippet = endDate.text.toString()

            isInfoShown = true
            marker?.showInfoWindow()
        }

        // Returning true consumes the click, so the map runs none of its own marker-click
        // handling, and the car marker stays silent.
        return true
    }

    override fun onMapClick(latLng: LatLng?) {

        // Nothing is open, so a map click does nothing.
        if (!isInfoShown) return

        if (startMarker == null
                || !startMarker!!.isInfoWindowShown) {
            if (endMarker == null) return
            //关闭 标记
            if (endMarker!!.isInfoWindowShown) {
                endMarker!!.hideInfoWindow()
                isInfoShown = false
            }
            return
        }

        //关闭 标记
        startMarker!!.hideInfoWindow()
        isInfoShown = false
    }


    //逆地理编码回调---------------------------------------------------------------------------------------
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        //1000 为请求成功
        if (rCode == 1000) {
            val regeocodeAddress = regeocodeResult?.regeocodeAddress ?: return

            val regeocodeQuery = regeocodeResult.regeocodeQuery
            // Results are told apart by their query point; a track with equal start and end points
            // fills both addresses from one result.
            if (regeocodeQuery.point.latitude == latLngList.first().latitude
                    && regeocodeQuery.point.longitude == latLngList[0].longitude) {

                if (!TextUtils.isEmpty(regeocodeAddress.formatAddress)) {
                    mModel.startAddress.value = regeocodeResult.regeocodeAddress.formatAddress
                } else {
                    mModel.startAddress.value = "获取地址失败"
                }
            }

            if (regeocodeQuery.point.latitude == latLngList.last().latitude
                    && regeocodeQuery.point.longitude == latLngList.last().longitude) {

                // An empty formatted address is replaced with a failure text, so the field never
                // stays blank after a successful lookup.
                if (!TextUtils.isEmpty(regeocodeAddress.formatAddress)) {
                    mModel.endAddress.value = regeocodeResult.regeocodeAddress.formatAddress
                } else {
                    mModel.endAddress.value = "获取地址失败"
                }
            }

        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    //地图生命周期 --------------------------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        // The map view has to follow the activity lifecycle, so each lifecycle method passes the
        // call on to mapView.
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }
}
