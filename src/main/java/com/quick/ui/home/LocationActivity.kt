/*
 * Shows the chosen vehicle and the user on an AMap map, with the car's address, distance and
 * speed, the local weather and a scrollable chart of daily riding figures. onCreate wires the
 * views, map, weather popup and permission request, calls initData, then observes four LiveData
 * streams from HomeViewModel. initData reads the target car from SDataProvider, places its marker,
 * starts a reverse-geocode of its position and asks for month and summary data. Location fixes
 * update myLatLng, the user marker and the distance. Geocode results are told apart by comparing
 * the queried point with carLatLng. While resumed, the car list is polled every 90 seconds, and
 * each successful reply stores the list and reruns initData.
 */
package com.quick.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.DailyBean
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.qymotor.wxapi.WXHelper
import com.quick.repository.AuthModule
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.utils.DateUtil
import com.quick.utils.DisplayUtil
import com.quick.utils.loadCarPic
import com.quick.utils.MapUtil.numberKeepOne
import com.quick.utils.NaviUtil
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.vm.HomeViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_location.*

@Route(path = "/route/home/location")
class LocationActivity : IBaseActivity<HomeViewModel>(), AMapLocationListener, LocationSource, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    // Taken from mapView in initAMap. Every camera move, marker and layer toggle goes through it,
    // so it must not be used before onCreate has run initAMap.
    lateinit var aMap: AMap
    // Created in initAMap with this activity as its listener. Started in onResume, stopped in
    // onPause and destroyed in onDestroy.
    lateinit var aMapLocationClient: AMapLocationClient
    var rxPermissions: RxPermissions? = null
    // Holds only the 90-second car-list poll. onResume clears it before adding a fresh
    // subscription, so repeated resumes never stack timers.
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    // Pixel height of a full chart column, from 100 dp through Utils.dip2px. getColumnHeight
    // scales each column against it.
    var maxHeight  =0
    lateinit var geocodeSearch: GeocodeSearch
    lateinit var mAdapter: FamiliarEasyAdapter<DailyBean>
    // The same list object is handed to the adapter in initRecyclerView. Updates therefore mutate
    // it in place (clear, addAll, selected flags) and then call notifyDataSetChanged; replacing
    // the reference would leave the adapter showing the old list.
    var dailyBeans = ArrayList<DailyBean>()
    private var weatherPopupWindow: PopupWindow? = null
    // Which metric the chart shows: 0 distance in km, 1 duration in hours, 2 top speed. The
    // changeStyle button cycles 0→1→2→0.
    private var chartIndex = 0
    // Largest value of the current metric across dailyBeans. getColumnHeight divides by it, so
    // changeMaxValue must run before the adapter rebinds.
    private var maxValue = 0.0
    var aMapLocationClientOption: AMapLocationClientOption? = null
    // Map type toggle state: 0 means normal map, 1 means satellite.
    private var model = 0
    // Camera mode read by move(): 0 frames car and user together, 1 centres on the user, 2 centres
    // on the car.
    private var index = 0
    // Cleared after the first usable fix in onMyLocationChange, so the camera follows only that
    // first fix and later fixes leave the view alone.
    protected var isFirstLocation = true
    // Set only in initData when the car's coordinates are present and not 0.0. The share,
    // navigation and car-camera paths all check it first.
    private var carLatLng: LatLng? = null
    // Written by both onLocationChanged and onMyLocationChange, and read by calcDistance, the
    // share URL and the camera helpers.
    private var myLatLng: LatLng? = null
    private var carMarker: Marker? = null
    private var myMarker: Marker? = null
    var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var vehicle: Vehicle? = null
    private var trafficEnabled = false
    // Requested all at once in onCreate. RequestPermissionsConsumer receives one result for each
    // entry.
    internal var needPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    )
    var myLocationStyle: MyLocationStyle? = null
    // True while the weather popup is open. The popup's dismiss listener resets it together with
    // the background.
    private var isWeatherShow = false
    private var isExpand = true
    // City of the last weather request. onRegeocodeSearched asks for weather again only when the
    // user's city differs from it.
    private var weatherLocation = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        initViewModel(HomeViewModel::class.java)
        maxHeight = Utils.dip2px(this, 100f)
        initRecyclerView()
        mapView.onCreate(savedInstanceState)
        initAMap()
        initWeatherPopUp()
        requestPermissions()
        initData()
        // Summary totals: distance arrives in metres and is divided by 1000 for km, duration in
        // seconds and divided by 3600 for hours. For example, 45000 and 7200 become 45 and 2
        // before numberKeepOne rounds them.
        mViewModel.summationDataLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                if (resource?.data != null) {
                    resource?.data.let {
                        sumDistance.text = (numberKeepOne((((resource.data?.distance?.value ?: 0.0) / 1000).toDouble()))).toString()
                        sumDuration.text = (numberKeepOne((((resource.data?.duration?.value ?: 0.0) / 3600).toDouble()))).toString()
                    }
                }
            }
        })
        mViewModel.monthDataLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                resource?.data.let { data ->
                    if (resource?.data != null) {
                        // Resetting maxValue and clearing the list before addAll makes a reload
                        // replace the old month, not extend it. changeMaxValue then recomputes the
                        // scale before the rebind.
                        dailyBeans.clear()
                        maxValue = 0.0
                        dailyBeans.addAll(resource.data!!)
                        changeMaxValue()
                        mAdapter.notifyDataSetChanged()
                        if (dailyBeans.isNotEmpty()) {
                            // The newest day starts selected. The list scrolls to it and then
                            // nudges further right, by a screen width plus 40 dp through
                            // Utils.dip2px, so it settles at the far end.
                            dailyBeans[(dailyBeans.size - 1)].selected = true
                            list.scrollToPosition(dailyBeans.size - 1)
                            list.smoothScrollBy(Utils.dip2px(this, DisplayUtil.getDisplayMetrics(this).widthPixels.toFloat()) + Utils.dip2px(this, 40f), 0)
                        }
                    } else {
                        ToastUtils.showLong(this, "数据异常")
                    }
                }
            } else {
                if (resource != null && !TextUtils.isEmpty(resource.message)) {
                    // Failures show the error dialog only when they carry a non-empty message.
                    initErrorDialog()
                }
            }
        })
        mViewModel.carListLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                resource?.data.let { data ->
                    if (resource?.data != null) {
                        // The stored car list is what SDataProvider reads from. Calling initData
                        // next re-reads the target car and refreshes the marker, distance and
                        // chart data.
                        SharedPreferenceManager.instance.carListStorage.store(data!!.entries)
                        initData()
                    }
                }
            } else {
                if (resource != null && !TextUtils.isEmpty(resource.message)) {
                    // ErrorDelegate.authFail decides whether the failure is an auth problem. If
                    // so, only the spinner is hidden; any other failure opens the error dialog.
                    if (!ErrorDelegate.authFail(this, resource)) {
                        initErrorDialog()
                    } else {
                        setProgressVisible(false)
                    }
                }
            }
        })
        mViewModel.getWeatherLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                try {
                    // Each !! along the nested weather and air data throws when a part is absent.
                    // The surrounding try then drops the whole update, leaving the popup text and
                    // icon as they were.
                    val basic = resource?.data!!.weather!!.HeWeather6[0].basic!!
                    val now = resource?.data!!.weather!!.HeWeather6[0].now!!
                    // The icon is looked up by name among mipmap resources, built from "weather_"
                    // and the condition code, so each code needs a matching drawable.
                    val os = "weather_" + now.cond_code
                    var resId = resources.getIdentifier(os, "mipmap", packageName)
                    iv_weather.loadCarPic(resId)
                    setWeatherContent(basic.location + "  "
                            + now.cond_txt + "  "
                            + now.tmp + "℃  "
                            + resource?.data!!.air!!.HeWeather6[0].air_now_city.qlty)
                } catch (e: Exception) {
                }

            }

        })
        // Cycles the chart metric and its label. The new maximum is computed before
        // notifyDataSetChanged, so column heights are scaled to the new metric.
        bindUi(RxUtil.clickNoEnable(changeStyle), Consumer {
            if (chartIndex == 0) {
                chartIndex = 1
                tvStyle.text = "时长"
            } else if (chartIndex == 1) {
                chartIndex = 2
                tvStyle.text = "极速"
            } else {
                chartIndex = 0
                tvStyle.text = "里程"
            }
            changeMaxValue()
            mAdapter.notifyDataSetChanged()

        })
        bindUi(RxUtil.clickNoEnable(weatherLayout), Consumer {
            if (weatherPopupWindow != null) {
                // The popup opens at a fixed 36 dp offset from weatherLayout. The dark background
                // stays until the popup's dismiss listener restores it.
                weatherPopupWindow!!.showAsDropDown(weatherLayout, Utils.dip2px(this, 36f), Utils.dip2px(this, -36f))
            }
            if (!isWeatherShow) {
                isWeatherShow = true
                weatherLayout.setBackgroundResource(R.drawable.shape_weather_right_corner_black)
            }
        })
        // Refresh is handled by LocationRequestConsumer, which receives this activity.
        bindUi(RxUtil.click(refreshLayout), LocationRequestConsumer(this))
        bindUi(RxUtil.clickNoEnable(streetLayout), Consumer {
            // Flips the live traffic layer and swaps the icon to match the new state.
            trafficEnabled = !trafficEnabled
            aMap.setTrafficEnabled(trafficEnabled)
            iv_map_lukuang.setImageResource(if (trafficEnabled) R.mipmap.icon_street_on else R.mipmap.icon_street)
        })
        bindUi(RxUtil.clickNoEnable(fenceLayout), Consumer {
            ARouter.getInstance().build("/route/home/fence")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        })
        bindUi(RxUtil.clickQuick(btnNavigation), LocationNaviMenuConsumer(this))
        bindUi(RxUtil.clickNoEnable(modelLayout), Consumer {
            // Two-state map type toggle: normal to satellite while model is 0, back to normal
            // while it is 1.
            if (model == 0) {
                aMap.mapType = AMap.MAP_TYPE_SATELLITE
                iv_map_mode.setImageResource(R.mipmap.icon_map_model_on)
                model++
            } else {
                if (model == 1) {
                    aMap.mapType = AMap.MAP_TYPE_NORMAL
                    iv_map_mode.setImageResource(R.mipmap.icon_map_model)
                    model = 0
                }
            }
        })
        bindUi(RxUtil.clickNoEnable(changeLocLayout), Consumer {
            // index is advanced before move(), so the camera follows the mode just chosen: 0→1
            // centres on the user, 1→2 on the car, 2→0 frames both.
            if (index == 0) {
                iv_location.setImageResource(R.mipmap.icon_map_person)
                index++
                move()
            } else if (index == 1) {
                iv_location.setImageResource(R.mipmap.icon_motor)
                index++
                move()
            } else if (index == 2) {
                iv_location.setImageResource(R.mipmap.icon_map_car_person)
                index = 0
                move()
            }
        })
        bindUi(RxUtil.clickNoEnable(expandArrowLayout), Consumer {
            // Collapses or expands the detail and month panels together and swaps the arrow icon
            // to match.
            if (isExpand) {
                btnArrow.setImageResource(R.mipmap.icon_circle_up_arrow)
                visibleLayout.visibility = View.GONE
                monthLayout.visibility = View.GONE
                isExpand = false

            } else {
                btnArrow.setImageResource(R.mipmap.icon_circle_down_arrow)
                visibleLayout.visibility = View.VISIBLE
                monthLayout.visibility = View.VISIBLE
                isExpand = true
            }
        })
        bindUi(RxUtil.click(btn_back), Consumer {
            this@LocationActivity.onBackPressed()
        })
        bindUi(RxUtil.click(layout_monthly_statics), Consumer {
            toMonthlyStatistics()
        })
        bindUi(RxUtil.click(jumpMap), Consumer {
            onBackPressed()
        })
        bindUi(RxUtil.click(btnPostLoc), Consumer {
            // Sharing needs the car's coordinates; without them only a toast is shown.
            if (carLatLng == null) {
                ToastUtils.showShort(this, "未获取到车辆位置，请检查网络或车联网设备")
            } else {
                // Builds a query string on AuthModule.webHost. Name, address and report time are
                // URL-encoded. Speed and distance are taken from their labels with the unit
                // stripped, so "35.5km/h" becomes 35.5, while a placeholder such as "--km/h"
                // passes on as "--". User coordinates are added only when a fix exists.
                val url = StringBuilder(AuthModule.webHost)
                url.append("position-share?")
                        .append("vehicle-name=${URLEncoder.encode(catInfo.text.toString(), "utf-8")}&")
                        .append("vehicle-address=${URLEncoder.encode(address.text.toString(), "utf-8")}&")
                        .append("vehicle-speed=${speed.text.toString().replace("km/h", "", false)}&")
                // vehiclePostDate stays empty until calcDistance has seen a valid car location,
                // and in that case the parameter is left out.
                if (!TextUtils.isEmpty(vehiclePostDate)) {
                    url.append("last-report-time=${URLEncoder.encode(vehiclePostDate, "utf-8")}&")
                }
                myLatLng?.let {
                    url.append("user-lat=${myLatLng?.latitude}&")
                            .append("user-lng=${myLatLng?.longitude}&")
                }
                carLatLng?.let {
                    url.append("vehicle-lat=${carLatLng?.latitude}&")
                            .append("vehicle-lng=${carLatLng?.longitude}&")
                }
                url.append("distance=${tvDistance.text.toString().replace("km", "", false)}")
                // The finished URL is passed to WXHelper's shareUrl with 0 as its last argument.
                WXHelper.getInstance(this).shareUrl(this, url.toString(), 0)
            }
        })
        bindUi(RxUtil.click(jumpTrack), Consumer {
            ARouter.getInstance().build("/route/home/car_track")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        })
    }

    // Hides the spinner, then shows a dialog that cannot be cancelled. OK dismisses it and calls
    // callServiceNumber; cancel goes to LocationInitErrorDialogClickListener.
    private fun initErrorDialog() {
        setProgressVisible(false)
        // The phone number shown in the message is read from preferences, with a fixed default
        // when none is stored.
        val mobile = PreferencesUtil.getString(this, "save_key_phone", "000-00000000")
        MessageDialog.show(this, "车辆位置获取失败", "请检查网络或设备是否安装正确后刷新或拨打小E客服电话${mobile}获取帮助", "拨打电话", "取消")
                .setCancelable(false)
                .setOnOkButtonClickListener { baseDialog, v ->
                    baseDialog.doDismiss()
                    this.callServiceNumber(this)
                    true
                }.setOnCancelButtonClickListener(LocationInitErrorDialogClickListener)
    }

    // Scans dailyBeans for the largest value of the metric chosen by chartIndex, using the same
    // unit conversion as onBindViewHolder. Distances of 3000 m and 12000 m give 3 and 12, so
    // maxValue is 12. An empty list leaves it at 0.0.
    private fun changeMaxValue() {
        maxValue = 0.0
        if (chartIndex == 0) {
            for (item in dailyBeans) {
                val data = numberKeepOne((item.distance?.value ?: 0.0) / 1000)
                if (maxValue < data) maxValue = data
            }
        } else if (chartIndex == 1) {
            for (item in dailyBeans) {
                val data = numberKeepOne((item.duration?.value ?: 0.0) / 3600)
                if (maxValue < data) maxValue = data
            }
        } else if (chartIndex == 2) {
            for (item in dailyBeans) {
                val data = numberKeepOne((item.top_speed?.value ?: 0.0))
                if (maxValue < data) maxValue = data
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = object : FamiliarEasyAdapter<DailyBean>(this, R.layout.item_cycling_data, dailyBeans) {
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // position indexes dailyBeans directly, so the header and footer views added in
                // addHeaderAndFooter must not shift the adapter's positions.
                val dailyBean = dailyBeans[position]
                val tvDate = holder.findView<TextView>(com.quick.qymotor.R.id.tv_date)
                val tvMonth = holder.findView<TextView>(R.id.tvMonth)
                tvMonth?.text = dailyBean.currentMonth.toString() + "月"
                // Shows the third dash-separated field of the date, which is the day when the date
                // is year-month-day. The month label is shown only on the first day of a month, so
                // it marks where each month starts.
                tvDate?.text = dailyBean.date.split("-")[2]
                if (tvDate.text.toString() == "01") {
                    tvMonth?.visibility = View.VISIBLE
                } else {
                    tvMonth?.visibility = View.INVISIBLE
                }
                val itemDistance = holder.findView<TextView>(R.id.itemDistance)
                val distanceLayout = holder.findView<LinearLayout>(R.id.itemDistanceLayout)
                val itemUnit = holder.findView<TextView>(R.id.itemUnit)
                val viewColumn = holder.findView<LinearLayout>(R.id.view_column)
                val lp = viewColumn.layoutParams
                // Column height is value divided by maxValue, times maxHeight. With maxValue 12
                // and maxHeight 300 px, a 3 km day gets a 75 px column.
                if (chartIndex == 0) {
                    val data = numberKeepOne((dailyBean.distance?.value ?: 0.0) / 1000)
                    itemDistance?.text = data.toString()
                    itemUnit?.text = "km"
                    lp.height = getColumnHeight(data, maxHeight)
                } else if (chartIndex == 1) {
                    val data = numberKeepOne((dailyBean.duration?.value ?: 0.0) / 3600)
                    itemDistance?.text = data.toString()
                    itemUnit?.text = "h"
                    lp.height = getColumnHeight(data, maxHeight)
                } else {
                    val data = numberKeepOne(((dailyBean.top_speed?.value ?: 0.0)))
                    itemDistance?.text = data.toString()
                    itemUnit?.text = "km/h"
                    lp.height = getColumnHeight(data, maxHeight)
                }
                // Only selected days show their value label and get the strong colour. The scroll
                // listener and the month observer set the selected flags.
                if (dailyBean.selected) {
                    distanceLayout?.visibility = View.VISIBLE
                    viewColumn.setBackgroundResource(R.drawable.shape_chart_orange)
                    tvDate?.setTextColor(R.color.text_orange.toColor())
                } else {
                    distanceLayout?.visibility = View.GONE
                    viewColumn.setBackgroundResource(R.drawable.shape_chart_light_orange)
                    tvDate?.setTextColor(R.color.text_gray.toColor())
                }
            }
        }
        list.setAdapter(mAdapter)
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Tracks whether any movement happened since the last idle state, so a tap that never
            // scrolled does not reselect a day.
            var mScrolled = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx != 0 || dy != 0) {
                    mScrolled = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                    mScrolled = false
                    // After snapping stops, the snapped view's day and month texts identify the
                    // day. Every bean's selected flag is rewritten, so at most the one matching
                    // both texts stays selected and its figures fill the detail panel. This
                    // assumes the snap helper finds a view once the list is idle.
                    val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                    val tvDate = snapView!!.findViewById<TextView>(com.quick.qymotor.R.id.tv_date)
                    val tvMonth = snapView.findViewById<TextView>(R.id.tvMonth)
                    val date = tvDate.text.toString()
                    val month = tvMonth.text.toString()

                    for (item in dailyBeans) {
                        item.selected = date == item.date.split("-")[2] && (month == item.currentMonth.toString() + "月")
                        if (item.selected) {
                            updateDayData(item)
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        addHeaderAndFooter()
    }

    fun addHeaderAndFooter() {
        //添加一个view
        val header = LayoutInflater.from(this).inflate(R.layout.view_header, null)
        val headerNum = header.findViewById<TextView>(R.id.tv_last)
        list.addHeaderView(header)

        val footer = LayoutInflater.from(this).inflate(R.layout.view_footer, null)
        val footerNum = footer.findViewById<TextView>(R.id.tv_last)
        list.addFooterView(footer)
        // Header and footer spacers are half the screen width minus half of 60 dp, so the first
        // and last columns can snap to the centre. On a 1080 px screen where Utils.dip2px gives
        // 180 px for 60 dp, each spacer is 450 px wide.
        val width = DisplayUtil.getDisplayMetrics(this).widthPixels / 2 - Utils.dip2px(this, 60f) / 2
        val headerParams = headerNum.layoutParams as LinearLayout.LayoutParams
        headerParams.width = width
        val footerParams = footerNum.layoutParams as LinearLayout.LayoutParams
        footerParams.width = width
    }

    // Fills the detail panel for one day. Duration and distance are converted to hours and km;
    // acceleration, braking and cornering counts are shown as they are, with 0 when missing.
    private fun updateDayData(dailyBean: DailyBean) {
        tv_duration.text = (numberKeepOne((dailyBean.duration?.value ?: 0.0) / 3600)).toString()
        tv_distance.text = (numberKeepOne((dailyBean.distance?.value ?: 0.0) / 1000)).toString()
        tv_accelerate.text = (dailyBean.accelerate?.value ?: 0).toString()
        tv_brake.text = (dailyBean.brake?.value ?: 0).toString()
        tv_bend.text = (dailyBean.bend?.value ?: 0).toString()
        tv_top_speed.text = (numberKeepOne(dailyBean.top_speed?.value ?: 0.0)).toString()
    }

    private fun getColumnHeight(curValue: Double, maxHeight: Int): Int {
        // When maxValue is 0.0 (empty list or all zeros), the division gives NaN or infinity
        // before toInt.
        return (curValue / maxValue * maxHeight).toInt()
    }

    private fun toMonthlyStatistics() {
        ARouter.getInstance().build("/route/car/month_statics")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(com.quick.qymotor.R.id.btn_back).statusBarDarkFont(true).init()
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        rxPermissions = RxPermissions(this)
        // requestEach emits one Permission result per entry of needPermissions, and each goes to
        // RequestPermissionsConsumer.
        rxPermissions!!.requestEach(*needPermissions).subscribe(RequestPermissionsConsumer(this))
    }

    // The activity serves as the location listener, the map's LocationSource and the geocode
    // listener. setLocationSource must come before isMyLocationEnabled, because enabling
    // my-location is what makes the map call activate with its listener.
    private fun initAMap() {
        aMapLocationClient = AMapLocationClient(this)//初始化定位
        aMapLocationClient.setLocationListener(this)//设置回调监听
        aMapLocationClient.setLocationOption(getLocationOption())
        aMap = mapView.map
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        aMap.myLocationStyle = getMyLocationStyles()
        aMap.setLocationSource(this)
        aMap.isMyLocationEnabled = true
        aMap.setOnMyLocationChangeListener(this)
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
    }

    private fun initWeatherPopUp() {
        val weatherView = LayoutInflater.from(this).inflate(R.layout.popup_window_weather, null, false)
        // Created focusable, so touching outside dismisses it, which runs the dismiss listener and
        // restores weatherLayout's normal background.
        weatherPopupWindow = PopupWindow(weatherView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        weatherPopupWindow!!.isOutsideTouchable = true
        weatherPopupWindow!!.isTouchable = true
        weatherPopupWindow!!.setOnDismissListener {
            weatherLayout.setBackgroundResource(R.drawable.shape_weather_right_corner)
            isWeatherShow = false
        }
    }

    private fun setWeatherContent(content: String?) {
        // Writes into the popup's own content view. The chain of safe calls makes this a no-op if
        // the popup or the TextView is missing.
        weatherPopupWindow?.contentView?.findViewById<TextView>(R.id.weatherInfo)?.text = content
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Location updates run only between onResume and onPause, which stops them.
        aMapLocationClient.startLocation()
        compositeDisposable.clear()
        // The first poll fires 90 seconds after resume, not at once. Each tick shows the spinner
        // and requests the car list, and the carListLiveData observer handles the reply.
        compositeDisposable.add(Observable.interval(90, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setProgressVisible(true)
                    mViewModel.getCarList()
                })
    }

    override fun onStop() {
        super.onStop()
        // Clearing here stops polling while the activity is not visible. onResume re-creates the
        // timer.
        compositeDisposable.clear()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // MapView gets the same lifecycle calls as the activity: onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onSaveInstanceState(outState)
    }

    private fun initData() {
        // Nothing happens when no target car is set. Otherwise this also runs after each polled
        // car-list refresh.
        vehicle = SDataProvider.getTargetCarV3()
        vehicle?.let {
            catInfo.text = vehicle?.carName.toString()
            val imgList = vehicle?.model?.brand?.images
            if (imgList != null && imgList.isNotEmpty()) {
                iconCar.loadCarPic(imgList[0], R.mipmap.app_icon)
            } else {
                iconCar.loadCarPic(R.mipmap.app_icon)
            }
            // A missing location, or a latitude or longitude exactly 0.0, counts as no position.
            // The navigation button is disabled and placeholders fill the labels, but chart data
            // is still requested below.
            if (vehicle?.condition?.location == null || vehicle?.condition?.location?.lat == 0.0 ||
                    vehicle?.condition?.location?.lon == 0.0) {
                btnNavigation.isEnabled = false
                address.text = "获取位置失败..."
                tvDistance.text = "--km"
                speed.text = "--km/h"
                ToastUtils.showShort(this, "未获取到车辆位置，请检查网络或车联网设备")
            } else {
                btnNavigation.isEnabled = true
                carLatLng = LatLng(vehicle?.condition?.location!!.lat, vehicle?.condition?.location!!.lon)
                addCarMarker()
                calcDistance()
                //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                val latLonPoint = LatLonPoint(carLatLng!!.latitude, carLatLng!!.longitude)
                // Reverse-geocodes within 200 m of the car. onRegeocodeSearched recognises the
                // reply by its point being equal to carLatLng and uses it for the address label.
                val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
                geocodeSearch.getFromLocationAsyn(query)
            }
            // Both requests need the car's id to be non-null.
            mViewModel.getMonthData(vehicle?.id!!)
            mViewModel.getSummationData(vehicle?.id!!)
        }
    }

    private fun addCarMarker() {
        // Removing the previous marker first keeps exactly one car marker across repeated initData
        // runs. The camera then moves according to the current mode.
        carMarker?.remove()
        carMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_car)))
                .position(carLatLng)
                .infoWindowEnable(false)
                .draggable(true)
        )
        move()
    }

    // Repeats initData's validity test because it also runs from location callbacks, when the car
    // data may hold no position.
    private fun calcDistance() {
        if (vehicle?.condition?.location == null || vehicle?.condition?.location?.lat == 0.0 ||
                vehicle?.condition?.location?.lon == 0.0) {
            address.text = "获取位置失败..."
            tvDistance.text = "--km"
            speed.text = "--km/h"
        } else {
            if (myLatLng != null && carLatLng != null) {
                // Straight-line distance in metres between user and car, shown in km: 2500 m
                // becomes 2.5 km. Without a user fix the label shows the placeholder.
                val distance = AMapUtils.calculateLineDistance(myLatLng, carLatLng)
                tvDistance.text = (numberKeepOne(distance.toDouble() / 1000)).toString() + "km"
            } else {
                tvDistance.text = "--km"
            }
            speed.text = (numberKeepOne(vehicle?.condition?.speed ?: 0.0)).toString() + "km/h"
            // Stores the car's last report time as text for the share URL. This expects
            // conditioned_at to be present whenever the location is valid.
            vehiclePostDate = DateUtil.formatDate(vehicle?.condition?.conditioned_at!!, "yyyy-MM-dd HH:mm:ss")
        }
        catInfo.text = vehicle?.carName ?: "神秘车型"
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // Pairs with startLocation in onResume.
        aMapLocationClient.stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mapView != null) {
            mapView.onDestroy()
        }
        // The listener is unregistered before the client is destroyed.
        aMapLocationClient.unRegisterLocationListener(this)//注销定位监听
        aMapLocationClient.onDestroy()
        compositeDisposable.clear()
    }

    private fun addMyMarker(latLng: LatLng) {
        myMarker?.remove()
        // The icon comes from a bitmap kept by SharedPreferenceManager. When none is stored the
        // method returns after the old marker is removed, so no user marker is shown.
        val alphaDraw = SharedPreferenceManager.instance.getMarkerBitMap() ?: return
        myMarker = aMap.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(alphaDraw))
                .position(latLng)
                .infoWindowEnable(false)
                .draggable(true)
        )
    }

    // Fires from the map's my-location layer. A fix at exactly (0.0, 0.0) is ignored as unusable.
    override fun onMyLocationChange(location: Location?) {
        if (location == null) {
            return
        }
        if (location!!.latitude == 0.0 && location.longitude == 0.0) {
            return
        }
        myLatLng = LatLng(location!!.latitude, location.longitude)
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        val latLonPoint = LatLonPoint(myLatLng!!.latitude, myLatLng!!.longitude)
        // This geocode is for the user's position. Its reply carries a point different from
        // carLatLng, which sends it to the weather branch of onRegeocodeSearched.
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        //异步查询
        geocodeSearch.getFromLocationAsyn(query)
        addMyMarker(myLatLng!!)
        calcDistance()
        if (isFirstLocation) {
            move()
            isFirstLocation = false
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    // Only result code 1000 with a non-null address counts as success; anything else writes the
    // failure text into the car address label. A user position exactly equal to the car's would be
    // taken as the car's reply.
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        //解析result获取地址描述信息
        if (rCode == 1000 && regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
            val point = regeocodeResult.regeocodeQuery.point
            if (point.latitude == carLatLng?.latitude && point.longitude == carLatLng?.longitude) {
                if (regeocodeResult.regeocodeAddress.formatAddress != null) {
                    address.text = regeocodeResult.regeocodeAddress.formatAddress
                } else {
                    address.text = "获取位置失败..."
                }
            } else if (!TextUtils.isEmpty(regeocodeResult.regeocodeAddress.city) && weatherLocation != regeocodeResult.regeocodeAddress.city) {
                weatherLocation = regeocodeResult.regeocodeAddress.city
                mViewModel.getWeather(weatherLocation)
            }
        } else {
            address.text = "获取位置失败..."
        }
    }

    // Menu labels. Index 0 and 1 match the two branches of startNavi's which argument.
    val naviItems = arrayOf("高德地图", "百度地图")
    // which 0 uses the first app, and any other value the second. Each branch checks by package
    // name that the app is installed and that the car's position is known before handing carLatLng
    // to NaviUtil.
    fun startNavi(which: Int) {
        if (which == 0) {
            if (NaviUtil.isAvilible(this, "com.autonavi.minimap")) {
                if (carLatLng == null) {
                    ToastUtils.showShort(this, "未获取到车辆位置")
                    return
                }
                try {
                    NaviUtil.openGaoDeNavi(this, carLatLng!!)
                } catch (e: Exception) {
                }

            } else {
                ToastUtils.showShort(this, "您尚未安装高德地图")
            }
        } else {
            if (NaviUtil.isAvilible(this, "com.baidu.BaiduMap")) {
                if (carLatLng == null) {
                    ToastUtils.showShort(this, "未获取到车辆位置")
                    return
                }
                try {
                    NaviUtil.openBaiDuNavi(this, carLatLng!!)
                } catch (e: Exception) {
                }

            } else {
                ToastUtils.showShort(this, "您尚未安装百度地图")
            }
        }
    }

    // Dispatches on index. The camera moves instantly (moveCamera, not animated).
    private fun move() {
        if (index == 0) {
            moveBothCamera()
        } else if (index == 1) {
            movePersonCamera()
        } else if (index == 2) {
            moveCarCamera()
        }
    }

    private fun moveCarCamera() {
        // Does nothing until the car's position is known. The zoom level is fixed at 15.
        val latLng = carLatLng ?: return
        val cu = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap.moveCamera(cu)
    }

    private fun movePersonCamera() {
        val latLng = myLatLng ?: return
        val cu = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap.moveCamera(cu)
    }

    // Empty until calcDistance formats the car's last report time. The share button leaves out
    // last-report-time while it is empty.
    var vehiclePostDate = ""
    private fun moveBothCamera() {
        // Frames both car and user with 300 px padding; with one of them unknown, the other.
        if (carLatLng == null) return movePersonCamera()
        if (myLatLng == null) return moveCarCamera()
        aMap.moveCamera(CameraUpdateFactory
                .newLatLngBounds(
                        LatLngBounds.builder()
                                .include(carLatLng).include(myLatLng).build()
                        , 300)
        )
    }

    /**
     * 定位结果回调函数
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Runs for each fix from aMapLocationClient, every 10 seconds per getLocationOption. A
        // good fix goes to the map's listener, if activate has supplied one, and updates the user
        // marker. Errors are only logged. The distance label is not recalculated here.
        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                if (onLocationChangedListener != null) {
                    onLocationChangedListener!!.onLocationChanged(aMapLocation)// 显示系统小蓝点
                }
                myLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                addMyMarker(myLatLng!!)
            } else {
                val errText = "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo
                Log.e("AmapError", errText)
            }
        }
    }

    // The map calls this when my-location is enabled and passes the listener that
    // onLocationChanged feeds. deactivate clears it, so fixes after that update only the marker.
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        this.onLocationChangedListener = onLocationChangedListener
    }

    override fun deactivate() {
        onLocationChangedListener = null
    }

    /**
     * 默认的定位参数
     */
    private fun getLocationOption(): AMapLocationClientOption? {
        // Built once and cached: high-accuracy mode with a 10-second interval. Later calls return
        // the same option object.
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = AMapLocationClientOption()
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            aMapLocationClientOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位间隔,单位毫秒
            aMapLocationClientOption!!.interval = 10 * 1000L
        }
        return aMapLocationClientOption
    }

    fun getMyLocationStyles(): MyLocationStyle {
        // Built once and cached. showMyLocation(false) hides the layer's own dot, leaving the user
        // marker from addMyMarker.
        if (myLocationStyle == null) {
            myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
            myLocationStyle!!.myLocationType(5)
            myLocationStyle!!.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location))
            myLocationStyle!!.strokeColor(Color.argb(0x29, 0x00, 0xA0, 0xE1))
            myLocationStyle!!.radiusFillColor(Color.argb(0x29, 0x00, 0xA0, 0xE1))
            myLocationStyle!!.strokeWidth(1f)
            myLocationStyle!!.showMyLocation(false)
        }
        return myLocationStyle!!
    }

    // Tells the base activity to apply the immersive bar set up in initImmersionBar.
    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

}
