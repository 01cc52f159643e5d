/*
 * Replays a recorded vehicle trip on an AMap map and can record the screen while an embedded web
 * map plays the same trip, then offers the video for sharing. The track response arrives as a
 * route extra. Once the native map loads, the response becomes parallel point and colour lists
 * that feed the gradient polyline, the start and finish markers and a MovingPointOverlay, whose
 * move listener drives the progress bar and a text line. The same response goes as JSON to a
 * MapWebFragment, which reports back when its animation ends. Recording runs share button, capture
 * permission, bound ScreenService, then a start message to the web map, and it ends once, through
 * the web callback or a timeout.
 */
package com.quick.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.i9i9.util.GsonUtil
import cn.i9i9.util.Lists
import cn.i9i9.util.RxUtil
import cn.i9i9.util.TimeUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.ActivityCarTrack3dBinding
import com.quick.entity.CarTrackEntity
import com.quick.entity.CarTrackResp
import com.quick.entity.mapjs.BaseJsReq
import com.quick.screen.recorder.ScreenService
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.helper.model.CarTrack3DModel
import com.quick.ui.web.mapweb.MapWebFragment
import com.quick.utils.DateUtil
import com.quick.utils.MapUtil
import com.quick.utils.dialog.ShareVideoDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.android.lib.widget.ScaleAbleImageView

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField
import kotlin.math.roundToInt

@Route(path = "/route/home/car_track_3d")
class CarTrack3DActivity : IBaseActivity<CarTrackViewModel>(), IBaseFunction {

    /**
     * Filled by ARouter from the KEY_DATA extra. initFragment dereferences it with !!, so it must
     * be present before onCreate reaches that point.
     */
    @JvmField
    @Autowired(name = "KEY_DATA")
    var carTrackResp: CarTrackResp? = null
    private var smoothMarker: MovingPointOverlay? = null
    private var carMarker: Marker? = null
    private var endMarker: Marker? = null
    private var startMarker: Marker? = null

    private var aMap: AMap? = null
    /**
     * Built by getLatLngList in the same order as speedList, with one map point per entry that has
     * a location.
     */
    var latLngList = mutableListOf<LatLng>()
    /**
     * Holds the track entries. The move listener reads it by marker index, so it must stay aligned
     * with latLngList.
     */
    var speedList: List<CarTrackEntity> = mutableListOf()
    /**
     * Holds one gradient colour per point, derived from each entry's speed.
     */
    var colorValues = mutableListOf<Int>()
    var vehicleId = ""
    /**
     * Holds the total playback time in milliseconds. initTrackData and onWebMapStartRecording
     * recompute it from the entry count and clamp it to the range 5000 to 15000.
     */
    var millisTimerLong: Long = 2000

    var rxPermissions: RxPermissions? = null

