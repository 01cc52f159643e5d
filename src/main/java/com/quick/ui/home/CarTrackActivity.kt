/*
 * Shows a car's track for a time range on an AMap map, with summary figures and a speed gauge, and
 * replays or shares it. Once permissions are granted, the car's current data is queried through
 * CarTrackViewModel; the date dialog queries a chosen range instead. Either result reaches the
 * currentListLiveData observer. It resets the map, clears or fills latLngList, colorValues,
 * speedList and the summary strings, then draws the line, markers and camera. The play button
 * reads that state: playTrack moves a car marker along latLngList while countProgress animates the
 * bars, counters and gauge. Reverse geocoding of the end points fills the address views that the
 * info windows reuse.
 */
package com.quick.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.i9i9.util.Lists
import cn.i9i9.util.LogUtil
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils

import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.entity.CarTrackEntity
import com.quick.provider.SDataProvider
import com.quick.ui.base.DateTimePickDialog
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.InfoWindowAdapter
import com.quick.utils.ConvertUtils
import com.quick.utils.DateUtil
import com.quick.utils.MapUtil
import com.quick.utils.dialog.ShareDialog
import com.quick.widget.CircleProgressView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_car_track.*

import java.util.Calendar
import java.util.concurrent.TimeUnit

@Route(path = "/route/home/car_track")
class CarTrackActivity : IBaseActivity<CarTrackViewModel>(), AMap.OnMarkerClickListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener {


    lateinit var polylineOptions: PolylineOptions
    lateinit var geocodeSearch: GeocodeSearch
    /**
     * Drives carMarker along the track during playback. It is destroyed before each map clear,
     * before each new playback and in onDestroy.
     */
    private var smoothMarker: MovingPointOverlay? = null
    private var carMarker: Marker? = null
    lateinit var aMap: AMap
    /**
     * Track points in entry order, rebuilt by getLatLngList. Index i matches colorValues[i], which
     * drawLine needs for the per-point gradient. playTrack also writes into this list through a
     * sub-list view.
     */
    var latLngList: MutableList<LatLng> = arrayListOf()
    /**
     * Raw entries of the last non-empty result. countProgress picks gauge speeds from it, and the
     * play button starts the countdown only when it is not empty.
     */
    var speedList: List<CarTrackEntity> = arrayListOf()
    /**
     * Maximum speed rounded by MapUtil.numberKeepOne. The gauge shows it at rest and uses it as
     * the 100% reference during playback.
     */
    var maxSpeedNum: Double = 0.0

    var colorValues: MutableList<Int> = arrayListOf()
    var vehicleId: String = ""
    var rxPermissions: RxPermissions? = null


