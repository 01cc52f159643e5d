/*
 * Shows the cities from the view model's reply on a map and sends the same list to an embedded web
 * page. For each city it adds a marker at the district center and draws the district's boundary
 * polygons. initData asks the view model for data, and initObserver stores the reply in
 * lightChinaList, then starts findCityDistrict. findCityDistrict and onDistrictSearched run one
 * search at a time, using mPosition as the cursor and collecting centers in centerList. When the
 * cursor passes the end, a LightChinaCompleteEvent is posted, and onEvent fits the camera around
 * all collected centers.
 */
package com.quick.ui.light

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.os.Handler
import cn.i9i9.util.GsonUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.district.DistrictItem
import com.amap.api.services.district.DistrictResult
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.district.DistrictSearchQuery
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.LightChinaActivityBinding
import com.quick.entity.LightChinaResp
import com.quick.entity.mapjs.BaseJsReq
import com.quick.event.LightChinaCompleteEvent
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.web.mapweb.MapWebFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    desc   : 点亮中国
 */
@Route(path = "/route/helper/light_china")
class LightChinaActivity : IBaseActivity<LightChinaViewModel>(), DistrictSearch.OnDistrictSearchListener, IBaseFunction {
    companion object {
        /**
         * When false, onCreate skips the MapView setup, the web fragment and the request made from
         * initFragment, and the observer neither searches cities nor messages the web page.
         */
        const val IS_WEB_MAP = true
    }


    /**
     * Assigned in initMap only, so onEvent and onDistrictSearched depend on IS_WEB_MAP having let
     * initMap run.
     */
    private lateinit var aMap: AMap
    /**
     * Bound to the layout; the observer writes the day and city counts into it.
     */
    private lateinit var lightChinaModel: LightChinaModel
    /**
     * Created once on first use and shared by every marker; only its position changes before each
     * addMarker.
     */
    private var markerOption: MarkerOptions? = null

    private var hasMoveCamera: Boolean = false
    private var mapWebFragment = MapWebFragment()
    private val testCity = arrayOf("成都市", "昆明", "太原", "重庆")
    /**
     * Index of the city being searched; starting at -1 lets the first increment in
     * findCityDistrict select index 0.
     */
    private var mPosition = -1
    /**
     * Centers gathered across all searches; onEvent builds the camera bounds from them.
     */
    private val centerList = ArrayList<LatLng>()
    /**
     * Cities from the latest reply, searched in list order by findCityDistrict.
     */
    private var lightChinaList = ArrayList<LightChinaResp.CitysBean>()

    /**
     * Runs on the main thread once the search chain ends. After 666 ms it returns early if the
     * activity is finishing or no center was found. Otherwise it animates the camera to a box
     * around every center with 300 px padding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LightChinaCompleteEvent) {
        Handler().postDelayed({
            if (this.isFinishing) {
                return@postDelayed
            }

            if (centerList.isNotEmpty()) {
                val boundsBuilder = LatLngBounds.builder()
                for (latLong: LatLng in centerList) {
                    boundsBuilder.include(latLong)
                }
                //根据多个点构建LatLngBounds
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 300))
            }

        }, 666)
    }

    /**
     * MapView.onCreate must run before initMap reads the map, and initMap runs before
     * initFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding: LightChinaActivityBinding = LightChinaActivityBinding.inflate(layoutInflater)
        lightChinaModel = LightChinaModel()
        dataBinding.model = lightChinaModel
        dataBinding.lifecycleOwner = this
        setContentView(dataBinding.root)
        initViewModel(LightChinaViewModel::class.java)
        findViewById<Toolbar>(R.id.toolbar)?.setTitle("点亮中国")

        // Both counts start at 0, so the bound views show 0 until a reply arrives.
        lightChinaModel.dayCount.value = 0
        lightChinaModel.cityCount.value = 0

        if (IS_WEB_MAP) {
            findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
            initMap()
            initFragment()
        }

        initImmersionBar()

        //点击事件
        onClickListener()

        //观察者
        initObserver()

    }

    /**
     * After recreation, the fragment manager already holds a fragment under this tag, so it is
     * reused rather than added a second time. The field's fresh fragment is then dropped. Ends
     * with the first of two data requests.
     */
    private fun initFragment() {
        kotlin.run {
            val webUrl = "http://map.example/"
            val bundle = Bundle()
            // The page name is appended to the base address and passed to the fragment under the
            // "url" key.
            bundle.putString("url", "$webUrl${"mark.html"}")

            mapWebFragment.arguments = bundle
            val restored = (supportFragmentManager.findFragmentByTag(MapWebFragment::class.java.name) as? MapWebFragment)
            if (restored != null) mapWebFragment = restored
            else supportFragmentManager
                    .beginTransaction()
                    .add(R.id.lightFragmentContainer, mapWebFragment, MapWebFragment::class.java.name)
                    .commitAllowingStateLoss()
        }

        initData()

    }

