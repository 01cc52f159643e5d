/*
 * Shows a trigger location whose data arrives as route parameters rather than from a request.
 * ARouter's @Autowired fields supply the position, timestamp, title and address, which fill the
 * text views and place a car marker on the AMap view. Because IS_WEB_MAP is true, onCreate also
 * attaches a MapWebFragment that loads a web map page. After a delay it sends the car position to
 * that page's script as JSON. The activity forwards each lifecycle callback to mapView.
 */
package com.quick.ui.home

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler

import cn.i9i9.util.GsonUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.quick.R
import com.quick.entity.mapjs.BaseJsReq
import com.quick.entity.mapjs.LatLngModel
import com.quick.ui.base.IBaseActivity
import com.quick.ui.user.MessageMainViewModel
import com.quick.ui.web.mapweb.MapWebFragment
import com.quick.utils.DateUtil
import kotlinx.android.synthetic.main.activity_message_map.*

import kotlin.jvm.JvmField

/**
 * 触发点地图
 */
@Route(path = "/route/home/message_map")
class MessageMapActivity : IBaseActivity<MessageMainViewModel>() {

    companion object {
        /**
         * Compile-time switch. When true, onCreate adds the web map fragment and posts the car
         * position to it, alongside the native map.
         */
        const val IS_WEB_MAP = true
    }

    lateinit var aMap: AMap
    @Autowired(name = "KEY_FIELD")
    @JvmField
    var carLatLng: LatLng? = null
    private var carMarker: Marker? = null
    @Autowired(name = "KEY_DATA")
    @JvmField
    var dateTime: Long = 0
    @Autowired(name = "KEY_TITLE")
    @JvmField
    var titleName: String = ""
    @Autowired(name = "KEY_ADDRESS")
    @JvmField
    var addressText: String = ""

    /**
     * This is replaced by the fragment found under its class-name tag after recreation, so
     * sendToJs targets the instance that is attached.
     */
    private var mapWebFragment: MapWebFragment = MapWebFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_map)
        mapView.onCreate(savedInstanceState)
        initViewModel(MessageMainViewModel::class.java)
        mToolbar?.setTitle("触发地点")
        initMap()
        if (IS_WEB_MAP) {
            initFragment()
        }
        titleStr.text = "${titleName ?: ""}"
        date.text = "${DateUtil.formatDate(dateTime) ?: ""}"
        address.text = "${addressText ?: ""}"
        addCarMarker()
        if (IS_WEB_MAP) {
            // When the web map is on, a position must have been supplied under KEY_FIELD, because
            // of the non-null assertion.
            sendCarLocation(carLatLng!!)
        }
    }

    private fun initFragment() {
        val bundle = Bundle()
        bundle.putString("url", "http://map.example/" + "remind.html")
        bundle.putBoolean("fitsSystemWindows", false)
        // Arguments are set before the lookup. If a restored fragment exists, it is kept and this
        // new instance is never added.
        mapWebFragment.arguments = bundle
        val restored = (supportFragmentManager.findFragmentByTag(MapWebFragment::class.java.name) as? MapWebFragment)
        // Committing with allowed state loss lets the add go through even if the state is already
        // saved.
        if (restored != null) mapWebFragment = restored
        else supportFragmentManager.beginTransaction()
                .add(R.id.messageFragmentContainer, mapWebFragment, MapWebFragment::class.java.name)
                .commitAllowingStateLoss()
    }

    /**
     * 初始地图
     */
    private fun initMap() {
        aMap = mapView.map
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
    }

    /**
     * 添加车标记
     */
    private fun addCarMarker() {
        carMarker?.remove()
        carLatLng?.let {
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
            carMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(carLatLng).infoWindowEnable(true).autoOverturnInfoWindow(false).draggable(true))
            moveCarCamera()
        }
    }

    /**
     * 通知车辆位置
     */
    private fun sendCarLocation(mLatLng: LatLng) {
        // The method name tells the page which handler to run, and data carries the latitude and
        // longitude.
        val jsReq = BaseJsReq<LatLngModel>()
        jsReq.method = "sendMsgCarLocation"
        jsReq.data = LatLngModel(mLatLng.latitude, mLatLng.longitude)
        // Give the web map time to load before posting the location
        Handler().postDelayed({
            // The Handler is created on the thread running onCreate, so this call runs on that
            // thread's looper 800 ms later.
            mapWebFragment.sendToJs(GsonUtil.toRAWJson(jsReq))
        }, 800L)
    }

    /**
     * 移动地图到车辆位置
     */
    private fun moveCarCamera() {
        // Centres on the car at zoom level 15 without animation.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(cameraUpdate)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // MapView keeps its own state, so it must receive the same bundle the activity saves.
        mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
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