    /**
     * True while the detail panel is expanded. The arrow button toggles it, and setExpand forces
     * it to true after each result.
     */
    private var isExpand = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_track)
        mapView.onCreate(savedInstanceState)
        initAmMap()
        initViewModel(CarTrackViewModel::class.java)
        requestPermissions()
        // The map screenshot is loaded into imgMap inside sumLayout before sumLayout is turned
        // into a bitmap, so the shared image carries the map picture along with the figures.
        // imgMap is hidden again when bitmap creation fails or when the dialog's listener fires.
        bindUi(RxUtil.click(btnShare), Consumer {
            //截图分享
            aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap?) {
                }

                // Only this two-argument callback does the work; the one-argument overload is left
                // empty.
                override fun onMapScreenShot(bitmap: Bitmap?, p1: Int) {

                    if (bitmap == null) {
                        ToastUtils.showShort(this@CarTrackActivity, "未知错误，请重试")
                        return
                    }

                    imgMap.visibility = View.VISIBLE
                    Glide.with(this@CarTrackActivity).load(bitmap).dontAnimate().into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                            imgMap.setImageDrawable(resource)
                            val sumBitmap = ConvertUtils.toBitmap(sumLayout)
                            if (sumBitmap == null)  {
                                ToastUtils.showShort(this@CarTrackActivity, "分享图片生成失败")
                                imgMap.visibility = View.GONE
                                return
                            }
                            ShareDialog.show(this@CarTrackActivity, R.style.myDialog, sumBitmap, object : ShareDialog.OnClickListener {
                                override fun onClick() {
                                    imgMap.visibility = View.GONE
                                }
                            })
                        }
                    })

                }
            })
        })


        val topDate = findViewById<TextView>(R.id.topDate)
        topDate.text = "${DateUtil.formatDateWithWeekCurrent()}"

        //点击箭头开关收起
        bindUi(RxUtil.clickNoEnable(btnArrow), Consumer {
            // Collapsing hides the start/end, visibility and per-event rows and shows
            // disHourLayout with the top distance and hour figures. Expanding does the reverse and
            // matches setExpand.
            if (isExpand) {
                arrow.setImageResource(R.mipmap.icon_circle_up_arrow)
                layoutEnd.visibility = View.GONE
                layoutStart.visibility = View.GONE
                visibleLayout.visibility = View.GONE

                disHourLayout.visibility = View.VISIBLE

                accelerateLayout.visibility = View.GONE
                brakeLayout.visibility = View.GONE
                bendLayout.visibility = View.GONE
                isExpand = false
            } else {
                arrow.setImageResource(R.mipmap.icon_circle_down_arrow)
                layoutEnd.visibility = View.VISIBLE
                layoutStart.visibility = View.VISIBLE
                visibleLayout.visibility = View.VISIBLE

                disHourLayout.visibility = View.GONE
                accelerateLayout.visibility = View.VISIBLE
                brakeLayout.visibility = View.VISIBLE
                bendLayout.visibility = View.VISIBLE
                isExpand = true
            }
        })

        // Running timers are disposed first, so repeated taps restart playback instead of stacking
        // timers. The countdown is skipped when there are no entries, and playTrack shows its own
        // toast when latLngList is empty.
        bindUi(RxUtil.click(btnPlay), Consumer {
            disposable?.dispose()
            numDisposable?.dispose()
            playTrack()
            //倒计时
            if (speedList.isNotEmpty()) countProgress(millisTimerLong)
        })
        bindUi(RxUtil.clickNoEnable(btnBack), Consumer {
            onBackPressed()
        })

        //日期选择回调
        bindUi(RxUtil.click(btnQueryTrail), Consumer {

            //日期选择
            var dialog: DateTimePickDialog
            // A previously chosen range is reopened as it was; otherwise the dialog starts at
            // today 00:00 and ends now.
            if (fromTime != 0L && toTime != 0L) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                start.timeInMillis = fromTime
                end.timeInMillis = toTime
                dialog = DateTimePickDialog(this, start, end)
            } else {
                val format = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
                val start = Calendar.getInstance()
                start.timeInMillis = DateUtil.dateToTimeStamp("$format 00:00", "yyyy-MM-dd HH:mm")

                val end = Calendar.getInstance()
                end.timeInMillis = System.currentTimeMillis()
                dialog = DateTimePickDialog(this, start, end)
            }

            // Choosing a range stores it for the next opening, queries it and hides the top date
            // line.
            dialog.setOnDateTimeSetListener { from, end ->
                fromTime = from
                toTime = end
                getDateLong(from, end)

                topDate.visibility = View.GONE
            }
            val dialog2 = dialog.init()

            dialog2.setCanceledOnTouchOutside(true)
            dialog.btnCancel.setOnClickListener { dialog2.dismiss() }
            // The confirm button closes the dialog only when positive() returns true; otherwise
            // the dialog stays open.
            dialog.btnSure.setOnClickListener {
                if (dialog.positive()) {
                    dialog2.dismiss()
                }
            }
            dialog.btnClose.setOnClickListener { dialog2.dismiss() }

            val window2 = dialog2.window
            window2?.setBackgroundDrawable(BitmapDrawable())
            dialog2.show()
        })


        // Handles both the initial query and range queries. The bars are set to full, and any
        // playback, overlays and timers are removed before the new data is applied, so nothing
        // from the previous track remains.
        mViewModel.currentListLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                distanceProgress.progress = 100
                timeProgress.progress = 100

                smoothMarker?.destroy()
                aMap.clear()
                disposable?.dispose()
                numDisposable?.dispose()

                val entries = it?.data?.entries
                // No entries: all shared state is zeroed, so a later play tap finds empty lists
                // and stops at a toast. The bars turn light blue, and the car is shown at the
                // position saved by getCurrent, if there is one.
                if (entries == null || entries.isEmpty()) {
                    //状态数据清0
                    latLngList = arrayListOf()
                    colorValues = arrayListOf()
                    speedList = arrayListOf()
                    maxSpeedNum = 0.0
                    accelerateNum = "0"
                    brakeNum = "0"
                    bendNum = "0"
                    distanceNum = "0"
                    timeLongNum = "0"
                    distance.text = "0"
                    tvTimeLong.text = "0"
                    tvAccelerate.text = "0"
                    tvBrake.text = "0"
                    tvBend.text = "0"

                    startAddress.text = "暂无车辆位置信息"
                    startDate.text = ""
                    endAddress.text = "暂无车辆位置信息"
                    endDate.text = ""

                    distanceProgress.progressDrawable = getDrawable(R.drawable.progress_light_blue)
                    timeProgress.progressDrawable = getDrawable(R.drawable.progress_light_blue)

                    cpv.isMaxSpeed(true)
                    cpv.setSpeed(0.0)
                    cpv.setProgress(0)

                    addCarMarker()

                    ToastUtils.showShort(this, "所选时间段内无轨迹")
                } else {
                    val data = it?.data
                    // Distance is divided by 1000 and duration by 3600 before formatting; for
                    // example, a distance of 12345 becomes 12.345. The shown strings are kept in
                    // the *Num fields as the end values for countProgress.
                    distance.text = "${MapUtil.numberKeepOneString((data?.distance ?: 0.0) / 1000)}"
                    tvTimeLong.text = "${MapUtil.numberKeepOneString((data?.duration ?: 0.0) / 3600)}"
                    tvAccelerate.text = "${data?.accelerate ?: 0}"
                    tvBrake.text = "${data?.brake ?: 0}"
                    tvBend.text = "${data?.bend ?: 0}"

                    distanceNum = distance.text.toString()
                    timeLongNum = tvTimeLong.text.toString()
                    accelerateNum = tvAccelerate.text.toString()
                    brakeNum = tvBrake.text.toString()
                    bendNum = tvBend.text.toString()

                    distanceProgress.progressDrawable = getDrawable(R.drawable.progress_blue)
                    timeProgress.progressDrawable = getDrawable(R.drawable.progress_blue)

                    speedList = data?.entries ?: arrayListOf()
                    //轨迹时长 步长
                    if (data?.entries?.size!! <= 3) {
                        millisTimerLong = 1000L
                    } else {
                        millisTimerLong = (data.entries!!.size / 3 * 1000).toLong()
                    }

                    //最大速度
                    maxSpeedNum = MapUtil.numberKeepOne(data.maxSpeed)
                    cpv.isMaxSpeed(true)
                    cpv.setSpeed(maxSpeedNum)
                    cpv.setProgress(100)

                    smoothMarker?.destroy()
                    aMap.clear()

                    // Order matters: getLatLngList fills latLngList and colorValues, which
                    // drawLine, addMarker and moveCamera all read.
                    getLatLngList(it?.data?.entries!!)
                    drawLine()
                    addMarker()
                    moveCamera()
                }

                // The panel is expanded after every successful result, whether empty or not.
                setExpand()
            } else {
                errorNoLoading(it)
            }
        })


    }

    /**
     * Applies the same view changes as the arrow button's expand branch. It also copies the stored
     * distance and time strings into the figures shown while collapsed.
     */
    private fun setExpand() {
        arrow.setImageResource(R.mipmap.icon_circle_down_arrow)
        layoutEnd.visibility = View.VISIBLE
        layoutStart.visibility = View.VISIBLE
        visibleLayout.visibility = View.VISIBLE

        disHourLayout.visibility = View.GONE
        accelerateLayout.visibility = View.VISIBLE
        brakeLayout.visibility = View.VISIBLE
        bendLayout.visibility = View.VISIBLE
        isExpand = true

        //折叠时顶部信息
        topDistance.text = "$distanceNum"
        topHour.text = "$timeLongNum"
    }

    /**
     * Zoom and location buttons are hidden. Marker and map clicks go to onMarkerClick and
     * onMapClick, and reverse-geocode results go to onRegeocodeSearched.
     */
    private fun initAmMap() {
        aMap = mapView.map

        //设置地图控件属性
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isMyLocationButtonEnabled = false
        aMap.setOnMarkerClickListener(this)
        aMap.setOnMapClickListener(this)
        aMap.setInfoWindowAdapter(InfoWindowAdapter())

        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
    }
    /**
     * The first query runs only when RxPermissions reports every requested permission granted. On
     * refusal, a toast is the only outcome and no data loads.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(this)
        rxPermissions!!.request(*reqPermissions).subscribe {
            if (it) {
                getCurrent()
            } else {
                ToastUtils.showShort(this, "授权失败")
            }
        }
    }

    /**
     * Builds latLngList and colorValues in parallel from the entries, colouring each point by
     * MapUtil.getSpeedColor of its speed. It then starts two asynchronous reverse-geocode lookups,
     * first point then last, which onRegeocodeSearched answers. A null location or other exception
     * inside the try shows a toast and leaves the points added so far. The start and end dates
     * come from speedList, which the caller has already set to the same entries.
     */
    private fun getLatLngList(list: List<CarTrackEntity>) {
        latLngList = Lists.newArrayList()
        colorValues = Lists.newArrayList()
        try {
            for (track in list) {
                latLngList.add(LatLng(track.location?.lat!!, track.location?.lon!!))
                colorValues.add(Color.parseColor(MapUtil.getSpeedColor(track.speed)))
            }
            var point = LatLonPoint(latLngList[0].latitude, latLngList[0].longitude)
            var query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是否使用高德经纬度
            geocodeSearch.getFromLocationAsyn(query)

            point = LatLonPoint(latLngList[latLngList.size - 1].latitude, latLngList[latLngList.size - 1].longitude)
            query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是否使用高德经纬度
            geocodeSearch.getFromLocationAsyn(query)
        } catch (e: Exception) {
            ToastUtils.showShort(this, "车辆信息获取错误")
        }

        //车辆开始时间和结束时间
        startDate.text = DateUtil.formatDateWithWeek(speedList[0].created_at)
        endDate.text = DateUtil.formatDateWithWeek(speedList[speedList.size - 1].created_at)
    }

    /**
     * Places the playback car at the first track point. The previous car marker is removed first,
     * so only one exists.
     */
    private fun initCarMarker() {
        //先删除原来的小车
        carMarker?.remove()
        val carMarkerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_car))
                .position(latLngList[0])
                .infoWindowEnable(false)
                .autoOverturnInfoWindow(false)
                .draggable(false)
        carMarker = aMap.addMarker(carMarkerOptions)
    }

    /**
     * Start and end markers get the titles "start" and "end", so onMarkerClick opens their info
     * windows. onMarkerClick ignores markers without a title, and the car markers get none.
     */
    private fun addMarker() {
        startMarker?.remove()
        endMarker?.remove()
        val startIcon= BitmapFactory.decodeResource(resources, R.drawable.icon_track_go)
        val endIcon= BitmapFactory.decodeResource(resources, R.drawable.icon_track_end)

        val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(startIcon))
                .position(latLngList[0])
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(true)
                .draggable(false)
        startMarker = aMap.addMarker(markerOptions)
        startMarker?.title = "start"

        val markerOptions2 = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(endIcon))
                .position(latLngList[latLngList.size-1])
                .infoWindowEnable(true)
                .autoOverturnInfoWindow(true)
                .draggable(false)
        endMarker = aMap.addMarker(markerOptions2)
        endMarker?.title = "end"
    }

    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    /**
     * Draws one gradient polyline in which each vertex takes the colour at the same index in
     * colorValues. The width is 8 dp converted to pixels.
     */
    private fun drawLine() {
        if (latLngList.isEmpty() || colorValues.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }
        //设置轨迹线参数
        aMap.addPolyline(PolylineOptions()
                .addAll(latLngList)
                .width(Utils.dip2px(this, 8f).toFloat())
                .useGradient(true) // 使用渐变
                .colorValues(colorValues))
    }

    /**
     * Current car position from getCurrent. It is null when the location is missing or either
     * coordinate is exactly 0.0, and it is used only when a query returns no entries.
     */
    private var carLatLng: LatLng? = null
    /**
     * Shows the current position at zoom level 15. With no position, the old car marker is still
     * removed and the camera stays where it is.
     */
    private fun addCarMarker() {
        carMarker?.remove()
        if (carLatLng == null) return

        val carIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
        val options = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(carIcon))
                .position(carLatLng!!).infoWindowEnable(false).draggable(false)
        carMarker = aMap.addMarker(options)


        val update = CameraUpdateFactory.newLatLngZoom(carLatLng!!, 15f)
        aMap.moveCamera(update)
    }

    /**
     * Fits the camera to the bounds of every track point, with a padding of 300.
     */
    private fun moveCamera() {
        if (latLngList.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }
        val builder = LatLngBounds.builder()
        latLngList.forEach {
            builder.include(it)
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 300))
    }

    /**
     * Clears the map and rebuilds it: a new car marker at the first point, a MovingPointOverlay
     * bound to it, and the camera animated to the track bounds. The line and start/end markers are
     * then drawn again on top. The move starts at the index SpatialRelationUtil reports as nearest
     * the first point, and that element is overwritten with the first point. Because subList is a
     * view, the write also changes latLngList. The duration is millisTimerLong divided by 1000;
     * for example, 3000 gives 3.
     */
    private fun playTrack() {
        if (latLngList.isEmpty()) {
            ToastUtils.showShort(this, "暂无车辆位置信息")
            return
        }
        aMap.clear()
        smoothMarker?.destroy()
        initCarMarker()
        smoothMarker = MovingPointOverlay(aMap, carMarker)
        val builder = LatLngBounds.builder()
        latLngList.forEach {
            builder.include(it)
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
        val drivePoint = latLngList[0]
        val pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint)
        latLngList[pair.first as Int] = drivePoint
        val subList = latLngList.subList(pair.first as Int, latLngList.size)
        smoothMarker?.setPoints(subList)
        smoothMarker?.setTotalDuration((millisTimerLong / 1000).toInt())
        smoothMarker?.startSmoothMove()
        drawLine()
        addMarker()
    }

    /**
     * 初始化获取当前车辆状态数据
     */
    private fun getCurrent() {
        // Reads the target car from SDataProvider. Without a car, or with an empty id, a toast is
        // shown and nothing is queried.
        val targetCarV3 = SDataProvider.getTargetCarV3()
        if (targetCarV3 == null || TextUtils.isEmpty(targetCarV3.id)) {
            ToastUtils.showShort(this, "暂时没有获取到车辆信息")
            return
        }
        vehicleId = targetCarV3.id ?: throw NullPointerException()
        carLatLng = if (targetCarV3.condition?.location == null
                || (targetCarV3.condition?.location?.lat ?: 0.0) == 0.0
                || (targetCarV3.condition?.location?.lon ?: 0.0) == 0.0) {
            null
        } else {
            LatLng(targetCarV3.condition!!.location!!.lat,
                    targetCarV3.condition!!.location!!.lon)
        }
        setProgressVisible(true)
        mViewModel.queryCurrent(vehicleId)
    }

    /**
     * 加载指定时间段内数据
     */
    private fun getDateLong(from: Long, end: Long) {
        // Re-reads the target car for each range query instead of reusing vehicleId, so an
        // unavailable car stops the query with a toast.
        val targetCarV3 = SDataProvider.getTargetCarV3()
        if (targetCarV3 == null || TextUtils.isEmpty(targetCarV3.id)) {
            ToastUtils.showShort(this, "暂时没有获取到车辆信息")
            return
        }
        vehicleId = targetCarV3.id ?: throw NullPointerException()

        setProgressVisible(true)
        mViewModel.queryDateLong(vehicleId, from, end)
    }

    /**
     * Only markers with a non-empty title react. Just before the window opens, both start and end
     * markers take the current address text as title and the date text as snippet. Returning true
     * consumes the click.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (!TextUtils.isEmpty(marker?.title)) {
            startMarker?.title = "${findViewById<TextView>(R.id.startAddress).text}"
            startMarker?.snippet = "${findViewById<TextView>(R.id.startDate).text}"
            endMarker?.title = "${findViewById<TextView>(R.id.endAddress).text}"
            endMarker?.snippet= "${findViewById<TextView>(R.id.endDate).text}"

            isInfoShown = true
            marker?.showInfoWindow()
        }
        return true
    }
    /**
     * Hides at most one open window per tap, checking the start marker before the end marker.
     * isInfoShown is cleared once a window is hidden.
     */
    override fun onMapClick(latLng: LatLng?) {
        if (isInfoShown) {
            startMarker?.let {
                if (it.isInfoWindowShown) {
                    it.hideInfoWindow()
                    isInfoShown = false
                    return
                }
            }
            endMarker?.let {
                if (it.isInfoWindowShown) {
                    it.hideInfoWindow()
                    isInfoShown = false
                    return
                }
            }
        }
    }
    private var isInfoShown: Boolean = false

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, resultCode: Int) {

    }
    /**
     * Each answer is matched to the first or last track point by exact equality with its query
     * point's coordinates. If the first and last points coincide, one answer fills both views; an
     * answer matching neither end changes nothing. Only result code 1000 with a non-null address
     * is used, and an empty formatted address shows a failure text instead.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {

        if (rCode == 1000 && latLngList.isNotEmpty()) {
            if (regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
                val point = regeocodeResult.regeocodeQuery.point
                if (point.latitude == latLngList[0].latitude && point.longitude == latLngList[0].longitude) {
                    if (!TextUtils.isEmpty(regeocodeResult.regeocodeAddress.formatAddress)) {
                        startAddress.text = regeocodeResult.regeocodeAddress.formatAddress
                    } else {
                        startAddress.text = "获取地址失败"
                    }
                }
                if (point.latitude == latLngList[latLngList.size-1].latitude && point.longitude == latLngList[latLngList.size-1].longitude) {
                    if (!TextUtils.isEmpty(regeocodeResult.regeocodeAddress.formatAddress)) {
                        endAddress.text = regeocodeResult.regeocodeAddress.formatAddress
                    } else {
                        endAddress.text = "获取地址失败"
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView.onResume() ，实现地图生命周期管理
        mapView.onResume()
    }
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState)
    }
    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mMapView.onPause () ，实现地图生命周期管理
        mapView.onPause()
    }
    /**
     * The moving overlay is destroyed before the map view. Both playback timers are disposed if
     * still running, so their callbacks no longer touch views.
     */
    override fun onDestroy() {
        super.onDestroy()
        //在activity执行ondestroy时执行mMapView.ondestroy()，实现地图生命周期管理
        smoothMarker?.destroy()
        mapView.onDestroy()
        if (disposable?.isDisposed == false)
            disposable?.dispose()
        if (numDisposable?.isDisposed == false)
            numDisposable?.dispose()
    }


    /**
     * Last range chosen in the date dialog, 0 until one is picked. Both values must be non-zero
     * for the dialog to reopen with that range.
     */
    private var fromTime = 0L
    private var toTime = 0L
    //动画时长
    var millisTimerLong: Long = 2000 //动画时间
    /**
     * End values shown after playback, stored as display strings. countProgress parses them back,
     * so the three counters must hold integer text and the other two decimal text.
     */
    var accelerateNum: String = "0"
    var brakeNum: String = "0"
    var bendNum: String = "0"
    var distanceNum: String = "0.0"
    var timeLongNum: String = "0.0"
    /**
     * disposable drives the two bars and numDisposable the counters and gauge. Both are disposed
     * before new playback, when new data arrives and in onDestroy.
     */
    var disposable: Disposable? = null
    var numDisposable: Disposable? = null
    /**
     * Runs two timers whose updates are delivered on the main thread. The bars step from 0 to 99
     * at intervals of timeLong/100 ms, then snap to 100; with 3000 ms that is a step every 30 ms.
     */
    private fun countProgress(timeLong: Long) {

        distanceProgress.progress = 0
        timeProgress.progress = 0
        disposable = Flowable.intervalRange(0, 100, 0, timeLong / 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    distanceProgress.progress = it.toInt()
                    timeProgress.progress = it.toInt()
                }
                .doOnComplete {
                    distanceProgress.progress = 100
                    timeProgress.progress = 100
                }.subscribe()

        //根据速度值改变刻度
        val countNum = timeLong / 50

        cpv.isMaxSpeed(false)
        // Ticks from 1 to countNum every 50 ms, where countNum is timeLong/50; for example, 3000
        // ms gives 60 ticks. Each tick shows the fraction it/countNum of every total and the speed
        // of entry (size-1)*it/countNum, so the last tick reaches the last entry. With 11 entries,
        // tick 30 of 60 shows entry 5. The gauge percentage is speed over maxSpeedNum, never below
        // 1.
        numDisposable = Flowable.intervalRange(1, countNum, 0, 50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Integer math: a total of 7 on tick 30 of 60 shows 7*30/60 = 3.
                    tvAccelerate.text = "${(accelerateNum.toInt() * it / countNum).toInt()}"
                    tvBrake.text = "${(brakeNum.toInt() * it / countNum).toInt()}"
                    tvBend.text = "${(bendNum.toInt() * it / countNum).toInt()}"
                    distance.text = "${MapUtil.numberKeepOneString(distanceNum.toDouble() / countNum * it)}"
                    tvTimeLong.text = "${MapUtil.numberKeepOneString(timeLongNum.toDouble() / countNum * it)}"
                    val speed = MapUtil.numberKeepOne(speedList[((speedList.size - 1) * it / countNum).toInt()].speed)
                    cpv.setSpeed(speed)
                    var percentage = speed/maxSpeedNum*100
                    cpv.setProgress(when (percentage < 1) {
                        true -> 1
                        false -> {
                            percentage.toInt()
                        }
                    })

                }
                .doOnComplete {
                    // On completion, every figure and the gauge return to their final values.
                    LogUtil.print("onComplete")

                    tvAccelerate.text = accelerateNum
                    tvBrake.text = brakeNum
                    tvBend.text = bendNum

                    distance.text = distanceNum
                    tvTimeLong.text = timeLongNum
                    cpv.isMaxSpeed(true)
                    cpv.setSpeed(maxSpeedNum)
                    cpv.setProgress(100)
                }.subscribe()
    }

    /**
     * Initialised during construction, so it is ready when onCreate calls requestPermissions even
     * though it is declared last. All six permissions must be granted for data to load.
     */
    private val reqPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//内存权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,//电话
            Manifest.permission.ACCESS_WIFI_STATE//wifi
    )
    /*沉浸式状态栏*/
    override fun initImmersionBar() {
        // Applies the bar to appBar and uses dark status bar text.
        ImmersionBar.with(this).titleBar(R.id.appBar).statusBarDarkFont(true).init()
    }
    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

}
