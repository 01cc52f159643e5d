/*
 * Shows ride statistics for the user's vehicles using two pagers: a pager of vehicle cards and a
 * two-tab pager of statistics pages. onCreate sets up click bindings and LiveData observers before
 * initData asks the view model for the car list, so observers are registered before any result can
 * arrive. When the list arrives, onCarList rebuilds the vehicle cards, chooses the selected
 * vehicle and calls bindData. bindData requests that vehicle's current-month data, which feeds
 * mMothModel on the first page, and its totals, which feed mModel on the second page and the
 * header. Swiping to another vehicle, or a CurrentCarChangedEvent, runs this flow again, and each
 * selection is copied into SDataProvider.tempTargetCar.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.quick.R
import com.quick.databinding.ActivityRideDataBinding
import com.quick.databinding.ItemGarageCarDataBinding
import com.quick.databinding.PageRideDataBinding
import com.quick.entity.CarMonthData
import com.quick.entity.UserInfoBean
import com.quick.entity.Vehicle
import com.quick.event.CurrentCarChangedEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.car.VehicleMonthlyData
import com.quick.ui.helper.model.RideDataModel
import com.quick.utils.DateUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.utils.view.BaseViewPagerAdapter
import com.quick.vm.HomeViewModel
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.android.lib.widget.ScaleAbleImageView
import com.fentavel.android.lib.widget.ScaleAbleTextView
import com.fentavel.autolayout.utils.AutoUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/helper/ride_data")
class RideDataActivity : IBaseActivity<HomeViewModel>(), IBaseFunction {

    /**
     * Adapter for the statistics pager, built from views in initViewPager.
     */
    private lateinit var adapter: BaseViewPagerAdapter
    /**
     * Adapter for the vehicle pager; it wraps carViews, which onCarList refills before calling
     * notifyDataSetChanged.
     */
    private lateinit var carAdapter: BaseViewPagerAdapter
    /**
     * Number of vehicles in the last car list, or 0 when the list was empty; analysisArrow reads
     * it to decide which switch arrows to show.
     */
    var carCount = 0
    private var userInfo: UserInfoBean? = null
    /**
     * The selected vehicle. initData seeds it from SDataProvider.getTargetCarV3, onCarList uses
     * its id to keep the same selection after a refresh, and the feature buttons check it for a
     * device.
     */
    private var current: Vehicle? = null
    private var vehicle: Vehicle? = null
    /**
     * Index of current in vehicles; -1 means no vehicle in the new list matched current's id yet.
     */
    private var currentPos = -1

    /**
     * Backs the activity layout and the second statistics page; it holds the car name, the
     * all-time totals and the user JSON.
     */
    private val mModel by lazy {
        RideDataModel()
    }

    /**
     * Backs the first statistics page, which shows the current month's summation.
     */
    private val mMothModel by lazy {
        RideDataModel().dft()
    }

    /**
     * Holds one card view per vehicle, at the same index as the vehicle in vehicles, so a pager
     * position indexes both lists.
     */
    private val carViews = arrayListOf<View>()
    private val vehicles = arrayListOf<Vehicle>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRideDataBinding.inflate(layoutInflater)
        binding.model = mModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        initViewModel(HomeViewModel::class.java)
        findViewById<Toolbar>(R.id.toolbar)?.setTitle("我的骑行")
        onClickListener()
        initObserver()
        initData()
        initViewPager()

        // This runs after initData's request. LiveData only delivers to this activity once it is
        // started, which happens after onCreate returns, so carAdapter is set before onCarList
        // uses it.
        initCarViewPager()
    }

    private fun initCarViewPager() {
        carAdapter = BaseViewPagerAdapter(carViews)
        findViewById<ViewPager>(R.id.vpCar).adapter = carAdapter
        findViewById<ViewPager>(R.id.vpCar).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.vpCar).clipChildren = false
        findViewById<ViewPager>(R.id.vpCar).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // A swipe or an arrow click ends here, making the shown card the selected vehicle
                // and loading its data.
                current = vehicles[position]
                SDataProvider.tempTargetCar = current
                bindData(current)
                analysisArrow(position)
            }

        })
    }

    /**
     * Toggles the previous/next arrows by position. For example, with carCount 3, position 0 hides
     * previous, position 2 hides next and position 1 shows both. With two cars, position 1 takes
     * the carCount - 1 branch because the 0 branch is checked first. With one car this does
     * nothing; onCarList hides both arrows instead.
     */
    private fun analysisArrow(position: Int) {
        if (carCount > 1) {
            when (position) {
                0 -> {
                    findViewById<ScaleAbleImageView>(R.id.btnSwitchCarLast).visibility =
                        View.INVISIBLE
                    findViewById<ScaleAbleImageView>(R.id.btnSwitchCarNext).visibility =
                        View.VISIBLE
                }
                carCount - 1 -> {
                    findViewById<ScaleAbleImageView>(R.id.btnSwitchCarLast).visibility =
                        View.VISIBLE
                    findViewById<ScaleAbleImageView>(R.id.btnSwitchCarNext).visibility =
                        View.INVISIBLE
                }
                else -> {
                    findViewById<ScaleAbleImageView>(R.id.btnSwitchCarLast).visibility =
                        View.VISIBLE
                    findViewById<ScaleAbleImageView>(R.id.btnSwitchCarNext).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Page 0 is the monthly page on mMothModel and page 1 is the totals page on mModel; tab1 and
     * tab2 map to them in that order.
     */
    private fun initViewPager() {
        val page1 = PageRideDataBinding.inflate(layoutInflater)
        page1.lifecycleOwner = this
        page1.model = mMothModel
        views.add(page1.root)

        val binding = PageRideDataBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.model = mModel
        views.add(binding.root)

        adapter = BaseViewPagerAdapter(views)
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Called for every scroll frame, so the indicator follows the finger instead of
                // jumping when the page settles.
                moveIndicator(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // The selected tab turns white and the other one gets the fixed colour.
                when (position) {
                    0 -> {
                        findViewById<ScaleAbleTextView>(R.id.tab1).setTextColor(Color.WHITE)
                        findViewById<ScaleAbleTextView>(R.id.tab2).setTextColor(0xFFACAECA.toInt())
                    }
                    1 -> {
                        findViewById<ScaleAbleTextView>(R.id.tab2).setTextColor(Color.WHITE)
                        findViewById<ScaleAbleTextView>(R.id.tab1).setTextColor(0xFFACAECA.toInt())
                    }
                }
            }
        })
    }

    /**
     * 移动tab下标
     */
    private fun moveIndicator(position: Int, offset: Float) {
        // Each page step moves the indicator by one tab width plus this gap. For example, if tab1
        // is 200 px wide and the gap is 90 px, halfway from page 0 to page 1 (offset 0.5) gives
        // 0.5 × 290 = 145 px.
        val space = AutoUtils.getPercentWidthSize(120)
        val width = findViewById<ScaleAbleTextView>(R.id.tab1).width
        val left = (position + offset) * (width + space)
        findViewById<View>(R.id.indicator).translationX = left
    }


    override fun onClickListener() {

        // A tab click only changes the page if it is not already shown; the page change then fires
        // onPageSelected, which recolours the tabs.
        bindUi(RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tab1)), Consumer {
            if (findViewById<ViewPager>(R.id.viewpager).currentItem != 0) {
                findViewById<ViewPager>(R.id.viewpager).currentItem = 0
            }
        })

        bindUi(RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tab2)), Consumer {
            if (findViewById<ViewPager>(R.id.viewpager).currentItem != 1) {
                findViewById<ViewPager>(R.id.viewpager).currentItem = 1
            }
        })

        /*车辆切换*/
        bindUi(
            RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnSwitchCarLast)), Consumer {
                // Stops at the first card. Changing currentItem fires onPageSelected, which calls
                // bindData for the new vehicle.
                if (findViewById<ViewPager>(R.id.vpCar).currentItem <= 0) return@Consumer
                findViewById<ViewPager>(R.id.vpCar).currentItem =
                    findViewById<ViewPager>(R.id.vpCar).currentItem - 1
            })

        bindUi(
            RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnSwitchCarNext)), Consumer {
                // Stops at the last card, using carViews.size as the upper bound.
                if (findViewById<ViewPager>(R.id.vpCar).currentItem >= carViews.size - 1) return@Consumer
                findViewById<ViewPager>(R.id.vpCar).currentItem =
                    findViewById<ViewPager>(R.id.vpCar).currentItem + 1
            })

        /*行车轨迹*/
        bindUis(Consumer {
            if (SDataProvider.checkVehicleHasDevice(current)) {
                launchActivity("/route/helper/ride_track")
            } else {
                ToastUtils.showLong(this, "仅有设备车辆才能查看行车轨迹")
            }
        }, RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnRideTrack)),
            RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tvRideTrack))
        )

        bindUis(Consumer {
            if (SDataProvider.checkVehicleHasDevice(current)) {
                launchActivity("/route/car/month_statics")
            } else {
                ToastUtils.showLong(this, "仅有设备车辆才能查看数据分析")
            }
        }, RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnDataAnalysis)),
            RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tvDataAnalysis))
        )

        bindUis(Consumer {
            if (SDataProvider.checkVehicleHasDevice(current)) {
                launchActivity("/route/helper/time_line")
            } else {
                ToastUtils.showLong(this, "仅有设备车辆才能查看时间轴")
            }

        }, RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnTimeLine)),
            RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tvTimeLine))

        )

        bindUis(Consumer {
            if (SDataProvider.checkVehicleHasDevice(current)) {
                launchActivity("/route/helper/light_china")
            } else {
                ToastUtils.showLong(this, "仅有设备车辆才能查看点亮中国")
            }
        }, RxUtil.click(findViewById<ScaleAbleImageView>(R.id.btnLightChina)),
            RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tvLightChina))
        )

    }

    /**
     * Registers all observers before initData runs, so no result comes in without a handler.
     */
    override fun initObserver() {
        observeCarList()
        observeUserInfo()
        observeSummationData()

    }

    private fun observeCarList() {
        // On success the list is saved to local storage before the cards are rebuilt; an empty or
        // missing list is saved as an empty ArrayList.
        mViewModel.carListLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val entries = it?.data?.entries
                if (!entries.isNullOrEmpty()) {
                    SharedPreferenceManager.instance.carListStorage.store(entries)
                } else {
                    SharedPreferenceManager.instance.carListStorage.store(ArrayList())
                }
                onCarList(entries)
            } else {
                errorNoLoading(it)
            }
        })
    }

    private val views = arrayListOf<View>()

    /**
     * Clears all per-list state first, so a refreshed list replaces the old cards instead of being
     * added to them.
     */
    private fun onCarList(vehiclesBean: List<Vehicle>?) {
        carViews.clear()
        vehicles.clear()
        carCount = 0
        currentPos = -1

        if (!vehiclesBean.isNullOrEmpty()) {
            carCount = vehiclesBean.size
            // With a single vehicle there is nothing to switch to, and analysisArrow skips
            // carCount 1, so both arrows are hidden here.
            if (carCount == 1) {
                findViewById<ScaleAbleImageView>(R.id.btnSwitchCarLast).visibility = View.INVISIBLE
                findViewById<ScaleAbleImageView>(R.id.btnSwitchCarNext).visibility = View.INVISIBLE
            }
            vehicles.addAll(vehiclesBean)

            for (i in 0 until vehicles.size) {
                val vehicle = vehicles[i]
                val binding = ItemGarageCarDataBinding.inflate(layoutInflater)
                binding.vehicle = vehicle
                binding.lifecycleOwner = this
                binding.ivBrand.setImageResource(
                    SDataProvider.getPreviewPicByType(vehicle.previewType)
                )
                if (vehicle.device == null) {
                    JLogUtil.d("待安装设备")
                }
                carViews.add(binding.root)
                // Matching by id keeps the vehicle the user was viewing selected after the list
                // reloads, for example after a CurrentCarChangedEvent.
                if (current != null && vehicle.id == current?.id) {
                    currentPos = i
                }
            }

            carAdapter.notifyDataSetChanged()

            if (currentPos == -1) {
                // If no id matched, the first vehicle flagged current is chosen, or index 0 if
                // none is flagged.
                currentPos = getCurrentCarPos()
            }
            current = vehicles[currentPos]
            SDataProvider.tempTargetCar = current
            // The page is set without animation, and analysisArrow and bindData are called
            // directly, so arrows and data are set whether or not the pager reports a selection.
            findViewById<ViewPager>(R.id.vpCar).setCurrentItem(currentPos, false)
            analysisArrow(currentPos)
            bindData(current)
        } else {
            carAdapter.notifyDataSetChanged()
            findViewById<ScaleAbleImageView>(R.id.btnSwitchCarLast).visibility = View.INVISIBLE
            findViewById<ScaleAbleImageView>(R.id.btnSwitchCarNext).visibility = View.INVISIBLE
        }
    }

    /**
     * For a non-null vehicle this updates the header name and starts two requests, for the current
     * month from DateUtil.currMonth and for the totals, both keyed by the vehicle id as a string.
     * A null vehicle only gets the placeholder name.
     */
    private fun bindData(vehicle: Vehicle?) {
        if (vehicle != null) {
            JLogUtil.d("bindData called with ${vehicle.id}")
            mModel.carName.value = vehicle.simpleCarName
            val data = VehicleMonthlyData()
            data.carId = vehicle.id.toString()
            data.month = DateUtil.currMonth()
            mViewModel.getMonthData(data)
            mViewModel.getSummationData(vehicle.id.toString())
        } else {
            mModel.carName.value = "神秘车型"
        }
    }

    /**
     * Returns the index of the first vehicle whose current flag is set, or 0 when none is flagged.
     */
    private fun getCurrentCarPos(): Int {
        vehicles.forEachIndexed { index, bean ->
            if (bean.current) {
                return index
            }
        }
        return 0
    }

    private fun observeSummationData() {
        // A failed or empty totals response is ignored here without an error call, unlike the
        // month data observer below.
        mViewModel.summationDataLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val carHistoryBean = it?.data ?: return@Observer
                mModel.transData(carHistoryBean)
            }
        })

        mViewModel.getMonthData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                resource?.data?.let {
                    returnMonthData(it)
                }
            } else {
                errorNoLoading(resource)
            }
        })
    }

    /**
     * A month result without a summation leaves the monthly page unchanged.
     */
    private fun returnMonthData(carMonthData: CarMonthData) {
        carMonthData.summation?.let {
            mMothModel.transMonthData(it)
        }
    }


    override fun initData() {
        // Seeds current before the list request, so onCarList can find the same vehicle by id.
        current = SDataProvider.getTargetCarV3()
        mViewModel.getCarList()
    }

    private fun observeUserInfo() {
        // On success this sets the user's current type, stores the user serialized as JSON in
        // mModel.strVal and shows a greeting with the nickname.
        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                val userInfoBean = it!!.data ?: return@Observer
                userInfoBean.setUserCurrentType()
                userInfo = userInfoBean

                mModel.strVal.value = JSON.toJSONString(userInfo)
                ToastUtils.showLong(this, "Hello " + userInfo?.transNickname())
            } else {
                errorNoLoading(it)
            }
        })
    }

    /**
     * Reloads the car list when the current car changes. current keeps its old value, so onCarList
     * selects that vehicle again if its id is still in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrentCarChangedEvent?) {
        if (event != null) {
            mViewModel.getCarList()
        }
    }

    /**
     * Returning true opts this activity into event-bus delivery, which lets onEvent receive
     * CurrentCarChangedEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