    /**
     * 初始化地图，加载完成后设置地图样式并请求数据
     */
    private fun initMap() {
        val minZoom = 4F
        val maxZoom = 8F

        aMap = findViewById<MapView>(R.id.mapView).map.also {
            it.setOnMapLoadedListener {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(4.0f))
                aMap.mapType = 3
                aMap.showMapText(true)
                aMap.setMinZoomLevel(minZoom)
                aMap.setMaxZoomLevel(maxZoom)
                aMap.uiSettings.also { settings ->
                    settings.isTiltGesturesEnabled = false
                    settings.isRotateGesturesEnabled = false
                    settings.isZoomControlsEnabled = false
                    settings.isMyLocationButtonEnabled = false
                }

                setProgressVisible(true)
                initData()
            }
        }
    }

    /**
     * 开始查询城市的点亮信息
     */
    private fun findCityDistrict() {
        mPosition++
        if (mPosition >= lightChinaList.size) {
            EventBus.getDefault().post(LightChinaCompleteEvent())
            return
        }

        val cityBean: LightChinaResp.CitysBean = lightChinaList[mPosition]

        //行政区域查询条件（关键字、查询类型）
        val districtSearch = DistrictSearch(applicationContext)
        val query: DistrictSearchQuery = DistrictSearchQuery().apply {
            keywords = cityBean.city
            // Boundary data is requested here because onDistrictSearched reads districtBoundary()
            // from the result.
            isShowBoundary = true
        }

        //设置查询条件
        districtSearch.query = query

        //设置查询结果监听
        districtSearch.setOnDistrictSearchListener(this)

        //开始搜索
        districtSearch.searchDistrictAsyn()
    }

    /**
     * Only error code 1000 counts as success, and only the first district item is used. A found
     * center gets a marker. Boundaries are parsed on IO and their polygons added on the UI thread,
     * then the next city is searched. With no item, the next city is searched at once. Other codes
     * show a toast, and this branch starts no further search.
     */
    override fun onDistrictSearched(districtResult: DistrictResult?) {
        if (districtResult != null && districtResult.district != null) {
            //错误码
            if (districtResult.aMapException != null && districtResult.aMapException.errorCode == 1000) {
                //查询结果
                val districtItem: DistrictItem? = districtResult.district.getOrNull(0)
                if (districtItem != null) {
                    val latLonPoint: LatLonPoint? = districtItem.center
                    if (latLonPoint != null) {
                        val latLng = LatLng(latLonPoint.latitude, latLonPoint.longitude)
                        centerList.add(latLng)

                        if (markerOption == null) {
                            markerOption = MarkerOptions().also {
                                it.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_city_marker))
                            }
                        }

                        // The shared options object takes the new position just before each
                        // addMarker call.
                        markerOption?.position(latLng)
                        aMap.addMarker(markerOption)
                    }


                    //显示行政区边界
                    CoroutineScope(Dispatchers.IO).launch {
                        // Each string is one ring and becomes its own polygon.
                        val split: Array<String>? = districtItem.districtBoundary()
                        if (split != null && split.isNotEmpty()) {
                            //获取边界坐标点，就可以画多边形了
                            for (item: String in split) {
                                //格式为："经度,纬度;经度,纬度;......"
                                val oneBoundary = item.split(";").toTypedArray()
                                val options = PolygonOptions()
                                var fistLatLng: LatLng? = null
                                var isFirst = true
                                for (oneBoundaryPoints: String in oneBoundary) {
                                    // Each point is "lng,lat", so index 1 is latitude. Example:
                                    // "104.1,30.6" becomes LatLng(30.6, 104.1).
                                    val oneBoundaryPointsSplit = oneBoundaryPoints.split(",").toTypedArray()

                                    if (isFirst) {
                                        fistLatLng = LatLng(oneBoundaryPointsSplit[1].toDouble(), oneBoundaryPointsSplit[0].toDouble())
                                        isFirst = false
                                    }
                                    options.add(LatLng(oneBoundaryPointsSplit[1].toDouble(), oneBoundaryPointsSplit[0].toDouble()))
                                }
                                // Repeating the first point at the end closes the ring.
                                fistLatLng?.let {
                                    options.add(it)
                                }

                                options.apply {
                                    strokeWidth(5f)
                                    strokeColor(-0xc9993b)
                                    fillColor(-0xd0ae5f)
                                }
                                runOnUiThread { aMap.addPolygon(options) }
                            }
                        }

                        //查询下一个城市
                        runOnUiThread { findCityDistrict() }

                    }

                } else {
                    // No district item, so the chain continues straight to the next city.
                    findCityDistrict()
                }
            } else {
                if (districtResult.aMapException != null) {
                    ToastUtils.showLong(this, districtResult.aMapException.errorCode.toString())
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // The MapView must receive each activity lifecycle call; this and the following overrides
        // forward them.
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)

    }

    override fun onResume() {
        super.onResume()

        findViewById<MapView>(R.id.mapView).onResume()

    }

    override fun onPause() {
        super.onPause()

        findViewById<MapView>(R.id.mapView).onPause()

    }

    override fun onDestroy() {
        super.onDestroy()

        findViewById<MapView>(R.id.mapView).onDestroy()

    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .fullScreen(false)
                .init()
    }

    /**
     * A successful reply with no data resets both counts to 0 and stops there. Otherwise it sets
     * the counts and replaces the city list. It then restarts the search walk and sends the list,
     * or an empty list, to the web page.
     */
    override fun initObserver() {
        mViewModel.lightChinaInfoData.observe(this, Observer { it ->
            if (isSuccess(it)) {
                it?.data.let { data ->
                    if (data == null) {
                        lightChinaModel.dayCount.value = 0
                        lightChinaModel.cityCount.value = 0
                        // Exits the observer lambda, so no search or web message follows.
                        return@Observer
                    }

                    lightChinaModel.dayCount.value = data.subDate
                    lightChinaModel.cityCount.value = data.cityCount

                    // The data is asked for twice (initFragment and the map-loaded callback), so
                    // each reply replaces the list.
                    lightChinaList.clear()
                    data.citys?.also { data ->
                        lightChinaList.addAll(data)
                    }

                    if (IS_WEB_MAP) {
                        // The walk continues from the current mPosition value.
                        findCityDistrict()
                        if (lightChinaList.size > 0) {
                            sendLightCity(lightChinaList)
                        } else {
                            sendLightCity(emptyList())
                        }

                    }

                }

            } else {
                // Failed replies are handed to errorNoLoading.
                errorNoLoading(it)
            }
        })
    }

    override fun onClickListener() {
    }

    /**
     * Sets the view model's trigger; called from both initFragment and the map-loaded callback.
     */
    override fun initData() {
        mViewModel.getLightChinaInfo()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Wraps the list in a request named "sendLightCity" and serialises it with GsonUtil. The JSON
     * is passed to the fragment's sendToJs after a 600 ms delay.
     */
    private fun sendLightCity(lightChinaList: List<LightChinaResp.CitysBean>) {
        val baseJsReq = BaseJsReq<List<LightChinaResp.CitysBean>>()
        baseJsReq.method = "sendLightCity"
        baseJsReq.data = lightChinaList
        Handler().postDelayed({
            mapWebFragment.sendToJs(GsonUtil.toRAWJson(baseJsReq))
        }, 600)
    }


}
