/*
 * Lets the user search places by keyword with AMap POI search and pick one, which is posted as a
 * SearchResultEvent on EventBus before the screen finishes. On creation it looks up the car whose
 * id equals carId in the stored car list and reverse-geocodes that car's position. The reply fills
 * the current-address label and may replace cityCode, which limits later searches. Each search
 * builds a fresh PoiSearch from the edit text, and its async callback fills the list adapter. The
 * locate button refetches the car list through the view model; a successful non-empty reply is
 * stored and the car position is resolved again.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.quick.R
import com.quick.entity.Vehicle
import com.quick.event.SearchResultEvent
import com.quick.ui.base.IBaseActivity
import com.quick.utils.storage.SharedPreferenceManager

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

@Route(path = "/route/service/search_address")
class SearchAddressActivity : IBaseActivity<ServiceViewModel>(), GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    @JvmField
    @Autowired(name = "KEY_VALUE")
    var myLatLng: LatLng? = null
    /**
     * poiSearch and poiQuery are assigned only in initPoiQuery, which search() calls before
     * searchPOIAsyn, so they are never read before being set.
     */
    lateinit var poiSearch: PoiSearch
    lateinit var geocodeSearch: GeocodeSearch
    lateinit var poiQuery: PoiSearch.Query
    private var poiItemAdapter: PoiItemAdapter? = null

    /**
     * Starts as the intent extra and is replaced by the reverse-geocoded city code only when that
     * code is non-empty.
     */
    @JvmField
    @Autowired(name = "KEY_DATA")
    var cityCode: String? = ""

    /**
     * Selects which stored vehicle's position is shown; a null or empty value means no car
     * position is looked up.
     */
    @JvmField
    @Autowired(name = "KEY_CODE")
    var carId: String? = ""

    companion object {
        /**
         * Kept in the companion, so one value is shared by all instances; initCarLocation sets it
         * or clears it on every run.
         */
        var carLatLng: LatLng? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_location)
        initViewModel(ServiceViewModel::class.java)
        mToolbar?.setTitle("搜索位置")

        // Cleared before initCarLocation so that a position from an earlier screen does not remain
        // when no car is found.
        carLatLng = null

        // Must be created before initCarLocation, which can call getFromLocationAsyn on it.
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)

        initCarLocation()
        initAdapter()

        // The adapter must already exist here, because the safe call would skip the listener
        // silently if it were null.
        poiItemAdapter?.setOnItemChildClickListener { _, _, i ->
            val poiItem = poiItemAdapter?.getItem(i)
            // This guard makes the !! on latLonPoint below safe.
            if (poiItem == null || poiItem.latLonPoint == null) {
                ToastUtils.showShort(this, "地址信息有误")
                return@setOnItemChildClickListener
            }
            // Parts are joined with no separator, so province A, city B, district C, snippet D and
            // title E give ABCDE.
            val address = poiItem.provinceName + poiItem.cityName + poiItem.adName + poiItem.snippet + poiItem.title
            EventBus.getDefault().post(SearchResultEvent(poiItem.latLonPoint!!.latitude, poiItem.latLonPoint!!.longitude, address))
            finish()
        }

        // Only starts the request; the reply is handled by the carListLiveData observer below.
        bindUi(RxUtil.click(findViewById<AppCompatButton>(R.id.btnLocate)), Consumer {
            setProgressVisible(true)
            mViewModel.getCarList()
        })

        bindUi(RxUtil.click(findViewById<AppCompatImageView>(R.id.btnSearch)), Consumer { search() })

        bindUi(RxUtil.click(findViewById<TextView>(R.id.btnCancel)), Consumer { onBackPressed() })


        mViewModel.carListLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                // A successful reply with no entries leaves the stored list and the label
                // unchanged.
                if (!resource?.data?.entries.isNullOrEmpty()) {
                    // The non-empty check above makes entries!! safe here.
                    SharedPreferenceManager.instance.carListStorage.store(resource?.data?.entries!!)
                    initCarLocation()
                }
            } else {
                errorNoLoading(resource)
            }
        })
    }

    private fun initAdapter() {
        poiItemAdapter = PoiItemAdapter()
        val rv = findViewById<RecyclerView>(R.id.list)
        rv.adapter = poiItemAdapter
        val footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_view, null)
        // The footer and the empty view are each given full width and a height of 60 dp, converted
        // to pixels.
        footerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 60f))
        poiItemAdapter?.addFooterView(footerView)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.item_address_empty_view, null)
        emptyView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 60f))
        poiItemAdapter?.setEmptyView(emptyView)

        val et = findViewById<AppCompatEditText>(R.id.edit)
        et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action runs a search and consumes the event; any
                // other action returns false so normal handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                    return true
                }
                return false
            }
        })
    }

    private fun search() {
        // The progress indicator shown here is hidden in onPoiSearched, whatever the result.
        setProgressVisible(true)
        initPoiQuery()
        poiSearch.searchPOIAsyn()
        dismissKeyboard()
    }

    private fun initPoiQuery() {
        val etSearch = findViewById<AppCompatEditText>(R.id.edit)
        val tvSearch = etSearch.getText().toString()
        // Uses the current edit text as the keyword, an empty type and cityCode as the city, and
        // asks for the first page of up to 30 items.
        poiQuery = PoiSearch.Query(tvSearch, "", cityCode)
        poiQuery.pageSize = 30
        poiQuery.pageNum = 1
        // A new PoiSearch is built for each search so that it always carries the latest query.
        poiSearch = PoiSearch(this, poiQuery)
        poiSearch.setOnPoiSearchListener(this)
    }

    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        setProgressVisible(false)
        // 1000 is the AMap success code
        if (i == 1000) {
            // A successful reply with a null or empty list shows the same failure toast as an
            // error code; either way the previous list stays on screen.
            if (poiResult != null && poiResult!!.getPois() != null && !poiResult!!.getPois()!!.isEmpty()) {
                poiItemAdapter?.setNewData(poiResult!!.getPois())
            } else {
                ToastUtils.showShort(this, "搜索失败")
            }
        } else {
            ToastUtils.showShort(this, "搜索失败")
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }

    /**
     * Only a result code of 1000 with an address updates anything; a null formatAddress leaves the
     * label text unchanged.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, resultCode: Int) {
        if (resultCode == 1000 && regeocodeResult != null && regeocodeResult!!.regeocodeAddress != null) {
            val address = regeocodeResult!!.regeocodeAddress
            if (!TextUtils.isEmpty(address.cityCode)) {
                cityCode = address.cityCode
            }
            if (address.formatAddress != null) {
                findViewById<TextView>(R.id.currentAddress).setText(address.formatAddress)
            }
        }
    }

    /**
     * Forward geocoding results are ignored; only reverse geocoding is requested.
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {}

    /**
     * Reverse-geocodes myLatLng, and the reply arrives in onRegeocodeSearched; nothing happens
     * when myLatLng is null.
     */
    private fun getCityCode() {
        if (myLatLng != null) {
            val latLonPoint = LatLonPoint(myLatLng!!.latitude, myLatLng!!.longitude)
            // Searches within a 200 radius, with the point in AMap coordinates.
            val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
            geocodeSearch.getFromLocationAsyn(query)
        }
    }

    /**
     * Ends in one of two states: carLatLng is set and a reverse-geocode request fills the label
     * later, or carLatLng is null and a placeholder text is shown. The second state happens when
     * no car is stored, carId is empty, no id matches, or the position is missing.
     */
    private fun initCarLocation() {
        if (SharedPreferenceManager.instance.carListStorage.hasCar() && !TextUtils.isEmpty(carId)) {
            var vehicle: Vehicle? = null
            for (v in SharedPreferenceManager.instance.carListStorage.getCarList()!!) {
                // Each stored vehicle must have a non-null id here, and the first match wins.
                if (v.id!! == carId) {
                    vehicle = v
                    break
                }
            }
            if (vehicle == null) {
                carLatLng = null
                findViewById<TextView>(R.id.currentAddress).text = "暂无车辆位置信息"
                return
            }
            // a coordinate of 0 means the car has no known position
            if (vehicle!!.condition != null && vehicle!!.condition!!.location != null && vehicle!!.condition!!.location!!.lat != 0.0 && vehicle!!.condition!!.location!!.lon != 0.0) {
                carLatLng = LatLng(vehicle!!.condition!!.location!!.lat, vehicle!!.condition!!.location!!.lon)
                val latLonPoint = LatLonPoint(carLatLng!!.latitude, carLatLng!!.longitude)
                val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
                geocodeSearch.getFromLocationAsyn(query)
            } else {
                carLatLng = null
                findViewById<TextView>(R.id.currentAddress).text = "暂无车辆位置信息"
            }
        } else {
            carLatLng = null
            findViewById<TextView>(R.id.currentAddress).text = "暂无车辆位置信息"
        }
    }
}
