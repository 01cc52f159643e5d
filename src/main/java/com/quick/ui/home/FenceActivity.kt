/*
 * Shows a map for the current vehicle with its position, the user's position and one marker per
 * safe area, and lets the user open screens to list, add or edit those areas. Each resume runs
 * initData, which places the car marker and asks FenceViewModel for the areas. The observer on
 * safetyAreaLiveData then replaces the fence markers and areasBeans. Fence markers carry their
 * area id as title, which is how onMarkerClick finds the area to edit. The index and model
 * counters hold the camera framing and map type chosen through the two toggle controls.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.quick.R
import com.quick.entity.AreasBean
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseMapActivity
import com.quick.utils.BitMapUtils
import com.quick.utils.storage.SharedPreferenceManager

import io.reactivex.functions.Consumer

/**
 * Registered with ARouter under this path, so other screens open it by path string rather than by
 * class.
 */
@Route(path = "/route/home/fence")
class FenceActivity: IBaseMapActivity<FenceViewModel>() {

    /**
     * Read before the layout is set and read again in initData if still null; its id keys both the
     * area request and the list route.
     */
    private var vehicle: Vehicle? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_fence
    }

    override fun getMvMain(): MapView {
        return findViewById(R.id.mapView)
    }

    override fun onSetContentViewBefore() {
        vehicle = SDataProvider.getCurrVehicle()
    }

    override fun onSetContentViewAfter(savedInstanceState: Bundle?) {
        super.onSetContentViewAfter(savedInstanceState)

        // Runs before the observer below and before onResume calls initData, both of which use
        // mViewModel.
        initViewModel(FenceViewModel::class.java)
        mToolbar?.title = "安全区域"
        mToolbar?.inflateMenu(R.menu.list_menu)
        mToolbar?.setOnMenuItemClickListener {
            ARouter.getInstance().build("/route/home/fence_list")
                    .withTransition(R.anim.right_in,R.anim.left_out)
                    .withString("id", vehicle?.id ?: "").navigation(this)
            // Returning false reports the menu click as not consumed; the navigation has already
            // been started by then.
            false
        }

        bindUi(RxUtil.click(findViewById<Button>(R.id.btnAdd)), Consumer {
           // The limit of 10 matches the "n/10" counter on the button; areasBeans only changes
           // when the observer receives a response, so the count is the last loaded one.
           if (areasBeans.size<10){
               ARouter.getInstance().build("/route/home/add_fence")
                       .withTransition(R.anim.right_in,R.anim.left_out)
                       .withBoolean("isAdd",true)
                       .navigation(this)
           }else{
               ToastUtils.showLong(this,"最多只能添加10个安全区域")
           }
        })

        bindUi(RxUtil.click(findViewById<Button>(R.id.btnTips)), Consumer {
            ARouter.getInstance().build("/route/service/safe_tips")
                    .withTransition(R.anim.right_in,R.anim.left_out).navigation(this)
        })

        // index cycles 0 → 1 → 2 → 0 and the icon is set to match the new value: from 0 a click
        // gives 1 and frames the user, the next gives 2 and frames the car, the next gives 0 and
        // frames both.
        bindUi(RxUtil.clickNoEnable(findViewById<CardView>(R.id.changeLocLayout)), Consumer {
            if (index==0){
                findViewById<ImageView>(R.id.ImgMapLoc).setImageResource(R.mipmap.icon_map_person)
                index += 1
                move()
            }else if (index==1){
                findViewById<ImageView>(R.id.ImgMapLoc).setImageResource(R.mipmap.icon_motor)
                index += 1
                move()
            }else if (index==2){
                findViewById<ImageView>(R.id.ImgMapLoc).setImageResource(R.mipmap.icon_map_car_person)
                index = 0
                move()
            }
        })

        // model flips between normal map (0) and satellite (1); each branch sets the icon and
        // moves model to the other value.
        bindUi(RxUtil.clickNoEnable(findViewById<LinearLayout>(R.id.modelLayout)), Consumer {
            if (model==0){
                aMap.mapType = AMap.MAP_TYPE_SATELLITE
                findViewById<ImageView>(R.id.iv_map_mode).setImageResource(R.mipmap.icon_map_model_on)
                model = +1
            }else if (model == 1){
                aMap.mapType = AMap.MAP_TYPE_NORMAL
                findViewById<ImageView>(R.id.iv_map_mode).setImageResource(R.mipmap.icon_map_model)
                model = 0
            }
        })

        (mViewModel).safetyAreaLiveData.observe(this, Observer {
            if (isSuccess(it)){
                if (!it?.data.isNullOrEmpty()){
                    // Only entries whose type is "FENCE" count, and only the first such entry's
                    // qualifier areas are drawn.
                    val filter = it?.data!!.filter { it.type=="FENCE" }
                    if (!filter.isNullOrEmpty()){
                        // Old markers are taken off the map before the list is cleared, so a
                        // refresh does not leave duplicate pins behind.
                        for (marker in fenceMarkerList){
                            marker.remove()
                        }
                        fenceMarkerList.clear()
                        areasBeans.clear()
                        // When the areas are null or are not a mutable list of AreasBean, an empty
                        // list is used and the counter reads 0/10.
                        areasBeans = (filter[0].qualifier?.areas as? MutableList<AreasBean>) ?: mutableListOf()
                        for (areasBean in areasBeans){
                            addFenceMarker(areasBean)
                        }
                        findViewById<Button>(R.id.btnAdd).text = "新增安全区域  ${areasBeans.size}/10"
                    }else{
                        findViewById<Button>(R.id.btnAdd).text = "新增安全区域  0/10"
                        fenceMarkerList.forEach { marker -> marker.remove() }
                        fenceMarkerList.clear()
                        areasBeans = mutableListOf()
                        // With no areas the camera still frames the car and user positions.
                        moveBothCamera()
                        ToastUtils.showShort(this,"暂无安全区域")
                    }
                }else{
                    findViewById<Button>(R.id.btnAdd).text = "新增安全区域  0/10"
                    fenceMarkerList.forEach { marker -> marker.remove() }
                    fenceMarkerList.clear()
                    areasBeans = mutableListOf()
                    moveBothCamera()
                    ToastUtils.showShort(this,"暂无安全区域")
                }
            }else{
                errorNoLoading(it)
            }
        })
    }

    /**
     * Fence markers link back to these entries through their title, which holds the area id.
     */
    private var areasBeans: MutableList<AreasBean> = mutableListOf()
    /**
     * Camera framing mode used by move: 0 both, 1 user, 2 car.
     */
    private var index = 0
    /**
     * Map type state: 0 normal, 1 satellite.
     */
    private var model = 0

    override fun onFirstLocationAfter() {

    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        if (!TextUtils.isEmpty(marker?.title)){
            // Only fence markers get a title, so the car and user markers fail the empty check
            // above and open nothing.
            var msg = areasBeans.find { marker?.title == it.id }
            if (msg!=null){
                val id = msg.id
                // Opens the same editor as the add button, but with isAdd false plus the area id
                // and its motion list.
                ARouter.getInstance().build("/route/home/add_fence")
                        .withTransition(R.anim.right_in,R.anim.left_out)
                        .withBoolean("isAdd",false)
                        .withString("areaId",id ?: "")
                        .withStringArrayList("motion",msg.motion as ArrayList<String>?)
                        .navigation(this)
            }
            // Returns false whether or not a fence matched.
            return false
        }
        return false
    }

    private fun addFenceMarker(areasBean: AreasBean){
        // The centre latitude and longitude are asserted non-null, so an area without a centre
        // throws here.
        val lat = areasBean.area?.centre?.lat!!
        val lon = areasBean.area?.centre?.lon!!
        val lng = LatLng(lat,lon)
        val bitmap = BitMapUtils.getBitmap(this,R.drawable.vector_fence)
        val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(lng)
                .infoWindowEnable(false)
                .draggable(true)
        val marker = aMap.addMarker(markerOptions)
        marker.title = areasBean.id
        fenceMarkerList.add(marker)
        // Called once per area, so n areas reframe the camera n times; the framing covers only the
        // car and user positions, not the fences.
        moveBothCamera()
    }

    private var carLatLng:LatLng? = null
    private var carMarker: Marker? = null
    private var myLatLng:LatLng? = null
    private var myMarker: Marker? = null
    private val fenceMarkerList = mutableListOf<Marker>()

    /**
     * Runs on every resume, so returning from the add or edit screen reloads the areas.
     */
    private fun initData(){
        if (vehicle==null){
            vehicle = SDataProvider.getCurrVehicle()
        }
        // A latitude or longitude that is null or exactly 0.0 counts as no position: a toast is
        // shown, no car marker is drawn and carLatLng keeps any earlier value.
        if (vehicle?.condition?.location?.lat!=null&&vehicle?.condition?.location?.lat!=0.0&&
                vehicle?.condition?.location?.lon!=null&&vehicle?.condition?.location?.lon!=0.0){
            carLatLng = LatLng(vehicle?.condition?.location?.lat ?: 0.0,vehicle?.condition?.location?.lon ?: 0.0)
            addCarMarker()
        }else{
            ToastUtils.showShort(this,"暂时没有获取到车辆位置")
        }
        moveBothCamera()
        // The progress indicator is shown before the request; the observer's handlers are left to
        // deal with it.
        setProgressVisible(true)
        // The vehicle id is asserted non-null; a missing vehicle throws here.
        mViewModel.getSafetyArea(vehicle?.id!!)
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Lets only the first onMyLocationChange reframe the camera, so later position updates do not
     * keep moving the view.
     */
    private var isFirstPosi = true

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // An AMapLocation errorCode of 0 means the fix succeeded; only then is the fix
            // forwarded and the user marker redrawn.
            if (aMapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                onLocationChangedListener.onLocationChanged(aMapLocation)// 显示系统小蓝点
                myLatLng = LatLng(aMapLocation.latitude,aMapLocation.longitude)
                addPersonMarker(myLatLng!!)
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo)
                ToastUtils.showLong(this,"定位失败")
            }
        } else {
            ToastUtils.showLong(this,"定位失败")
        }
    }

    override fun onMyLocationChange(location: Location?) {
        super.onMyLocationChange(location)
        // The location is asserted non-null before its coordinates are read.
        myLatLng = LatLng(location!!.latitude,location.longitude)
        addPersonMarker(myLatLng!!)
        if (isFirstPosi){
            moveBothCamera()
            isFirstPosi = false
        }
    }

    /**
     * The old user marker is always removed, but a new one is added only when a stored marker
     * bitmap exists; myLatLng is still updated, so camera framing works either way.
     */
    private fun addPersonMarker(mLatLng: LatLng){
        myMarker?.remove()
        val bitMap: Bitmap? = SharedPreferenceManager.instance.getMarkerBitMap()
        if (bitMap!=null){
            val markerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitMap))
                    .position(mLatLng)
                    .infoWindowEnable(false)
                    .draggable(true)
            myMarker = aMap.addMarker(markerOptions)
        }
    }

    /**
     * Replaces the car marker at carLatLng, which initData sets just before calling this.
     */
    private fun addCarMarker(){
        carMarker?.remove()
        val carMarkerBitmap= BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)
        var markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(carMarkerBitmap))
                .position(carLatLng)
                .infoWindowEnable(false)
                .draggable(true)
        carMarker = aMap.addMarker(markerOptions)
        moveBothCamera()
    }

    /**
     * Any index other than 0, 1 or 2 leaves the camera where it is.
     */
    private fun move(){
        if (index==0){
            moveBothCamera()
        }else if (index==1){
            movePersonCamera()
        }else if (index==2){
            moveCarCamera()
        }
    }

    /**
     * Returns without moving when there is no car position; otherwise centres on it at zoom level
     * 15.
     */
    private fun moveCarCamera(){
        val latLng = carLatLng ?: return
        val update= CameraUpdateFactory.newLatLngZoom(latLng, 15F)
        aMap.moveCamera(update)
    }

    private fun movePersonCamera(){
        val latLng = myLatLng ?: return
        val update= CameraUpdateFactory.newLatLngZoom(latLng, 15F)
        aMap.moveCamera(update)
    }

    /**
     * With only one position known it centres on that one; with neither, movePersonCamera returns
     * without moving. With both, the bounds are fitted with 300 pixels of padding.
     */
    private fun moveBothCamera(){
        if (carLatLng==null){
            movePersonCamera()
        }else if (myLatLng==null){
            moveCarCamera()
        }else{
            val builder = LatLngBounds.builder()
            builder.include(carLatLng).include(myLatLng)
            val update= CameraUpdateFactory.newLatLngBounds(builder.build(),300)
            aMap.moveCamera(update)
        }
    }

}
