/*
 * Shows where one message was triggered. It reads a message id from the launching intent, asks
 * MessageMainViewModel for that message's detail, and fills the title, date and address views from
 * the first returned entry. It also places a car marker on the AMap map and centres the camera on
 * it. The observer registered in onCreate handles every later response, so onNewIntent only has to
 * request again with the new id. initMap must run before any response is drawn, and the activity
 * forwards each lifecycle callback to mapView.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.ui.user.MessageMainViewModel
import com.quick.utils.DateUtil
import kotlinx.android.synthetic.main.activity_message_map.*

/**
 * 触发点详情
 */
class MessageDetailActivity : IBaseActivity<MessageMainViewModel>() {


    // Assigned in initMap from mapView, and read by addCarMarker and moveCarCamera, so initMap
    // must run before the first response is drawn.
    lateinit var aMap: AMap
    // Position from the latest response. It is null when the location is missing or either
    // coordinate is exactly 0.0.
    var carLatLng: LatLng? = null
    // Kept so the previous marker can be removed before a new one is added, leaving at most one
    // car marker on the map.
    private var carMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_map)
        // The map view must get the saved state here before initMap reads its map.
        mapView.onCreate(savedInstanceState)
        val messageId = intent.getStringExtra("KEY_ID")
        initViewModel(MessageMainViewModel::class.java)
        mToolbar?.setTitle("触发地点")
        initMap()
        mViewModel.getMessageDetail(messageId)
        mViewModel.messageDetailLiveData.observe(this, Observer { response ->
            if (isSuccess(response)) {
                val messageList = response?.data?.entries
                // Only the first entry is shown. An empty or missing list leaves every view and
                // the marker as they were.
                if (!messageList.isNullOrEmpty()) {
                    val messageBean = response?.data?.entries!![0]
                    titleStr.text = messageBean.type ?: ""
                    // A zero timestamp is not formatted, and the date view keeps its previous
                    // text.
                    if (messageBean.trigger_at != 0L) {
                        date.text = DateUtil.formatDate(messageBean.trigger_at).toString()
                    }
                    address.text = messageBean.address ?: ""
                    val lat = messageBean.location?.lat
                    val lon = messageBean.location?.lon

                    // Example: lat 31.2 with lon 0.0 yields null, so addCarMarker removes any old
                    // marker and adds none.
                    carLatLng = if (lat != null && lon != null && lat != 0.0 && lon != 0.0) {
                        LatLng(lat, lon)
                    } else {
                        null
                    }
                    addCarMarker()
                }
            } else {
                errorNoLoading(response)
            }
        })
    }

    // Reuses this activity. setIntent makes later intent reads see the new id, and the observer
    // from onCreate draws the new response.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            val messageId = intent.getStringExtra("KEY_ID")
            mViewModel.getMessageDetail(messageId)
        }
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
        // Removal runs even when the new position is null, so a response without a location clears
        // the old marker.
        carMarker?.remove()
        carLatLng?.let {
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
            // The marker uses the car icon, allows its info window and can be dragged by the user.
            carMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(carLatLng).infoWindowEnable(true).autoOverturnInfoWindow(false).draggable(true))
            moveCarCamera()
        }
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
