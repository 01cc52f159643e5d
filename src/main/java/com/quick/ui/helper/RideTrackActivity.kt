/*
 * Shows a vehicle's driving tracks one month at a time. A month pager picks the month, whose daily
 * totals are laid out as a Monday-first, seven-column calendar, and the chosen day's trip list
 * fills the list below. onCreate binds RideTrackModel, wires the clicks, registers the view-model
 * observers and then calls initData. initData loads the vehicle, builds the pager and requests the
 * month. The month observer runs calcMonthData, which pads the days, picks a default day and calls
 * getTrackListByDay; the track observer then rebuilds the trip list. lastPosition and
 * lastDailyBean hold the selected calendar cell across month reloads and day clicks.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.TimeUtil
import cn.i9i9.vo.Resource
import cn.i9i9.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.databinding.ActivityRideTrackBinding
import com.quick.entity.CarMonthData
import com.quick.entity.CarTrackBeanV2
import com.quick.entity.DailyBean
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.car.MonthPickPagerAdapter
import com.quick.ui.car.MonthStatisticsViewModel
import com.quick.ui.car.VehicleMonthlyData
import com.quick.ui.helper.model.RideTrackModel
import com.quick.utils.MapUtil
import com.quick.utils.WeekDayUtil
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.android.lib.widget.ScaleAbleTextView

import io.reactivex.functions.Consumer

import java.util.Date

@Route(path = "/route/helper/ride_track")
class RideTrackActivity : IBaseActivity<MonthStatisticsViewModel>(), IBaseFunction {

    /**
     * Vehicle whose id goes with every month and day request; while it is null, getMonthData and
     * getTrackListByDay send no request.
     */
    private var currentVehicle: Vehicle? = null
    private lateinit var dateAdapter: MonthPickPagerAdapter
    /**
     * Highest month page that may stay selected; initDateViewPager sets it to dateAdapter.count -
     * 2, so the last page always snaps back.
     */
    private var maxPosition = 0
    /**
     * Adapter position of the selected calendar cell, counting the leading padding cells; -1 when
     * the month has no days.
     */
    var lastPosition = -1
    /**
     * Set while snapping back from a page past maxPosition, so the onPageSelected call caused by
     * that snap-back does not reload data.
     */
    private var nextMonthSelected = false
    /**
     * Backing list of the calendar adapter: leading padding cells, the month's real days, then
     * tail padding; calcMonthData leaves a non-empty list at a multiple of 7.
     */
    private val mItems = mutableListOf<DailyBean>()
    /**
     * The day whose selected flag is on; it is cleared when another day is clicked.
     */
    var lastDailyBean: DailyBean? = null
    private var todayDailyBean: DailyBean? = null
    /**
     * Binding model that holds the selected day's distance and duration and the trip count shown
     * by the layout.
     */
    private lateinit var mModel: RideTrackModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRideTrackBinding.inflate(layoutInflater)
        mModel = RideTrackModel()
        binding.model = mModel
        // Lets LiveData values in the binding model update the bound views.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        initViewModel(MonthStatisticsViewModel::class.java)
        findViewById<Toolbar>(R.id.toolbar)?.title = "行车轨迹"

        // The !! throws if the layout has no right toolbar text view.
        findViewById<ScaleAbleTextView>(R.id.tvToolbarRight)!!.text = "按日期查看"

        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
    }


    override fun onClickListener() {
        bindUi(RxUtil.click(findViewById<ScaleAbleTextView>(R.id.tvToolbarRight)), Consumer {
            launchActivity("/route/home/car_track_2")
        })

        // The two arrows move the month pager one page; the pager listener then reloads data.
        bindUi(RxUtil.clickNoEnable(this.findViewById<View>(R.id.btn_last)), Consumer { lastMonth() })

        bindUi(RxUtil.clickNoEnable(this.findViewById<View>(R.id.btn_next)), Consumer { nextMonth() })
    }

    /**
     * 上月
     */
    private fun lastMonth() {
        val nextPos = findViewById<ViewPager>(R.id.monthly_date_pager)!!.currentItem - 1
        // Stays on page 0 instead of moving to a negative index.
        if (nextPos >= 0) {
            findViewById<ViewPager>(R.id.monthly_date_pager)!!
                .setCurrentItem(nextPos, true)
        }
    }

    /**
     * 下月
     */
    private fun nextMonth() {
        val nextPos = findViewById<ViewPager>(R.id.monthly_date_pager)!!.currentItem + 1
        // The adapter count bounds this step, but onPageSelected snaps any page past maxPosition
        // back, so the last page never stays selected.
        if (nextPos < dateAdapter.count) {
            findViewById<ViewPager>(R.id.monthly_date_pager)!!
                .setCurrentItem(nextPos, true)
        }
    }

    override fun initObserver() {
        // Month totals arrive here; a failed resource is passed to errorNoLoading and the calendar
        // is left unchanged.
        mViewModel.getMonthData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                resource?.data?.let {
                    calcMonthData(it)
                }
            } else {
                errorNoLoading(resource)
            }
        })

        observeTrackList()
    }

    private fun observeTrackList(){
        // Trip list for the selected day; each success replaces the list adapter.
        mViewModel.currentListLiveData.observe(this,object :Observer<Resource<List<CarTrackBeanV2>>>{
            override fun onChanged(t: Resource<List<CarTrackBeanV2>>?) {
                if (isSuccess(t)) {
                    t?.data?.let {
                        initTrackList(it)
                    }
                } else {
                    errorNoLoading(t)
                }
            }
        })
    }


    private fun initTrackList(trackList: List<CarTrackBeanV2>) {
        // Sets the count shown in the header before the list is built.
        mModel.trackCount.value = trackList.size

        // A new adapter is built on each result, so the list always shows only the latest day's
        // trips.
        val adapter = object : CommonRecyclerAdapter<CarTrackBeanV2>(R.layout.item_track_row, trackList) {
            override fun convert(helper: BaseViewHolder?, item: CarTrackBeanV2?) {

                item?.let {
                    // Distance is divided by 1000 before formatting; for example, 12345 becomes
                    // 12.345 and is formatted with a "km" suffix.
                    helper?.setText(R.id.tv_distance, MapUtil.numberKeepOneString(item.distance / 1000.0) + "km")
                    // Placeholders reset recycled rows, so a trip with no points does not show the
                    // previous row's times.
                    helper?.setText(R.id.tv_duration, "-")
                    helper?.setText(R.id.tv_date, "-")
                    helper?.setText(R.id.tv_time, "-")

                    val dataVos = item.dataVos
                    // The first and last sampled points give the date and the start-end clock
                    // span; the time column formats item.duration as an Int.
                    if (dataVos != null && dataVos.isNotEmpty()) {
                        val startDataVos = dataVos.first()
                        val endDataVos = dataVos.last()

                        val createDate = TimeUtil.format(startDataVos.dt, "yyyy-MM-dd")
                        val startTime = TimeUtil.format(startDataVos.dt, "HH:mm")
                        val endTime = TimeUtil.format(endDataVos.dt, "HH:mm")

                        helper?.setText(R.id.tv_duration, "$startTime-$endTime")
                        helper?.setText(R.id.tv_date, createDate)
                        helper?.setText(R.id.tv_time, TimeUtil.second2String(
                            item.duration.toInt()))
                    }
                }

                // Even positions get the dark stripe and odd ones transparent; both branches set a
                // colour so recycled holders do not keep a stripe.
                if (helper != null && helper.adapterPosition % 2 == 0) {
                    helper.setBackgroundColor(R.id.bg_track_row, Color.parseColor("#26274E"))
                } else {
                    helper?.setBackgroundColor(R.id.bg_track_row, Color.TRANSPARENT)
                }
            }

        }

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                // Opens the preview screen with the tapped trip passed as a Serializable under
                // KEY_DATA.
                val trackBean = trackList[position]
                ARouter.getInstance()
                    .build("/route/home/car_track_preview")
                    .withTransition(
                        R.anim.right_in,
                        R.anim.left_out
                    )
                    .withSerializable("KEY_DATA", trackBean)
                    .navigation(this@RideTrackActivity)
            }
        }

        findViewById<RecyclerView>(R.id.rvTrackList)!!.adapter = adapter

    }

    /**
     * Turns the month's daily totals into calendar cells and selects a default day. That day's
     * trips are requested before padding, and lastPosition is then shifted by the number of
     * leading cells.
     */
    private fun calcMonthData(carMonthData: CarMonthData) {
        JLogUtil.d("getMonthData", JSON.toJSONString(carMonthData.daily))
        mItems.clear()
        var hasToday = false
        // In the current month, the last returned day is selected and tail padding is needed
        // later; in any other month, the first day is selected.
        carMonthData.daily?.takeIf { it.isNotEmpty() }?.let { daily ->
            if (TimeUtil.isCurrMonth(daily[0].date)) {
                /**
                 * 选中最后一天
                 */
                lastDailyBean = daily.last()
                lastDailyBean?.selected = true
                lastPosition = daily.size - 1
                hasToday = true
            } else {
                lastDailyBean = daily.first()
                lastDailyBean?.selected = true
                lastPosition = 0
            }
            mItems.addAll(daily)
        }


        // For an empty month, the selection is cleared and the existing adapter, which still wraps
        // mItems, is redrawn with no cells; no track request is made.
        if (mItems.isEmpty()) {
            lastDailyBean = null
            lastPosition = -1
            findViewById<RecyclerView>(R.id.rvCalendar)!!.adapter?.notifyDataSetChanged()
            return
        }

        // Requests trips for the default day; padding inserted later does not affect this object
        // reference.
        getTrackListByDay(lastDailyBean)

        val firstDate = mItems.first().date
        /**
         * 星期几
         * 1：星期日、2：星期一、3：星期二
         * 4：星期三、5：星期四、6：星期五、7：星期六
         */
        val weekDay = WeekDayUtil.getWeekDay(firstDate)
        // Leading blanks for a Monday-first grid: Monday (2) needs 0, Wednesday (4) needs 2, and
        // Sunday (1) is set to 6 below because 1 - 2 would be -1.
        var emptyCount = weekDay - 2
        if (weekDay == 1) {
            emptyCount = 6
        }
        // The default cell moves right by the number of blanks inserted in front of it.
        lastPosition += emptyCount

        if (emptyCount > 0) {
            // Blank cells carry the previous month's last day numbers. With lastDayCount 30 and
            // two blanks, i=1 inserts "30" at 0 and i=2 inserts "29" at 0, which gives 29, 30.
            val lastDayCount = TimeUtil.lastMonthDayCount(mItems.first().date)
            /**
             * 填充前置空字段
             */
            for (i in 1..emptyCount) {
                mItems.add(
                    0,
                    DailyBean(
                        0.0,
                        0.0,
                        (lastDayCount - i + 1).toString(),
                        "BLOCK",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false
                    )
                )
            }
        }

        if (hasToday) {
            /**
             *  今日后的日期需要填充一个月剩余日期
             */
            val dateStr = mItems.last().date
            // Reads the day number from the third dash-separated part of the last real date.
            val currentDay = dateStr.split("-")[2].toInt()
            val dayCount = TimeUtil.dayCountInMonth(dateStr)
            // Days left in the month after the last returned day; for example, day 18 of a 31-day
            // month adds 13 cells labelled 19 to 31.
            val tailSize = dayCount - currentDay

            if (tailSize > 0) {
                /**
                 * 填充后置空字段，月底
                 */
                for (i in 1..tailSize) {
                    // CURR_BLOCK cells are drawn with white text but still ignore clicks, like
                    // other block cells.
                    mItems.add(
                        DailyBean(
                            0.0,
                            0.0,
                            (currentDay + i).toString(),
                            "CURR_BLOCK",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false
                        )
                    )
                }
            }
        }


        /**
         * 填充后置空字段，无颜色
         */
        val lastTailSize = mItems.size % 7
        if (lastTailSize > 0) {
            for (i in 1..(7 - lastTailSize)) {
                mItems.add(
                    DailyBean(
                        0.0,
                        0.0,
                        i.toString(),
                        "BLOCK",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false
                    )
                )
            }
        }


        // A new calendar adapter is set on each load, so the previous month's listeners are
        // dropped with it.
        findViewById<RecyclerView>(R.id.rvCalendar)!!.adapter =
                object : CommonRecyclerAdapter<DailyBean>(R.layout.item_track_calendar, mItems) {
                    override fun convert(helper: BaseViewHolder?, item: DailyBean?) {
                        // Cells with an empty date are skipped.
                        if (item != null && !TextUtils.isEmpty(item.date)) {
                            val dayView = helper?.getView<TextView>(R.id.tv_date)
                            // A null distance counts as 0, which shows "0km".
                            val distance = getDoubleData(item.distance?.value)
                            // Block cells show their stored label as is: white for the current
                            // month's remaining days, grey for other padding.
                            if (item.isBlock()) {
                                dayView?.text = item.date
                                dayView?.setTextColor(
                                    if (item.isCurrBlock()) Color.WHITE else Color.parseColor("#969696")
                                )
                                helper?.setText(R.id.tv_distance, "")
                            } else {
                                var day = "-"
                                try {
                                    day = item.date.split("-")[2]
                                } catch (e: Exception) {
                                    // keeps "-" when the date has no day part
                                }
                                dayView?.text = day
                                // The background is set or cleared in both cases, because recycled
                                // views may still carry the selection circle.
                                if (item.selected) {
                                    dayView?.setBackgroundResource(R.drawable.bg_circle_primary)
                                } else {
                                    dayView?.setBackgroundResource(0)
                                }
                                dayView?.setTextColor(Color.WHITE)

                                if (distance == 0.0) {
                                    helper?.setText(R.id.tv_distance, "0km")
                                } else {
                                    helper?.setText(
                                        R.id.tv_distance,
                                        MapUtil.numberKeepOneString(distance / 1000) + "km"
                                    )
                                }

                            }

                            if (helper != null) {
                                // The listener is set again on every bind, so it always refers to
                                // the cell's current item.
                                helper.getView<View>(R.id.containerCalendar)?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // Padding cells are not selectable.
                                        if (item.isBlock()) {
                                            return
                                        }

                                        // Clears the old selection and redraws its cell before the
                                        // new one is marked.
                                        if (lastPosition >= 0) {
                                            lastDailyBean?.selected = false
                                            findViewById<RecyclerView>(R.id.rvCalendar)!!.adapter?.notifyItemChanged(
                                                lastPosition
                                            )
                                        }
                                        item.selected = true
                                        // The holder's position is read when the cell is clicked,
                                        // not when it is bound.
                                        lastPosition = helper.adapterPosition
                                        lastDailyBean = item
                                        findViewById<RecyclerView>(R.id.rvCalendar)!!.adapter?.notifyItemChanged(lastPosition)
                                        // Clicking the already selected day requests its trips
                                        // again.
                                        getTrackListByDay(item)
                                    }
                                })
                            }
                        }
                    }

                }
    }

    /**
     * Pushes the day's totals into the model even when no vehicle is loaded; trips are requested
     * only when the vehicle has an id. A null day does nothing.
     */
    internal fun getTrackListByDay(item: DailyBean?) {

        if (item == null) {
            return
        }

        val distance = item.distance?.value ?: 0.0
        val duration = item.duration?.value ?: 0.0
        mModel.transData(distance,duration)

        currentVehicle?.id?.let {
            setProgressVisible(true)
            mViewModel.findTrackList(it, item.date)
        }
    }

    internal fun getDoubleData(old: Double?): Double {
        return old ?: 0.0
    }


    override fun initData() {
        // The vehicle is loaded before the pager is built, because the pager's selection listener
        // calls getMonthData, which needs it.
        currentVehicle = SDataProvider.getTargetCarV3()
        initDateViewPager()
        getMonthData()
    }


    private fun initDateViewPager() {
        dateAdapter = MonthPickPagerAdapter(
            layoutId = R.layout.item_monthly_pick_date
        )

        // Keeps up to four pages on each side of the current month alive.
        findViewById<ViewPager>(R.id.monthly_date_pager)!!.offscreenPageLimit = 4
        findViewById<ViewPager>(R.id.monthly_date_pager)!!.adapter = dateAdapter
        findViewById<ViewPager>(R.id.monthly_date_pager)!!.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageSelected(pos: Int) {
                // pages after maxPosition are not selectable; snap back to it
                if (pos > maxPosition) {
                    nextMonthSelected = true
                    findViewById<ViewPager>(R.id.monthly_date_pager)!!.setCurrentItem(
                        maxPosition,
                        true
                    )
                    return
                }

                if (nextMonthSelected) {
                    nextMonthSelected = false
                    return
                }

                // Marks the page as the chosen month and reloads its calendar.
                dateAdapter.setSelectTime(pos)
                getMonthData()
            }

        })

        // The last page is one past the allowed range; the pager opens on maxPosition without
        // animation.
        maxPosition = dateAdapter.count - 2
        findViewById<ViewPager>(R.id.monthly_date_pager)!!.setCurrentItem(maxPosition, false)
    }


    private fun getTodayData() {
        currentVehicle?.let {
            mViewModel.getMonthTodayData(VehicleMonthlyData().apply {
                carId = it.id!!
                month = TimeUtil.format(Date().time, "yyyy-MM-dd")
            })
        }
    }

    /**
     * Requests totals for the month on the pager's current page, using getPosTime for that
     * position; the !! on the id throws if the vehicle has no id.
     */
    private fun getMonthData() {
        currentVehicle?.let {
            setProgressVisible(true)

            JLogUtil.d("getMonthData", JSON.toJSONString(it))

            mViewModel.getMonthData(
                VehicleMonthlyData().apply {
                    carId = it.id!!
                    month = dateAdapter.getPosTime(
                        findViewById<ViewPager>(
                            R.id.monthly_date_pager
                        )!!.currentItem
                    )
                }
            )
        }
    }

}
