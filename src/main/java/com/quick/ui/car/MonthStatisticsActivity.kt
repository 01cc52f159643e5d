/*
 * Shows one vehicle's riding statistics for a chosen month. A month-picker pager triggers requests
 * through the view model, and each successful response fills a radar chart, a radar view, summary
 * labels and a pager of per-metric score pages. The selected metric stays in sync across three
 * inputs: a radar label tap, a score-pager swipe, or a chart value selection. Each of these ends
 * in setRadarHighlightPos, either directly or through the score pager's listener. onCreate builds
 * the pagers and chart before initObserver and initData, because the request month comes from the
 * date pager's current item and responses write into pagerList and radarEntries.
 */
package com.quick.ui.car

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quick.R
import com.quick.entity.CarMonthData
import com.quick.entity.SummationBean
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.utils.MapUtil.numberKeepOne
import com.quick.utils.MapUtil.numberKeepOneString
import com.quick.utils.RideDistanceInfo
import com.quick.utils.mpchart.MPChartUtils
import com.quick.utils.view.BaseViewPagerAdapter
import com.fentavel.android.lib.utils.DeviceUtils
import com.fentavel.autolayout.utils.AutoUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_month_statistics.*

@Route(path = "/route/car/month_statics")
class MonthStatisticsActivity : IBaseActivity<MonthStatisticsViewModel>(), IBaseFunction {
    private var compositeDisposable = CompositeDisposable()
    private var currentVehicle: Vehicle? = null
    // Highest date-pager index the user may settle on. It is set to the adapter count minus two,
    // so with 12 pages it is 10 and page 11 is bounced back.
    private var maxPosition: Int = 0
    private lateinit var dateAdapter: MonthPickPagerAdapter
    private lateinit var pagerAdapter: BaseViewPagerAdapter
    private lateinit var pagerList: ArrayList<View>
    private val radarEntries = ArrayList<RadarEntry>()
    // Set when a swipe past maxPosition is bounced back, so that the page selection caused by the
    // bounce is ignored rather than reloading the month already shown.
    private var nextMonthSelected: Boolean = false
    // Holds the last successful response. share checks isInitialized, so a tap before any data has
    // loaded does nothing.
    private lateinit var carMonthData: CarMonthData

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(MonthStatisticsViewModel::class.java)
        setContentView(R.layout.activity_month_statistics)
        // When no vehicle is returned, the name label gets a null text and initData sends no
        // request at all.
        currentVehicle = SDataProvider.getTargetCarV3()
        val tvCarName = findViewById<TextView>(R.id.tvCurrCarName)
        tvCarName.text = currentVehicle?.carName
        findViewById<Toolbar>(R.id.toolbar)?.title = "骑行数据分析"
        initImmersionBar()
        // Must run before initData, because it moves the date pager to maxPosition, and that page
        // decides which month is requested.
        initDateViewPager()
        initScoreViewPager()
        initRadarView()
        findViewById<ImageView>(R.id.ivToolbarRight).setImageResource(R.drawable.icon_share)
        initObserver()
        onClickListener()
        initData()
    }

    override fun initObserver() {
        // Only a successful result with non-null data updates the screen. A failure goes to
        // errorNoLoading and leaves the previously shown month's figures in place.
        mViewModel.getMonthData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.let { returnMonthData(it) }
            } else {
                errorNoLoading(it)
            }
        })
    }

    override fun onClickListener() {
        // The month buttons only move the date pager. The loading itself happens in the pager's
        // page-selected listener.
        bindUi(RxUtil.clickNoEnable(btn_last), Consumer { lastMonth() })
        bindUi(RxUtil.clickNoEnable(btn_next), Consumer { nextMonth() })
        bindUi(RxUtil.clickNoEnable(ivToolbarRight), Consumer { share() })
        // Label order matches the xAxisName order, 0 to 5. Changing the score page fires its
        // listener, which then updates the chart highlight and the label colours.
        bindUi(RxUtil.clickNoEnable(tvRadar1), Consumer {
            monthly_score_pager.currentItem = 0
        })
        bindUi(RxUtil.clickNoEnable(tvRadar2), Consumer {
            monthly_score_pager.currentItem = 1
        })
        bindUi(RxUtil.clickNoEnable(tvRadar3), Consumer {
            monthly_score_pager.currentItem = 2
        })
        bindUi(RxUtil.clickNoEnable(tvRadar4), Consumer {
            monthly_score_pager.currentItem = 3
        })
        bindUi(RxUtil.clickNoEnable(tvRadar5), Consumer {
            monthly_score_pager.currentItem = 4
        })
        bindUi(RxUtil.clickNoEnable(tvRadar6), Consumer {
            monthly_score_pager.currentItem = 5
        })
    }

    private fun initDateViewPager() {
        dateAdapter = MonthPickPagerAdapter(layoutId = R.layout.item_monthly_pick_date)
        monthly_date_pager.offscreenPageLimit = 4
        monthly_date_pager.adapter = dateAdapter
        monthly_date_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Trace with maxPosition 10: a swipe to 11 sets the flag and animates back to 10. The
            // resulting onPageSelected(10) clears the flag and returns, so no new request is made.
            override fun onPageSelected(p0: Int) {
                if (p0 > maxPosition) {
                    nextMonthSelected = true
                    monthly_date_pager.setCurrentItem(maxPosition, true)
                    return
                } else if (nextMonthSelected) {
                    nextMonthSelected = false
                    return
                }
                // Marks the month in the adapter before initData, which reads the pager's current
                // item to pick the month it requests.
                dateAdapter.setSelectTime(p0)
                initData()
            }
        })
        // Computed after the adapter is attached, because it depends on the adapter's page count.
        maxPosition =  dateAdapter.count - 2
        monthly_date_pager.setCurrentItem(maxPosition, false)
    }

    private fun initScoreViewPager() {
        initScorePages()
        pagerAdapter = BaseViewPagerAdapter(pagerList)
        monthly_score_pager.adapter = pagerAdapter
        monthly_score_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Keeps the chart and the labels pointing at the same metric as the visible score
            // page.
            override fun onPageSelected(p0: Int) {
                setRadarHighlightPos(p0)
            }
        })
    }

    // pos indexes MPChartUtils.xAxisName, and the same index drives the chart, the radar view and
    // the six labels.
    private fun setRadarHighlightPos(pos: Int) {
        radar_chart.xAxisRender.highLightString = MPChartUtils.xAxisName[pos]
        radar_chart.setHighlightPos(pos)
        rideRadarView.setPosition(pos)
        // translucent white for the unselected labels
        val textColor = 0xB3FFFFFF.toInt()
        // All six labels are reset first, so only the one chosen by the when below ends up lit
        // when the selection moves.
        tvRadar1.setBackgroundResource(R.drawable.bg_circle_v3_theme)
        tvRadar2.setBackgroundResource(R.drawable.bg_circle_v3_theme)
        tvRadar3.setBackgroundResource(R.drawable.bg_circle_v3_theme)
        tvRadar4.setBackgroundResource(R.drawable.bg_circle_v3_theme)
        tvRadar5.setBackgroundResource(R.drawable.bg_circle_v3_theme)
        tvRadar6.setBackgroundResource(R.drawable.bg_circle_v3_theme)
        tvRadar1.setTextColor(textColor)
        tvRadar2.setTextColor(textColor)
        tvRadar3.setTextColor(textColor)
        tvRadar4.setTextColor(textColor)
        tvRadar5.setTextColor(textColor)
        tvRadar6.setTextColor(textColor)
        when (pos) {
            0 -> {
                tvRadar1.setBackgroundResource(R.drawable.bg_circle_v3_theme_light)
                tvRadar1.setTextColor(Color.WHITE)
            }
            1 -> {
                tvRadar2.setBackgroundResource(R.drawable.bg_circle_v3_theme_light)
                tvRadar2.setTextColor(Color.WHITE)
            }
            2 -> {
                tvRadar3.setBackgroundResource(R.drawable.bg_circle_v3_theme_light)
                tvRadar3.setTextColor(Color.WHITE)
            }
            3 -> {
                tvRadar4.setBackgroundResource(R.drawable.bg_circle_v3_theme_light)
                tvRadar4.setTextColor(Color.WHITE)
            }
            4 -> {
                tvRadar5.setBackgroundResource(R.drawable.bg_circle_v3_theme_light)
                tvRadar5.setTextColor(Color.WHITE)
            }
            5 -> {
                tvRadar6.setBackgroundResource(R.drawable.bg_circle_v3_theme_light)
                tvRadar6.setTextColor(Color.WHITE)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun initScorePages() {
        pagerList = ArrayList()
        val layoutInflater = LayoutInflater.from(this)
        // Full-screen devices get a different score layout. The same check later changes
        // tvRideInfo's padding.
        val layoutId = if (DeviceUtils.isAllScreenDevice(this))
            R.layout.dialog_score_full else R.layout.dialog_score
        MPChartUtils.xAxisName.forEachIndexed { index, value ->
            val scoreView = layoutInflater.inflate(layoutId, null, false)
            val tvTitle = scoreView.findViewById<TextView>(R.id.tv_title)
            val ivTag = scoreView.findViewById<AppCompatImageView>(R.id.iv_tag)
            val tvScore = scoreView.findViewById<TextView>(com.quick.qymotor.R.id.tv_score)
            val tvRank = scoreView.findViewById<TextView>(R.id.tv_rank)
            val ivTagId = when (index) {
                0 -> R.mipmap.ic_distance_0
                1 -> R.mipmap.ic_speed_1
                2 -> R.mipmap.ic_accelerate_2
                3 -> R.mipmap.ic_bend_3
                4 -> R.mipmap.ic_brake_4
                5 -> R.mipmap.ic_duration_5
                else -> -1
            }
            tvTitle.text = value
            ivTag.setImageResource(ivTagId)
            tvScore.text = "0"
            tvRank.text = "高于全国0.0%的骑友"
            pagerList.add(scoreView)
        }
    }

    // Stops at the first page; anything further back is ignored.
    private fun lastMonth() {
        val position = monthly_date_pager.currentItem - 1
        if (position < 0) {
            return
        }
        monthly_date_pager.setCurrentItem(position, true)
    }

    private fun nextMonth() {
        val position = monthly_date_pager.currentItem + 1
        // The bound is the adapter's count, not maxPosition. A step past maxPosition is bounced
        // back by the date pager's listener.
        if (position >= dateAdapter.count) {
            return
        }
        monthly_date_pager.setCurrentItem(position, true)
    }

    override fun initData() {
        // Requires a vehicle; the !! on its id throws if the id is null. The month comes from the
        // date pager's current item, so callers move the pager first.
        currentVehicle?.let {
            setProgressVisible(true)
            val monthlyData = VehicleMonthlyData()
            monthlyData.carId = it.id!!
            monthlyData.month = dateAdapter.getPosTime(monthly_date_pager.currentItem)
            mViewModel.getMonthData(monthlyData)
        }
    }

    // Builds the chart's single data set on radarEntries. returnMonthData refills that same list
    // and invalidates the chart, rather than creating a new data set.
    private fun initRadarView() {
        MPChartUtils.initRadarChart(radar_chart)
        radar_chart.onChartValueSelectedListener =
            object : OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    radar_chart.xAxisRender.highLightString = ""
                }

                override fun onValueSelected(e: Entry, h: Highlight) {
                    // The highlight's x is folded into the label range; with six names, x = 7
                    // gives index 1. Setting the score page then fires its listener, which
                    // re-applies the highlight.
                    val index = h.x.toInt() % MPChartUtils.xAxisName.size
                    radar_chart.xAxisRender.highLightString = MPChartUtils.xAxisName[index]
                    monthly_score_pager.currentItem = index
                }
            }
        radarEntries.clear()
        val dataSet = RadarDataSet(radarEntries, "Monthly")
        dataSet.color = Color.parseColor("#0199FF")
        dataSet.setDrawFilled(false)
        dataSet.lineWidth = 2f
        dataSet.isDrawHighlightCircleEnabled = true
        dataSet.setHighlightCircleStrokeWidth(2f)
        dataSet.setHighlightCircleStrokeColor(Color.WHITE)
        dataSet.setDrawHighlightIndicators(false)
        val data = RadarData(dataSet)
        data.setDrawValues(false)
        radar_chart.data = data
        radar_chart.setNoDataText("")
        radar_chart.invalidate()
    }

    // A null summation leaves every figure as it was. The highlight is still re-applied
    // afterwards.
    private fun returnMonthData(mData: CarMonthData) {
        carMonthData = mData
        carMonthData.summation?.let {
            setPagesOfScore(it)
            tv_score.text = numberKeepOneString(getDoubleData(it.score))
            getRadarChartEntries(it, radarEntries)
            radar_chart.invalidate()
            rideRadarView.setData(it)
            // The value is divided by 1000 before it is shown with a km suffix, so 12345 becomes
            // 12.345 before formatting. Missing values count as zero.
            val distance = getDoubleData(it.distance?.value) / 1000
            tvRideInfo.visibility = View.VISIBLE
            // The response is passed whole here, not just its summation.
            tvRideInfo.text = RideDistanceInfo.randomRideInfo(carMonthData)
            if (DeviceUtils.isAllScreenDevice(this)) {
                tvRideInfo.setPadding(0, AutoUtils.getPercentWidthSize(60), 0, 0)
            } else {
                tvRideInfo.setPadding(0, 0, 0, 0)
            }
            tvRadarDistance.text = "${numberKeepOneString(distance)}km"
            // Seconds become hours: 5400 gives 1.5.
            tvRadarDuration.text =
                "${numberKeepOneString((getDoubleData(it.duration?.value) / 3600))}小时"
            tvRadarMaxSpeed.text =
                "${numberKeepOneString(getDoubleData(it.top_speed?.value))}km/h"
            tvRadarAcc.text = "${getIntString(it.accelerate?.value)}次"
            tvRadarTurn.text = "${getIntString(it.bend?.value)}次"
            tvRadarBrake.text = "${getIntString(it.brake?.value)}次"
        }
        // Runs after every successful response, so the chart highlight and label colours follow
        // the score pager's current page.
        setRadarHighlightPos(monthly_score_pager.currentItem)
    }

    // Writes each metric's score, rank and optional warning tip into the page at the same index.
    // Any index past the sixth reuses the distance figures.
    private fun setPagesOfScore(bean: SummationBean) {
        MPChartUtils.xAxisName.forEachIndexed { index, _ ->
            val tips: String
            val score: Double
            val rank: Double
            when (index) {
                0 -> {
                    score = getDoubleData(bean.distance?.score)
                    // The ranking is scaled by 100 before numberKeepOne, so 0.873 becomes 87.3 for
                    // the rank line.
                    rank = numberKeepOne(getDoubleData(bean.distance?.ranking) * 100)
                    tips = ""
                }
                1 -> {
                    score = getDoubleData(bean.top_speed?.score)
                    rank = numberKeepOne(getDoubleData(bean.top_speed?.ranking) * 100)
                    // A missing top_speed.value counts as zero here. A tip
                    // shown on a page replaces its rank line.
                    tips = if (getDoubleData(bean.top_speed?.value) > 80) "追风路上，注意安全" else ""
                }
                2 -> {
                    score = getDoubleData(bean.accelerate?.score)
                    rank = numberKeepOne(getDoubleData(bean.accelerate?.ranking) * 100)
                    tips = ""
                }
                3 -> {
                    score = getDoubleData(bean.bend?.score)
                    rank = numberKeepOne(getDoubleData(bean.bend?.ranking) * 100)
                    // A missing bend value counts as 0. A value of 11 shows the tip, while 10 does
                    // not.
                    tips = if ((bean.bend?.value ?: 0) > 10) "转弯减速，注意前路" else ""
                }
                4 -> {
                    score = getDoubleData(bean.brake?.score)
                    rank = numberKeepOne(getDoubleData(bean.brake?.ranking) * 100)
                    tips = if ((bean.brake?.value ?: 0) > 10) "急刹危险，尽量避免" else ""
                }
                5 -> {
                    score = getDoubleData(bean.duration?.score)
                    rank = numberKeepOne(getDoubleData(bean.duration?.ranking) * 100)
                    tips = ""
                }
                else -> {
                    score = getDoubleData(bean.distance?.score)
                    rank = numberKeepOne(getDoubleData(bean.distance?.ranking) * 100)
                    tips = ""
                }
            }
            val scoreView = pagerList[index]
            val tvTitle = scoreView.findViewById<TextView>(R.id.tv_title)
            val tvScore = scoreView.findViewById<TextView>(com.quick.qymotor.R.id.tv_score)
            val tvRank = scoreView.findViewById<TextView>(R.id.tv_rank)
            val tvDangers = scoreView.findViewById<TextView>(R.id.tvDangersTips)
            // The rank and tip lines share a slot. INVISIBLE rather than GONE keeps the page
            // layout from shifting between months.
            if (TextUtils.isEmpty(tips)) {
                tvRank.visibility = View.VISIBLE
                tvDangers.visibility = View.INVISIBLE
                tvDangers.text = ""
            } else {
                tvRank.visibility = View.INVISIBLE
                tvDangers.visibility = View.VISIBLE
                tvDangers.text = tips
            }
            tvTitle.text = MPChartUtils.xAxisName[index]
            tvScore.text = numberKeepOneString(score)
            // A rank of exactly 0.0 is printed as "0", not as the Double's "0.0".
            tvRank.text = "高于全国${if (rank == 0.0) "0" else rank}%的骑友"
        }
        // The page views are updated in place; this call lets the pager's adapter refresh.
        pagerAdapter.notifyDataSetChanged()
    }

    // Null-to-zero fallback used everywhere, so any missing field is displayed as zero.
    private fun getDoubleData(old: Double?): Double {
        return old ?: 0.0
    }

    // Same fallback for counts: a null becomes "0".
    private fun getIntString(old: Int?): String {
        return "${old ?: 0}"
    }

    private fun share() {
        if (!::carMonthData.isInitialized) {
            return
        }
        // The data object is handed over through a field on the share screen, not through the
        // bundle. Only the date string travels in the bundle.
        MonthStatisticsShareActivity.carMonthData = carMonthData
        // The date comes from the pager's current item at the time of the tap.
        val date = dateAdapter.getDisplayTimeString(monthly_date_pager.currentItem)
        val bundle = Bundle()
        bundle.putString("date", date)
        ARouter.getInstance().build("/route/car/month_statics_share").with(bundle)
            .navigation(this)
    }

    // Fills entries with one point per axis name. Each point's value is the metric's score, and
    // the formatted raw figure is attached as the entry's data.
    private fun getRadarChartEntries(
        bean: SummationBean,
        entries: MutableList<RadarEntry>
    ) {
        val distance = getDoubleData(bean.distance?.value)
        val duration = getDoubleData(bean.duration?.value)

        val distanceInfo = "${numberKeepOneString(distance / 1000)}km"
        val maxSpeedInfo = "${numberKeepOneString(getDoubleData(bean.top_speed?.value))}km/h"
        val acceleratedInfo = "${getIntString(bean.accelerate?.value)}次"
        val bendInfo = "${getIntString(bean.bend?.value)}次"
        val brakeInfo = "${getIntString(bean.brake?.value)}次"
        val durationInfo = "${numberKeepOneString((duration / 3600))}h"

        // The list is cleared first, so repeated loads replace the points instead of adding to
        // them.
        entries.clear()
        MPChartUtils.xAxisName.forEachIndexed { index, _ ->
            val radarEntry = when (index) {
                0 -> RadarEntry(getDoubleData(bean.distance?.score).toFloat())
                    .apply { data = distanceInfo }
                1 -> RadarEntry(getDoubleData(bean.top_speed?.score).toFloat())
                    .apply { data = maxSpeedInfo }
                2 -> RadarEntry(getDoubleData(bean.accelerate?.score).toFloat())
                    .apply { data = acceleratedInfo }
                3 -> RadarEntry(getDoubleData(bean.bend?.score).toFloat())
                    .apply { data = bendInfo }
                4 -> RadarEntry(getDoubleData(bean.brake?.score).toFloat())
                    .apply { data = brakeInfo }
                5 -> RadarEntry(getDoubleData(bean.duration?.score).toFloat())
                    .apply { data = durationInfo }
                else -> null
            }
            // Names past the sixth yield null and are skipped, so the chart never gets more than
            // six points.
            radarEntry?.let {
                entries.add(it)
            }
        }
    }
}