    private lateinit var mModel: CarTrack3DModel

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .fullScreen(false)
                .titleBar(findViewById<View>(R.id.customToolbar))
                .statusBarDarkFont(false)
                .init()
    }

    override fun initObserver() {

    }

    override fun initData() {

    }

    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0
    private var mScreenDensity: Int = 0
    private var recordService: ScreenService? = null
    private var projectionManager: MediaProjectionManager? = null
    private var mediaProjection: MediaProjection? = null

    /**
     * The MapView must receive onCreate before initAmMap reads its map. The service is bound last,
     * so recordService stays null until onServiceConnected runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCarTrack3dBinding.inflate(layoutInflater)
        mModel = CarTrack3DModel().dft()
        binding.model = mModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initAmMap()
        initFragment()
        initViewModel(CarTrackViewModel::class.java)

        findViewById<ImageView>(R.id.ivToolbarRight).setImageResource(R.drawable.icon_share)
        onClickListener()
        bindService(Intent(this, ScreenService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Receives the ScreenService binder and passes it the current display size and density, so
     * recordings match the screen. onDestroy unbinds this connection.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val binder = service as ScreenService.RecordBinder
            recordService = binder.recordService
            recordService?.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi)
        }

        override fun onServiceDisconnected(className: ComponentName) {

        }
    }

    /**
     * Reuses a fragment restored under its class-name tag instead of adding a second copy. The url
     * argument is set only on the new instance, so a restored fragment keeps its own arguments.
     */
    private fun initFragment() {
        val args = Bundle()
        val url = "https://maps.tracker.example/" + "trackPlay.html"
        args.putString("url", url)
        mapWebFragment.arguments = args
        val restored = (supportFragmentManager.findFragmentByTag(MapWebFragment::class.java.name) as? MapWebFragment)
        if (restored != null) mapWebFragment = restored
        else supportFragmentManager
                .beginTransaction()
                .add(R.id.trackThreeDFragmentContainer, mapWebFragment, MapWebFragment::class.java.name)
                .commitAllowingStateLoss()
        setTitle()
        // Throws if the route extra was missing.
        sendCarTrackData(carTrackResp!!)
        regAndReceiveJsData()
    }

    /**
     * Shows a provisional title with the date and hour of the first entry. An empty list makes the
     * [0] access throw, and that exception is swallowed, so the old title stays.
     */
    private fun setTitle() {
        speedList = carTrackResp?.entries ?: mutableListOf()
        try {
            val created_at = speedList[0].created_at
            val s = DateUtil.formatDate(created_at, "MM-dd")
            findViewById<TextView>(R.id.tvToolbarTitle).text = String.format("%s %s 的骑行", s, DateUtil.transHour(created_at))
        } catch (e: Throwable) {
        }
    }

    override fun onClickListener() {
        // The back click goes through onBackPressed, so it is ignored while a recording runs.
        bindUi(RxUtil.clickNoEnable(findViewById<ImageView>(R.id.ivToolbarBack)), Consumer<Any> { this.onBackPressed() })

        // Before recording starts, this stops any native playback and resets the progress bar,
        // play icon and status, so the screen begins in the not-started state.
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarRight)), Consumer<Any> {
            smoothMarker?.stopMove()
            findViewById<ProgressBar>(R.id.distanceProgress).progress = 0
            findViewById<ScaleAbleImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_map_play)
            mModel.trackStatus.value = 0

            requestCapturePermission()
        })

        // Cycles trackStatus through three states. 0 starts a new playback, 1 pauses the overlay,
        // and 2 resumes the overlay from where it stopped.
        bindUi(RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnPlay)), Consumer<Any> {
            when (mModel.trackStatus.value) {
                0 -> {  //未开始
                    playTrack()
                    findViewById<ProgressBar>(R.id.distanceProgress).progress = 0
                    findViewById<ScaleAbleImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_map_pause)
                    mModel.trackStatus.value = 1
                }
                1 -> {  //运动中
                    smoothMarker?.stopMove()
                    findViewById<ScaleAbleImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_map_play)
                    mModel.trackStatus.value = 2
                }
                2 -> {  //停止暂停状态
                    smoothMarker?.startSmoothMove()
                    findViewById<ScaleAbleImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_map_pause)
                    mModel.trackStatus.value = 1
                }
            }
        })
    }

    private var mapWebFragment = MapWebFragment()

    /**
     * Hides the built-in zoom and location buttons. Track drawing waits for the map-loaded
     * callback, because camera bounds need a laid-out map.
     */
    private fun initAmMap() {
        aMap = findViewById<MapView>(R.id.mapView).map
        val mUiSettings = aMap?.uiSettings
        mUiSettings?.isZoomControlsEnabled = false
        mUiSettings?.isMyLocationButtonEnabled = false

        aMap?.setOnMapLoadedListener { this.initTrackData() }
    }

    /**
     * Runs once the map has loaded. It fills the summary fields, recomputes the playback duration,
     * wipes the map and redraws the static track.
     */
    private fun initTrackData() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = ""
        mModel.transData(carTrackResp?.distance ?: 0.0, carTrackResp?.duration ?: 0.0)
        mModel.topSpeed.value = MapUtil.numberKeepOneString(carTrackResp?.maxSpeed ?: 0.0) + "km/h"
        mModel.description.value = "极速：" + mModel.topSpeed.value + "  里程：" + mModel.distance.value + "  时间：" + mModel.duration.value
        speedList = carTrackResp?.entries ?: mutableListOf()
        if (speedList.isEmpty()) return
        val created_at = speedList[0].created_at
        val s = DateUtil.formatDate(created_at, "MM-dd")
        findViewById<TextView>(R.id.tvToolbarTitle).text = String.format("%s %s 的骑行", s, DateUtil.transHour(created_at))

        // Takes a third of the entry count and, using integer division, turns it into seconds. For
        // example, 30 entries give 10000 ms, 6 entries give 2000 ms (raised to 5000 below) and 60
        // entries give 20000 ms (cut to 15000). Three or fewer entries give 1000 ms, which is then
        // raised to 5000.
        millisTimerLong = if (speedList.size <= 3) {
            1000.toLong()
        } else {
            (speedList.size / 3 * 1000).toLong()
        }
        if (millisTimerLong < 5000) {
            millisTimerLong = 5000
        } else if (millisTimerLong > 15000) {
            millisTimerLong = 15000
        }
        // The old overlay is destroyed before clear(), because clear() removes the markers it
        // moves.
        smoothMarker?.destroy()
        aMap?.clear()

        getLatLngList(speedList)
        drawLine()
        addMarker()
        moveCamera()
    }

    /**
     * Replaces both lists with new ones. An entry with a null location, or a colour string
     * parseColor rejects, throws. The loop then stops with a toast, and the points added before
     * that entry are kept.
     */
    private fun getLatLngList(entries: List<CarTrackEntity>) {
        latLngList = Lists.newArrayList()
        colorValues = Lists.newArrayList()
        try {
            for (entry in entries) {
                val lat = entry.location?.lat!!
                val lon = entry.location?.lon!!
                latLngList.add(LatLng(lat, lon))
                colorValues.add(Color.parseColor(MapUtil.getSpeedColor2(entry.speed)))
            }
        } catch (e: Exception) {
            ToastUtils.showShort(this, "车辆信息获取错误")
        }

    }

    /**
     * Places the car icon at the first point. The marker is re-created on every playback, because
     * playTrack clears the map first.
     */
    private fun initCarMarker() {
        carMarker?.remove()
        carMarker = aMap?.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_car_s))
                .position(latLngList[0]).draggable(false))
    }

    private fun addMarker() {
        startMarker?.remove()
        endMarker?.remove()
        startMarker = aMap?.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker_start))
                .position(latLngList.first())
                .infoWindowEnable(false)
                .draggable(false))
        endMarker = aMap?.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker_finish))
                .position(latLngList.last())
                .infoWindowEnable(false)
                .draggable(false))
    }

    /**
     * useGradient with colorValues shades the line with one colour per point, so the polyline
     * reflects speed along the route.
     */
    private fun drawLine() {
        if (latLngList.isEmpty() || colorValues.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }
        aMap?.addPolyline(PolylineOptions()
                .addAll(latLngList)
                .width(Utils.dip2px(this, 5f).toFloat())
                .useGradient(true)
                .colorValues(colorValues))
    }

    private fun moveCamera() {
        if (latLngList.isEmpty()) {
            ToastUtils.showShort(this, "车辆信息获取错误")
            return
        }
        val bounds = LatLngBounds.builder()
        for (latLng in latLngList) {
            bounds.include(latLng)
        }
        // The 300 px padding keeps the whole route clear of the screen edges.
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 300))
    }

    /**
     * Restarts playback from scratch. It clears the map, builds a fresh car marker and overlay,
     * fits the camera and animates along the points. The line and end markers are redrawn
     * afterwards, because clear() removed them.
     */
    private fun playTrack() {
        if (latLngList.isEmpty()) {
            ToastUtils.showShort(this, "暂无车辆位置信息")
            return
        }
        // The track length is captured here, so the listener's progress maths uses the point count
        // at the start of playback.
        val mTrackCount = latLngList.size
        aMap?.clear()
        smoothMarker?.destroy()
        initCarMarker()
        smoothMarker = MovingPointOverlay(aMap, carMarker)
        val builder = LatLngBounds.builder()
        for (latLng in latLngList) {
            builder.include(latLng)
        }
        aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))

        val startPoint = latLngList.first()
        // Finds the point nearest to the first point and writes the first point into that slot.
        // The moving points are then taken from that index to the end.
        val pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, startPoint)
        latLngList[pair.first as Int] = startPoint
        val latLngs = latLngList.subList(pair.first, latLngList.size)
        smoothMarker?.setPoints(latLngs)
        // The overlay takes whole seconds, so for example 10000 ms becomes 10.
        smoothMarker?.setTotalDuration((millisTimerLong / 1000).toInt())   //设置时间
        smoothMarker?.startSmoothMove()

        // If a recording is running, this restarts the stop timer so it fires 500 ms after this
        // playback's duration.
        if (isRecording) {
            stopRecordingHandler.removeCallbacks(stopRecordingRunnable)
            stopRecordingHandler.postDelayed(stopRecordingRunnable, millisTimerLong + 500)
        }

        smoothMarker?.let { marker ->
            marker.setMoveListener { distance ->
                if (isFinishing) return@setMoveListener
                // The listener updates views and LiveData, so the work is posted to the UI thread.
                runOnUiThread(object : java.lang.Runnable {
                    override fun run() {
                        try {
                            var i = marker.index
                            // Turns the marker's index into a 1-based next position. For example,
                            // with 10 points and index 3, i becomes 4 and progress becomes round(5
                            // / 10 × 100) = 50.
                            if (++i < mTrackCount) {
                                val progress = ((i + 1.0) / mTrackCount * 100).roundToInt()
                                JLogUtil.d("progress $progress")
                                findViewById<ProgressBar>(R.id.distanceProgress).progress = progress
                                // Reads the entry at the same position as the point, which is why
                                // speedList and latLngList must line up.
                                val entries = speedList[i]
                                val speed = MapUtil.numberKeepOneString(entries.speed)
                                // Subtracts the listener's distance value from distanceLong and
                                // divides by 1000 to show kilometres.
                                mModel.description.value = "速度：" + speed + "km/h" +
                                        "  里程：" + MapUtil.numberKeepOne((mModel.distanceLong.value!! - distance) / 1000) +
                                        "km" +
                                        "  时间：" + TimeUtil.format(entries.created_at, "HH:mm:ss")
                            }
                            // This is a second increment, so the end branch fires when the index
                            // reaches count − 2. For example, with 10 points, index 8 makes i 10.
                            // It then resets status 0, the play icon, full progress and the
                            // summary text.
                            if (++i >= mTrackCount) {
                                findViewById<ProgressBar>(R.id.distanceProgress).progress = 100
                                mModel.trackStatus.value = 0
                                findViewById<ScaleAbleImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_map_play)
                                mModel.description.value = "极速：" + mModel.topSpeed.value + "  里程：" + mModel.distance.value + "  时间：" + mModel.duration.value
                            }
                        } catch (e: Exception) {
                            JLogUtil.e(e)
                        }

                    }
                })
            }
        }
        // These lines redraw what aMap.clear() removed at the start. The new car marker is drawn
        // before them, so it sits under them.
        drawLine()
        addMarker()
    }

    /**
     * 更新轨迹数据到 MapWebFragment
     */
    private fun sendCarTrackData(carTrackResp: CarTrackResp) {
        // The whole response is sent as the payload of a sendCarTrackData call, serialised as raw
        // JSON.
        val jsReq = BaseJsReq<Any>()
        jsReq.method = "sendCarTrackData"
        jsReq.data = carTrackResp

        // The 800 ms delay gives the newly added web fragment time to load before it receives
        // data.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq))
            }
        }, 800.toLong())

    }

    /**
     * H5和所有方法 接收来自H5的数据
     */
    private fun regAndReceiveJsData() {
        // Only a message whose method is receiveEndMove is acted on. Empty or unparsable strings
        // are dropped, and so is any message after finishing starts.
        mapWebFragment.regJsMethods(object : MapWebFragment.OnReceiveFromJS {
            override fun onReceive(str: String) {
                if (str.isEmpty()) return
                var jsReq: BaseJsReq<*>? = null
                try {
                    jsReq = GsonUtil.fromJson(str, BaseJsReq::class.java)
                } catch (e: Throwable) {
                }
                if (jsReq == null) return
                if (jsReq.method == "receiveEndMove" && !isFinishing) {
                    // This is the web map's signal that its animation has ended, so the recording
                    // is stopped. The stop timer may already have done this, and
                    // onRecordingSuccess ignores a second call.
                    onRecordingSuccess()
                }
            }
        })
    }

    /**
     * 通知H5开始轨迹移动动画
     */
    private fun sendStartMove() {
        val jsReq = BaseJsReq<Any>()
        jsReq.method = "sendStartMove"
        jsReq.data = "StartMove"

        // Sent 500 ms after recording starts, so the capture already covers the web animation from
        // its first frame.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq))
            }
        }, 500.toLong())

    }

    /*----------------------------- mapView lifecycle-------------------------------*/

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    /**
     * The move listener is cleared before the overlay is destroyed, so no UI callbacks reach a
     * destroyed activity. The service must be unbound here, because onCreate bound it.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
        aMap = null
        carMarker?.remove()
        carMarker = null
        mediaProjection?.stop()
        mediaProjection = null
        projectionManager = null
        recordService?.stopRecord()
        recordService = null

        smoothMarker?.setMoveListener(null)
        smoothMarker?.destroy()
        smoothMarker = null

        unbindService(mServiceConnection)
    }

    /**
     * Matches the capture-permission result in onActivityResult.
     */
    private val requestCode = 10001
    /**
     * Blocks back navigation while it is set. It also makes onRecordingSuccess act only once per
     * recording.
     */
    private var isRecording: Boolean = false
    private val stopRecordingHandler = Handler()
    /**
     * Stops the recording if the web map never reports the end of its animation.
     */
    private val stopRecordingRunnable = Runnable {
        if (!isFinishing) onRecordingSuccess()
    }

    private fun getScreenBaseInfo() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        mScreenWidth = metrics.widthPixels
        mScreenHeight = metrics.heightPixels
        mScreenDensity = metrics.densityDpi
    }

    /**
     * Opens the system screen-capture consent screen. The result arrives in onActivityResult under
     * requestCode.
     */
    private fun requestCapturePermission() {
        projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(projectionManager?.createScreenCaptureIntent(), requestCode)
    }

    private var mVideoName = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                // Names the file in the public Movies directory with the current time to the
                // second, so each recording gets its own file.
                mVideoName = externalStoragePublicDirectory.absolutePath + "/E_Track_" + TimeUtil.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".mp4"

                // The recording layout is applied first, and capture starts 100 ms later, so the
                // video does not include the toolbar buttons.
                updateRecordingUI(true)
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (isFinishing) return
                        if (data == null) return
                        // The projection can only be created from the granted result data. A null
                        // intent or a finishing activity leaves recording unstarted, even though
                        // the UI already switched.
                        mediaProjection = projectionManager?.getMediaProjection(resultCode, data)
                        recordService?.setMediaProject(mediaProjection)
                        recordService?.setFileName(mVideoName)
                        recordService?.startRecord()
                        onWebMapStartRecording()
                    }
                }, 100.toLong())
            } else {
                JLogUtil.d("用户拒绝授权截屏")
            }
        }
    }

    /**
     * In recording mode, this hides the system bars and toolbar buttons and shows the sharing
     * overlay and watermark. Otherwise it restores the normal bar setup, the buttons and the play
     * button.
     */
    private fun updateRecordingUI(recording: Boolean) {
        if (recording) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏或导航栏或两者
                    .fullScreen(true)
                    .statusBarDarkFont(true)
                    .init()

            findViewById<ImageView>(R.id.ivToolbarRight).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivToolbarBack).visibility = View.INVISIBLE
            findViewById<View>(R.id.overlay_sharing).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_water_marker).visibility = View.VISIBLE
        } else {
            initImmersionBar()

            findViewById<ImageView>(R.id.ivToolbarRight).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivToolbarBack).visibility = View.VISIBLE
            findViewById<View>(R.id.overlay_sharing).visibility = View.GONE
            findViewById<ScaleAbleImageView>(R.id.btnPlay).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_water_marker).visibility = View.GONE
        }
    }

    private fun onStartRecording() {
        isRecording = true
        findViewById<ScaleAbleImageView>(R.id.btnPlay).performClick()
        findViewById<ScaleAbleImageView>(R.id.btnPlay).visibility = View.GONE
    }

    /**
     * Recomputes the duration with the same rule and clamp as initTrackData, then tells the web
     * map to start. It arms the stop timer for that duration plus 500 ms, cancelling any earlier
     * timer.
     */
    private fun onWebMapStartRecording() {
        isRecording = true
        millisTimerLong = if (speedList.size <= 3) {
            1000.toLong()
        } else {
            (speedList.size / 3 * 1000).toLong()
        }
        if (millisTimerLong < 5000) {
            millisTimerLong = 5000
        } else if (millisTimerLong > 15000) {
            millisTimerLong = 15000
        }
        sendStartMove()

        stopRecordingHandler.removeCallbacks(stopRecordingRunnable)
        stopRecordingHandler.postDelayed(stopRecordingRunnable, millisTimerLong + 500)
    }

    override fun onBackPressed() {
        if (isRecording) return
        super.onBackPressed()
    }

    /**
     * Can be reached from the web callback or the timer. The isRecording guard and the reset below
     * make sure the video is stopped and the share dialog is shown only once.
     */
    private fun onRecordingSuccess() {
        if (!isRecording) return
        if (recordService?.isRunning == true) {
            recordService?.stopRecord()
        }
        isRecording = false
        // The caller may not be on the UI thread, so the view changes are posted to it.
        runOnUiThread(object : java.lang.Runnable {
            override fun run() {
                updateRecordingUI(false)
            }
        })
        showShareDialog(mVideoName)
    }

    private fun showShareDialog(filePath: String) {
        ShareVideoDialog.show(this, R.style.myDialog, filePath, object : ShareVideoDialog.OnClickListener {
            override fun onClick() {
            }
        })
    }

    companion object {
        const val IS_WEB_MAP = true
    }
}
