/*
 * Lets the user place or edit a circular vehicle fence by panning and zooming a map under a fixed
 * on-screen ring, whose real-world radius is recomputed on each camera change. After the first
 * location fix the current vehicle is read, its safety areas are fetched, and the other fences of
 * the first FENCE entry are drawn as markers, while the edited fence is dropped from the list and
 * framed by the camera. Saving sends the map centre and radius through addArea or editArea. On
 * success the returned id, together with the IN/OUT switch states, is appended to fenceList, the
 * whole list is bound to the vehicle through addFence, and the screen closes once that succeeds.
 * Deletion and the view, zoom and map-type buttons work on the same map and view model.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.AreaBean
import com.quick.entity.AreasBean
import com.quick.entity.CentreBean
import com.quick.entity.IdStrBean
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseMapActivity
import com.quick.utils.BitMapUtils
import com.quick.utils.MapUtil
import com.quick.utils.storage.SharedPreferenceManager

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_add_fence.*

@Route(path = "/route/home/add_fence")
class AddFenceActivity : IBaseMapActivity<FenceViewModel>() {
    /**安全区域半径(像素)**/
    private var RAIL_RADIUS = 0

    // Fence bindings of the vehicle other than the one being edited; both addFence calls pass this
    // whole list, so every binding that should stay on the vehicle has to be in it.
    private var fenceList: MutableList<AreasBean> = ArrayList()
    // Current vehicle, set only in onFirstLocationAfter; until then the area bean gets a null
    // vehicle id and the bind step stops with a toast.
    private var vehicle: Vehicle? = null
    @JvmField @Autowired(name = "areaId")
    var areaId: String = ""
    /**我的位置marker**/
    private var myMarker: Marker? = null
    /**我的位置**/
    private var myLatLng: LatLng? = null
    /**车辆位置**/
    private var carLatLng: LatLng? = null
    /**车辆位置marker**/
    private var carMarker: Marker? = null
    // Ring radius in kilometres as shown in tv_radius; the save handler accepts 0.5 to 50 and
    // multiplies by 1000, so 1.2 is sent as 1200.
    private var radius = 0.0
    // Stored radius of the edited fence in kilometres with one decimal, e.g. 1500 m gives 1.5; it
    // is shown once so the label matches the saved value rather than the value recalculated from
    // the zoom.
    private var firstRadius = 0.0
    // While true and not adding, the next onCameraChange shows firstRadius and clears the flag;
    // showEditFence sets it again before it moves the camera.
    private var isFirst = true

    @JvmField @Autowired(name = "motion")
    var motion: ArrayList<String>? = null

    @JvmField @Autowired(name = "isAdd")
    var isAdd = false

    // Builds the toolbar, wires the clicks and registers observers for the results of requests
    // made later by onFirstLocationAfter and the click handlers.
    override fun onSetContentViewAfter(savedInstanceState: Bundle?) {
        super.onSetContentViewAfter(savedInstanceState)

        initViewModel(FenceViewModel::class.java)

        /**头部相关**/
        mToolbar?.title = if (isAdd) "新增安全区域" else "编辑安全区域"
        val menu = mToolbar?.menu
        menu!!.add(0, 0, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val btnDel = findViewById<Button>(R.id.btnDel)
        // Delete only applies to an existing fence, so it is hidden when adding.
        btnDel.visibility = if (isAdd) View.GONE else View.VISIBLE
        mToolbar?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {

                //创建新*安全区域*
                if (radius < 0.5) {
                    ToastUtils.showLong(this@AddFenceActivity, "安全区域半径不能小于500米")
                    return false
                }

                if (radius > 50) {
                    ToastUtils.showLong(this@AddFenceActivity, "安全区域半径不能大于50千米")
                    return false
                }

                // The fence centre is the map centre, the point the fixed ring is drawn around,
                // sent as GCJ-02 coordinates.
                val mapCenterPoint = MapUtil.getMapCenterPoint(findViewById(R.id.mapView))
                val bean = AreaBean().apply {
                    type = "FENCE"
                    radius = this@AddFenceActivity.radius * 1000
                    centre = CentreBean(mapCenterPoint.longitude, mapCenterPoint.latitude, "GCJ-02")
                    vehicle = IdStrBean(this@AddFenceActivity.vehicle?.id)
                }

                // An empty areaId means a new area; otherwise the existing area is updated under
                // that id.
                if (TextUtils.isEmpty(areaId)) {
                    setProgressVisible(true)
                    mViewModel.addArea(bean)
                } else {
                    setProgressVisible(true)
                    mViewModel.editArea(areaId, bean)
                }
                return true
            }
        })

        /**
         * 删除
         */
        bindUi(RxUtil.click(btnDel), Consumer {
            // With no areaId there is nothing to delete, so only a toast is shown.
            if (!TextUtils.isEmpty(areaId)) {
                MessageDialog.show(this@AddFenceActivity, "提示", "删除后无法恢复，确认删除?", "删除", "取消")
                        .setOnOkButtonClickListener(object : OnDialogButtonClickListener{
                            override fun onClick(baseDialog: BaseDialog, v: View?): Boolean {
                                setProgressVisible(true)
                                mViewModel.delFence(areaId)
                                baseDialog.doDismiss()
                                return true
                            }
                        })
                        .setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                            override fun onClick(baseDialog: BaseDialog, v: View?): Boolean {
                                baseDialog.doDismiss()
                                return true
                            }
                        })
            } else {
                ToastUtils.showShort(this@AddFenceActivity, "数据异常")
            }
        })

        /**放大地图**/
        bindUi(RxUtil.clickNoEnable(iv_add), Consumer {
            aMap.moveCamera(CameraUpdateFactory.zoomIn())
        })

        /**缩小**/
        bindUi(RxUtil.clickNoEnable(iv_reduce), Consumer {
            aMap.moveCamera(CameraUpdateFactory.zoomOut())
        })

        /**视角 车+人  车  人**/
        bindUi(RxUtil.clickNoEnable(changeLocLayout),Consumer {
            // Each tap advances the view mode both → person → car → both; the icon shows the mode
            // just chosen and move() applies it.
            if (index == 0) {
                ImgMapLoc.setImageResource(R.mipmap.icon_map_person)
                index += 1
                move()
            } else if (index == 1) {
                ImgMapLoc.setImageResource(R.mipmap.icon_motor)
                index += 1
                move()
            } else if (index == 2) {
                ImgMapLoc.setImageResource(R.mipmap.icon_map_car_person)
                index = 0
                move()
            }
        })

        /**模式 卫星 高德**/
        bindUi(RxUtil.clickNoEnable(modelLayout),Consumer {
            // Toggles between satellite and normal map; the "on" icon marks satellite.
            if (model == 0) {
                aMap.mapType = AMap.MAP_TYPE_SATELLITE
                iv_map_mode.setImageResource(R.mipmap.icon_map_model_on)
                model += 1
            } else if (model == 1) {
                aMap.mapType = AMap.MAP_TYPE_NORMAL
                iv_map_mode.setImageResource(R.mipmap.icon_map_model)
                model = 0
            }
        })

        /**删除安全区域**/
        mViewModel.delAreaLiveData.observe(this, Observer {
            // A successful delete closes the screen.
            if (isSuccess(it)) {
                ToastUtils.showLong(this, "删除成功")
                finish()
            } else {
                errorNoLoading(it)
            }
        })

        /**新增/编辑安全区域**/
        mViewModel.addAreaLiveData.observe(this, Observer {
            if (isSuccess(it, false)) {
                // A success with null data ends here without binding.
                if (it?.data != null) {
                    // Binding needs the vehicle id, so without it the area has been created but is
                    // not bound, and progress is hidden.
                    if (TextUtils.isEmpty(vehicle?.id)){
                        setProgressVisible(false)
                        ToastUtils.showLong(this, "暂无车辆信息")
                        return@Observer
                    }
                    val areaInfoBean = it.data!!

                    // The switches decide which crossing directions the binding carries: "IN",
                    // "OUT", both or an empty list.
                    val motion = mutableListOf<String>()
                    if (tv_switch_in.isOpened) {
                        motion.add("IN")
                    }
                    if (tv_switch_out.isOpened) {
                        motion.add("OUT")
                    }

                    val areasBean = AreasBean().apply {
                        id = areaInfoBean.id
                        this.motion = motion
                    }
                    // Appended so addFence receives the existing bindings plus this one; the
                    // addFence failure handler removes it again.
                    fenceList.add(areasBean)
                    mViewModel.addFence(vehicle?.id!!, fenceList)
                }
            } else {
                errorNoLoading(it)
            }
        })
        // Same binding step as for a new area, using the id returned by editArea; the old entry
        // for areaId was already filtered out of fenceList when the areas loaded.
        mViewModel.editAreaLiveData.observe(this, Observer {
            if (isSuccess(it, false)) {
                if (it?.data != null) {
                    if (TextUtils.isEmpty(vehicle?.id)){
                        setProgressVisible(false)
                        ToastUtils.showLong(this, "保存失败，暂无车辆信息")
                        return@Observer
                    }
                    val areaInfoBean = it.data!!

                    val motion = mutableListOf<String>()
                    if (tv_switch_in.isOpened) {
                        motion.add("IN")
                    }
                    if (tv_switch_out.isOpened) {
                        motion.add("OUT")
                    }

                    val areasBean = AreasBean().apply {
                        id = areaInfoBean.id
                        this.motion = motion
                    }
                    fenceList.add(areasBean)
                    mViewModel.addFence(vehicle?.id!!, fenceList)
                }
            } else {
                errorNoLoading(it)
            }
        })
        /**安全区域绑定(更新)*/
        mViewModel.addFenceLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                ToastUtils.showLong(this@AddFenceActivity, "保存成功")
                finish()
            } else {
                // Drop the entry appended before addFence so the next save starts from the same list.
                if (isNotLoading(it) && fenceList.isNotEmpty()) fenceList.removeAt(fenceList.size - 1)
                errorNoLoading(it)
            }
        })

        // Answer to the area request made after the first location fix.
        mViewModel.safetyAreaLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val safetyBeans = it?.data
                if (safetyBeans != null && !safetyBeans.isEmpty()){
                    // Only the first FENCE entry is used; its qualifier areas become fenceList, or
                    // an empty list when they are absent or not a mutable list.
                    val tmp = it?.data!!.filter {
                        it.type.equals("FENCE")
                    }
                    if (!tmp.isEmpty()) {

                        fenceList = (tmp[0].qualifier?.areas as? MutableList<AreasBean>) ?: ArrayList()

                        /**设置位移条件*/
                        if (!TextUtils.isEmpty(areaId)) {
                            // With no match the radius becomes 0 and showEditFence(null) does
                            // nothing.
                            val currArea = fenceList.find { it ->
                                areaId == it.id
                            }
                            // Stored metres to kilometres with one decimal, e.g. 2350 gives 2.4 or
                            // 2.3 depending on the rounding in mapNumKeepOne.
                            firstRadius = MapUtil.mapNumKeepOne((currArea?.area?.radius ?: 0.0) / 1000)
                            showEditFence(currArea)

                            /**删除编辑的ID*/
                            fenceList = fenceList.filter { it ->
                                !it.id.equals(areaId)
                            } as MutableList<AreasBean>
                        }


                        // Only the remaining fences get markers; the edited one is represented by
                        // the ring itself.
                        fenceList.forEach {
                            addFenceMarker(it)
                        }
                    }
                } else{
                    ToastUtils.showLong(this@AddFenceActivity, "暂无安全区域")
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    /**编辑时位移*/
    private fun showEditFence(currArea: AreasBean?) {
        // Picks a zoom at which the fixed ring covers the stored radius. scalePerPixel is metres
        // per pixel, so RAIL_RADIUS times it is the ring's current radius in metres, and each zoom
        // step halves it. Example: ring covers 2000 m, stored radius 1000 m, log2(2) = 1, so the
        // zoom rises by one and the ring covers 1000 m. isFirst is set so the next onCameraChange
        // shows the stored radius instead of the recalculated one.
        if (currArea != null) {
            isFirst = true
            val zoom = aMap.cameraPosition.zoom
            val radius: Float = RAIL_RADIUS * aMap.scalePerPixel.toDouble().toFloat()
            val log = Math.log(radius.toDouble() / currArea.area?.radius!!) / Math.log(2.0)
            val lat = currArea.area?.centre?.lat!!
            val lon = currArea.area?.centre?.lon!!
            val latLng = LatLng(lat, lon)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (zoom + log).toFloat()))
        }
    }

    /**添加安全区域marker**/
    private fun addFenceMarker(areasBean: AreasBean) {
        // The fence centre must be present; these markers are not kept in a field, so nothing here
        // removes them.
        val mLatLng = LatLng(areasBean.area?.centre?.lat!!, areasBean.area?.centre?.lon!!)
        //自定义圆点
        val bitMap = BitMapUtils.getBitmap(this@AddFenceActivity, R.drawable.vector_fence)
        aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitMap)).position(mLatLng).infoWindowEnable(false).draggable(true))
    }

    override fun initView() {
        super.initView()
        /**设置*安全区域*半径(像素)**/
        RAIL_RADIUS = Utils.dip2px(this, 120f)
        // Presets the switches from the motion extra; values other than "IN" and "OUT" are
        // ignored.
        motion?.let {
            it.forEach {
                if (TextUtils.equals(it,"IN")) {
                    tv_switch_in.toggleSwitch(true)
                }
                if (TextUtils.equals(it,"OUT")) {
                    tv_switch_out.toggleSwitch(true)
                }
            }
        }
    }

    override fun onFirstLocationAfter() {
        // Turns off the built-in location layer; the person marker drawn in onLocationChanged
        // marks the user instead.
        aMap.isMyLocationEnabled = false
        vehicle = SDataProvider.getCurrVehicle()
        if (vehicle != null) {
            if (!TextUtils.isEmpty(vehicle?.id)) {
                setProgressVisible(true)
                mViewModel.getSafetyArea(vehicle?.id!!)
            }

            // A lat or lon of exactly 0.0 is treated as no vehicle position.
            if (vehicle?.condition != null && vehicle?.condition!!.location != null
                    && vehicle?.condition!!.location!!.lat != 0.0
                    && vehicle?.condition!!.location!!.lon != 0.0) {
                val latLng = LatLng(vehicle?.condition!!.location!!.lat, vehicle?.condition!!.location!!.lon)
                carLatLng = latLng
                addCarMarker()
            } else {
                ToastUtils.showShort(this, "暂时没有获取到车辆位置")
            }
        }
    }

    override fun getContentViewResId() = R.layout.activity_add_fence

    override fun getMvMain(): MapView {
        return findViewById(R.id.mapView)
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
        // In edit mode the first camera change after showEditFence reports the stored radius;
        // every other change recomputes it from the current scale.
        if (isFirst && !isAdd) {
            radius = firstRadius
            tv_radius.text = "${radius}km"
            isFirst = false
        } else {
            radius = MapUtil.calcRadius(aMap.scalePerPixel, RAIL_RADIUS)
            tv_radius.text = "${radius}km"
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // errorCode 0 means a valid fix; it is passed to the map's location listener and the
            // person marker is redrawn at the new position.
            if (aMapLocation.errorCode == 0) {
                onLocationChangedListener.onLocationChanged(aMapLocation)
                myLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                addPersonMarker(myLatLng!!)
            }else {

                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo)
                ToastUtils.showLong(this, "定位失败")
            }
        } else {
            ToastUtils.showLong(this, "定位失败")
        }
    }

    override fun onMyLocationChange(location: Location?) {
        super.onMyLocationChange(location)
        // Updates the position used by the camera buttons without redrawing the marker.
        myLatLng = LatLng(location!!.latitude, location!!.longitude)
    }

    /**地图位置切换(车/人)index**/
    private var index = 0
    /**地图模式(卫星/普通)**/
    private var model = 0


    /**添加自己标记**/
    private fun addPersonMarker(mLatLng: LatLng) {
        // The old marker is removed first; if no bitmap is cached, no new marker is drawn.
        myMarker?.remove()
        SharedPreferenceManager.instance.getMarkerBitMap()?.let {
            myMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(it)).position(mLatLng).infoWindowEnable(false).draggable(true))
        }
    }

    /**添加车辆marker**/
    private fun addCarMarker() {
        carMarker?.remove()
        val bitMap = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
        carMarker = aMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitMap)).position(carLatLng).infoWindowEnable(false).draggable(true))
    }

    /**地图移动**/
    private fun move() {
        // index follows the mode chosen by the view button: 0 both, 1 person, 2 car.
        if (index == 0) {
            moveBothCamera()
        } else if (index == 1) {
            movePersonCamera()
        } else if (index == 2) {
            moveCarCamera()
        }
    }

    /**跳转到车辆marker**/
    private fun moveCarCamera() {
        if (carLatLng == null) {
            ToastUtils.showShort(this, "暂时没有获取到车辆位置")
            return
        }
        // Centres on the vehicle at fixed zoom 15.
        val update = CameraUpdateFactory.newLatLngZoom(carLatLng, 15f)
        aMap.moveCamera(update)
    }

    /**跳转到个人marker**/
    private fun movePersonCamera() {
        // Does nothing until a user position is known.
        val latLng = myLatLng ?: return
        val update = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap.moveCamera(update)
    }

    /**人和车并存**/
    private fun moveBothCamera() {
        // Falls back to whichever single position is known; with both, the camera frames both with
        // 300 px padding.
        if (carLatLng == null) {
            movePersonCamera()
        } else if (myLatLng == null) {
            moveCarCamera()
        } else {
            val bounds = LatLngBounds.builder()
                    .include(carLatLng)
                    .include(myLatLng)
                    .build()
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))
        }
    }
}
