/*
 * Lets the user request manual assistance for a vehicle collision or theft, then submits the
 * request through ServiceViewModel. Picking a vehicle in initDefaultCar sets currentLatLng to the
 * vehicle's reported location, or to the device's AMap fix when that location is missing, and
 * starts an asynchronous reverse geocode. onRegeocodeSearched then writes the address text and
 * cityCode. A SearchResultEvent arriving over EventBus can replace the point and address after the
 * address search route is opened. Location updates run only between onResume and onPause. Submit
 * validates the form and builds an AskForHelpReq, and the LiveData observer closes the screen on a
 * successful response.
 */
package com.quick.ui.service

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatRadioButton
import android.text.TextUtils
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.geocoder.RegeocodeQuery
import com.quick.R
import com.quick.entity.SimpleBooleanBean
import com.quick.entity.Vehicle
import com.quick.event.SearchResultEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.DisplayUtil
import com.quick.utils.dialog.dialPhone
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu

@Route(path = "/route/service/find_help")
class FindHelpActivity : IBaseActivity<ServiceViewModel>(), GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {
    /**
     * Filled from the route extra "KEY_INFO" when injected. "1" presets collision and "2" presets
     * theft in initDefaultType; any other value, including the default "0", leaves the radio
     * buttons as the layout defines them.
     */
    @JvmField
    @Autowired(name = "KEY_INFO")
    var fromActivity = "0"
    lateinit var mLocationClient: AMapLocationClient
    var aMapLocationClientOption: AMapLocationClientOption? = null
    /**
     * Three points are kept apart: myLatLng is the latest device fix, carLatLng is the selected
     * vehicle's reported position, and currentLatLng is the point that is actually submitted.
     */
    private var myLatLng: LatLng? = null
    private var currentLatLng: LatLng? = null
    private var carLatLng: LatLng? = null
    lateinit var geocodeSearch: GeocodeSearch
    /**
     * Vehicle names in the same order as carList, so a BottomMenu index maps straight back to
     * carList[index].
     */
    val list: MutableList<String> = ArrayList()
    private var vehicle: Vehicle? = null
    var carList: List<Vehicle> = ArrayList()
    /**
     * Holds the last non-empty city code from reverse geocoding and is passed to the address
     * search screen.
     */
    var cityCode: String? = ""
    var rxPermissions: RxPermissions? = null
    private val reqPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE)
    private var isFirst = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_human_help_service)
        initViewModel(ServiceViewModel::class.java)
        EventBus.getDefault().register(this)
        mToolbar?.title = "请求人工协助服务"
        changeRadioScale()
        initDefaultType()
        // Must run before initDefaultCar, because that method can call getAddress, which uses the
        // lateinit geocodeSearch and would throw if geocodeSearch were not yet assigned.
        initMapLocation()
        initCarList()
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            initDefaultCar(SDataProvider.getCurrVehicle())
        }
        findViewById<AppCompatEditText>(R.id.editPhone).setText(SDataProvider.getUserInfo()?.contact_phone
                ?: "")
        findViewById<AppCompatEditText>(R.id.editPersonName).setText(SDataProvider.getUserInfo()?.real_name
                ?: "")

        mToolbar?.addTextRight("求助记录")
        mToolbar?.setOnMenuItemClickListener { item: MenuItem? ->
            ARouter.getInstance().build("/route/service/service_record")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this@FindHelpActivity)
            false
        }
        val phoneNumber = PreferencesUtil.getString(this, "save_key_phone", "000-00000000")
        findViewById<TextView>(R.id.call).text = phoneNumber
        bindUi(RxUtil.click(findViewById(R.id.call)), Consumer<Any?> { o: Any? ->
            val call = dialPhone(this@FindHelpActivity, phoneNumber)
            call.show()
        })
        bindUi(RxUtil.clickNoEnable(findViewById(R.id.carName)), Consumer<Any?> { o: Any? ->
            if (carList.size > 1) {
                BottomMenu.show(this@FindHelpActivity, list, object : OnMenuItemClickListener {
                    override fun onClick(text: String, index: Int) {
                        initDefaultCar(carList[index])
                        findViewById<TextView>(R.id.carName).text = text
                    }
                }).setTitle("请选择车辆")
            }
        })
        // Shows the current remark length as a counter over 50, for example "12/50". It only
        // displays the count and does not limit the input itself.
        bindUi(RxUtil.textChanges(findViewById(R.id.editRemark)), Consumer<String> { s: String? ->
            findViewById<TextView>(R.id.editTips).text = findViewById<AppCompatEditText?>(R.id.editRemark).text.toString().length.toString() + "/50"
        })
        bindUi(RxUtil.click(findViewById(R.id.address)), Consumer<Any?> { o: Any? ->
            if (vehicle != null) {
                // Passes the device fix (which may still be null), the last cityCode and the
                // vehicle id to the search screen.
                val postcard = ARouter.getInstance().build("/route/service/search_address")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withParcelable("KEY_VALUE", myLatLng)
                        .withString("KEY_DATA", cityCode)
                postcard.withString("KEY_CODE", vehicle?.id)
                        .navigation(this@FindHelpActivity)
            } else {
                ToastUtils.showLong(this@FindHelpActivity, "请先选择车辆")
            }
        })
        bindUi(RxUtil.click(findViewById(R.id.submit)), Consumer<Any?> { o: Any? ->
            if (!findViewById<AppCompatRadioButton>(R.id.radioCollision).isChecked && !findViewById<AppCompatRadioButton>(R.id.radioStolen).isChecked) {
                ToastUtils.showShort(this@FindHelpActivity, "请选择服务类型")
                return@Consumer
            }
            if (vehicle == null) {
                ToastUtils.showShort(this@FindHelpActivity, "未获取到车辆信息")
                return@Consumer
            }
            // Both a displayed address and a point are required, because the request sends the
            // text and the coordinates separately.
            if (TextUtils.isEmpty(findViewById<TextView?>(R.id.address).text.toString()) || currentLatLng == null) {
                ToastUtils.showShort(this@FindHelpActivity, "未获取到位置信息")
                return@Consumer
            }
            if (TextUtils.isEmpty(findViewById<AppCompatEditText?>(R.id.editPersonName).text.toString())) {
                ToastUtils.showShort(this@FindHelpActivity, "请填写联系人")
                return@Consumer
            }
            if (TextUtils.isEmpty(findViewById<AppCompatEditText?>(R.id.editPhone).text.toString())) {
                ToastUtils.showShort(this@FindHelpActivity, "请输入联系电话")
                return@Consumer
            }
            // Earlier checks ensure one radio is checked, so 1 means collision and 2 means theft.
            val serviceType = if (findViewById<AppCompatRadioButton>(R.id.radioCollision).isChecked) 1 else 2
            val askHelpReq = AskForHelpReq(serviceType,
                    vehicle?.vin!!,
                    findViewById<AppCompatEditText>(R.id.editPersonName).text.toString(),
                    findViewById<AppCompatEditText>(R.id.editPhone).text.toString(),
                    findViewById<TextView?>(R.id.address).text.toString(),
                    currentLatLng!!.latitude,
                    currentLatLng!!.longitude,
                    "GCJ-02",
                    findViewById<AppCompatEditText?>(R.id.editRemark).text.toString())
            setProgressVisible(true)
            mViewModel.askForHelp(askHelpReq)
        })
        // A successful resource whose data reports success shows a toast and finishes the
        // activity. A successful resource with missing or false data shows a failure toast, and a
        // non-success resource goes to errorNoLoading.
        mViewModel.askForHelpLiveData.observe(this, Observer { simpleBooleanBeanResource: Resource<SimpleBooleanBean>? ->
            if (isSuccess(simpleBooleanBeanResource)) {
                if (simpleBooleanBeanResource?.data != null && simpleBooleanBeanResource?.data?.success!!) {
                    ToastUtils.showLong(this@FindHelpActivity, "提交成功")
                    finish()
                } else {
                    ToastUtils.showLong(this@FindHelpActivity, "提交失败")
                }
            } else {
                errorNoLoading(simpleBooleanBeanResource)
            }
        })
        requestPermissions()
    }

    /**
     * Sets the point and address text directly without reverse geocoding, so cityCode keeps its
     * previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(searchResultEvent: SearchResultEvent?) {
        if (searchResultEvent != null) {
            currentLatLng = LatLng(searchResultEvent.latitude, searchResultEvent.longitude)
            findViewById<TextView>(R.id.address).text = searchResultEvent.addressDetail
        }
    }

    private fun initCarList() {
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            carList = SharedPreferenceManager.instance.carListStorage.getCarList()
            for (vehicleBean in carList) {
                val carName = vehicleBean.carName
                list.add(carName)
            }
        }
    }

    /**
     * Null input is ignored and keeps the previous vehicle. A vehicle location with a zero
     * coordinate counts as missing: lat 31.2 with lon 0.0 falls through to the device fix. If
     * there is no device fix yet, currentLatLng is left unchanged, and onLocationChanged can retry
     * on the first fix.
     */
    fun initDefaultCar(vehicleBean: Vehicle?) {
        if (vehicleBean == null) {
            return
        }
        vehicle = vehicleBean
        findViewById<TextView>(R.id.carName).text = "${vehicle?.carName}"
        vehicle?.condition?.apply {
            location?.apply {
                if (lat != 0.0 && lon != 0.0) {
                    carLatLng = LatLng(lat, lon)
                    currentLatLng = carLatLng
                    getAddress(currentLatLng!!)
                    // The return skips the device-fix fallback once the vehicle's own position has
                    // been used.
                    return
                }
            }
        }
        if (myLatLng != null) {
            currentLatLng = myLatLng
            getAddress(currentLatLng!!)
        }
    }

    private fun initMapLocation() {
        mLocationClient = AMapLocationClient(this)
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        mLocationClient.setLocationListener(this)
        mLocationClient.setLocationOption(getLocationOption())
    }

    private fun getAddress(latLng: LatLng) {
        val latLonPoint = LatLonPoint(latLng.latitude,
                latLng.longitude)

        // Reverse geocodes within a 200 m radius using AMap coordinates. The result arrives later
        // in onRegeocodeSearched, not as a return value.
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
    }

    private fun initDefaultType() {
        if (fromActivity == "1") {
            findViewById<AppCompatRadioButton>(R.id.radioCollision).isChecked = true
            findViewById<AppCompatRadioButton>(R.id.radioStolen).isChecked = false
            findViewById<TextView>(R.id.titleCar).text = "碰撞车辆"
            findViewById<TextView>(R.id.titleAddress).text = "碰撞地点"
        } else if (fromActivity == "2") {
            findViewById<AppCompatRadioButton>(R.id.radioCollision).isChecked = false
            findViewById<AppCompatRadioButton>(R.id.radioStolen).isChecked = true
            findViewById<TextView>(R.id.titleCar).text = "被盗车辆"
            findViewById<TextView>(R.id.titleAddress).text = "被盗地点"
        }
        // Keeps the two section titles in step with the radio selection after the initial preset.
        findViewById<RadioGroup>(R.id.group).setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == com.quick.qymotor.R.id.radioCollision) {
                findViewById<TextView>(R.id.titleCar).text = "碰撞车辆"
                findViewById<TextView>(R.id.titleAddress).text = "碰撞地点"
            } else if (checkedId == com.quick.qymotor.R.id.radioStolen) {
                findViewById<TextView>(R.id.titleCar).text = "被盗车辆"
                findViewById<TextView>(R.id.titleAddress).text = "被盗地点"
            }
        }
    }

    /**
     * Only reverse geocoding is requested, so forward-geocode results have nothing to handle.
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {}
    /**
     * A fix with a non-zero errorCode is ignored, which keeps the last good myLatLng.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                myLatLng = LatLng(amapLocation.latitude, amapLocation.longitude)
                // isFirst makes the device fix fill in a missing vehicle location only on the first
                // successful fix. Later fixes every 10 s only refresh myLatLng and leave the user's
                // vehicle and address alone.
                if (isFirst && vehicle != null && currentLatLng == null) {
                    isFirst = false
                    initDefaultCar(vehicle)
                }
            }
        }
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, i: Int) {
        // On a failure code or an empty result the previous address and cityCode stay. An empty
        // cityCode never overwrites an earlier one.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
                val address = regeocodeResult.regeocodeAddress
                if (!TextUtils.isEmpty(address.cityCode)) {
                    cityCode = address.cityCode
                }
                if (address.formatAddress != null) {
                    findViewById<TextView>(R.id.address).text = address.formatAddress
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopLocation in onPause, so periodic fixes arrive only while the screen is
        // in the foreground.
        mLocationClient.startLocation()
    }

    override fun onPause() {
        super.onPause()
        mLocationClient.stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before the client is destroyed. The EventBus unregistration here
        // balances the registration made in onCreate.
        mLocationClient.unRegisterLocationListener(this)
        mLocationClient.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(this)
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted. A refusal only shows a toast and does not stop the screen.
        rxPermissions!!.request(*reqPermissions)
                .subscribe(Consumer<Boolean> { permission: Boolean? ->
                    if (!permission!!) {
                        ToastUtils.showShort(this@FindHelpActivity, "授权失败")
                    }
                })
    }

    /**
     * Created lazily once and reused: high-accuracy mode with a 10000 ms interval, which gives the
     * 10-second fix cadence.
     */
    private fun getLocationOption(): AMapLocationClientOption {
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = AMapLocationClientOption()
            aMapLocationClientOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) //设置高精度定位模式
            aMapLocationClientOption!!.setInterval(10000L)
        }
        return aMapLocationClientOption as AMapLocationClientOption
    }

    private fun changeRadioScale() {
        val scaleHeight = 10
        val scaleWidth = 16
        val metrics = DisplayUtil.getDisplayMetrics(this)
        // Splits the screen width, minus 72dp, between the two radio buttons and gives them a
        // 16:10 ratio. With a 1080 px width at density 3, 72dp is 216 px, so the width is
        // (1080-216)/2 = 432 and the height is 432/16*10 = 270. Integer division truncates first,
        // so a width of 430 gives 26*10 = 260.
        val width = (metrics.widthPixels - Utils.dip2px(this, 72f)) / 2
        val rvHeight = width / scaleWidth * scaleHeight
        val lp = LinearLayout.LayoutParams(width, rvHeight)
        findViewById<AppCompatRadioButton>(R.id.radioCollision).layoutParams = lp
        findViewById<AppCompatRadioButton>(R.id.radioStolen).layoutParams = LinearLayout.LayoutParams(width, rvHeight)
    }
}
