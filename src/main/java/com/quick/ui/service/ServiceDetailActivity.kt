/*
 * Shows one help-request record: the routed id selects which record to fetch, and the routed
 * status decides whether a share menu appears. The view model's detailLiveData delivers the
 * record, and analysisDetailData writes it into the views, the deal-info list and a car marker on
 * an AMap map. The record is kept in serviceDetailBean, so the share action can later combine it
 * with text already on screen. initMap runs after mapView.onCreate and assigns aMap, which
 * addCarMarker needs. Each activity lifecycle call is passed on to mapView.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.utils.DateUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_service_detail.*

@Route(path = "/route/service/service_detail")
class ServiceDetailActivity : IBaseActivity<ServiceRecordViewModel>() {
    private val adapter by lazy {
        ItemDealInfoAdapter()
    }

    // Null until the first successful result; if share is tapped before then, the shared time and
    // image are empty.
    private var serviceDetailBean: ServiceDetailResp? = null
    // Tracks whether visibleLayout is shown; each arrow click flips it together with the arrow's
    // rotation.
    private var isExpand = false

    lateinit var aMap: AMap
    // Kept so that a later result can remove the old marker rather than add a second one.
    private var carMarker: Marker? = null
    private var carLatLng: LatLng? = null

    // An empty or null value means onCreate requests nothing.
    @Autowired(name = "KEY_VALUE")
    @JvmField
    var id: String? = ""

    // Read in onCreate, so it must already hold the routed value when that check runs.
    @Autowired(name = "KEY_CODE")
    @JvmField
    var statusInt: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_detail)
        initViewModel(ServiceRecordViewModel::class.java)
        mToolbar?.setTitle("求助记录详情")
        // Status 3, which the record's status codes call ended, is the only value that adds the
        // share menu.
        if (statusInt == 3) {
            mToolbar?.inflateMenu(R.menu.share_menu)
            mToolbar?.setOnMenuItemClickListener { _ ->
                val times = if (serviceDetailBean?.complete != null)
                    DateUtil.formatDate(serviceDetailBean?.complete!!, "yyyy-MM-dd HH:mm") ?: ""
                else
                    ""
                // Only the first module image is shared; a null or empty list gives an empty URL.
                val imageUrl = if (!serviceDetailBean?.moduleImages.isNullOrEmpty())
                    serviceDetailBean?.moduleImages!![0]
                else
                    ""

                // Car name, date and address are read from the views at tap time; the last flag is
                // false only for type 1.
                val shareEntity = ShareInfoEntity(
                        carName.text.toString(),
                        applyDate.text.toString(),
                        imageUrl,
                        address.text.toString(),
                        times,
                        serviceDetailBean?.type != 1
                )
                ARouter.getInstance()
                        .build("/route/service/service_share")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withParcelable("KEY_DATA", shareEntity)
                        .navigation(this)
                // Returning true marks the menu click as handled.
                true
            }
        }

        // The map view gets its saved state before initMap reads the map from it.
        mapView.onCreate(savedInstanceState)
        initMap()
        list.adapter = adapter
        // The view toggles between collapsed (arrow at 0 degrees, layout gone) and expanded (arrow
        // at 180 degrees, layout visible).
        bindUi(RxUtil.clickNoEnable(btnArrow), Consumer {
            if (isExpand) {
                arrow.rotation = 0f
                visibleLayout.visibility = View.GONE
                isExpand = false
            } else {
                arrow.rotation = 180f
                visibleLayout.visibility = View.VISIBLE
                isExpand = true
            }
        })
        // A successful response with null data is ignored; any unsuccessful response goes to
        // errorNoLoading.
        mViewModel.detailLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.let { it1 -> analysisDetailData(it1) }
            } else {
                errorNoLoading(it)
            }
        })

        if (!TextUtils.isEmpty(id)) {
            setProgressVisible(true)
            mViewModel.getServiceDetail(id!!)
        }
    }

    // Fills every view from the record and stores it for the share menu; the marker step runs last
    // and may return early.
    private fun analysisDetailData(it: ServiceDetailResp) {
        this.serviceDetailBean = it

        // Any type other than 1 shows the theft text, and any status other than 1 or 2 shows the
        // processed text.
        titleName.text = if (it.type == 1) "碰撞协助救援服务" else "被盗协助找回服务"
        val statusStr = if (it.status == 1) "处理中" else if (it.status == 2) "已挂起" else "已处理"
        status.text = statusStr
        // Statuses 1 and 2 get the yellow background, and every other status gets green.
        if (it.status == 1 || it.status == 2) {
            status.setBackgroundResource(R.drawable.selector_btn_yellow)
        } else {
            status.setBackgroundResource(R.drawable.selector_btn_green)
        }

        // A brand B with plate P gives "B(P)"; a plate alone gives "(P)"; with neither, the name
        // is empty.
        val builder = StringBuilder("")
        if (!TextUtils.isEmpty(it.brandName)) {
            builder.append("${it.brandName}")
        }
        if (!TextUtils.isEmpty(it.licenseNumber)) {
            builder.append("(${it.licenseNumber})")
        }
        carName.text = builder
        //时间
        applyDate.text = DateUtil.formatDate(it.applicationTime, "yyyy-MM-dd HH:mm") ?: ""
        address.text = it.address ?: ""

        remark.text = it.applicationRemake ?: ""

        //更新处理信息
        adapter.setNewData(it.remakeList)

        // A zero in either coordinate counts as no location, so no marker is placed and any
        // earlier marker stays.
        if (it.locationLat == 0.0 || it.locationLon == 0.0) {
            return
        } else {
            carLatLng = LatLng(it.locationLat, it.locationLon)
            addCarMarker()
        }
    }

    private fun addCarMarker() {
        // Removing the previous marker first keeps at most one car marker when results arrive more
        // than once.
        carMarker?.remove()
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
        carMarker = aMap.addMarker(
                MarkerOptions().apply {
                    this.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    this.position(carLatLng)
                    this.infoWindowEnable(true)
                    this.autoOverturnInfoWindow(false)
                    this.draggable(true)
                })

        moveCarCamera()
    }

    private fun moveCarCamera() {
        // Centres on the car at zoom level 15 with no animation.
        var update = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(update)
    }

    private fun initMap() {
        aMap = mapView.map
        aMap.uiSettings.isZoomControlsEnabled = false
        //隐藏定位按钮
        aMap.uiSettings.isMyLocationButtonEnabled = false
    }

    // These overrides forward each event to mapView after the superclass call, so the map saves,
    // pauses, resumes and is destroyed along with the activity.
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy()
    }
}
