/*
 * Shows one vehicle's riding timeline for a single day and lets the user step between days. The
 * day is held as a midnight timestamp in fromTime, capped by maxTime, which is today's midnight.
 * Swiping the looping banner or picking a date in the dialog moves fromTime and calls
 * onDateChanged, which asks the view model for that day. Results come back through the
 * timeLineData observer, which fills the summary fields of mModel and rebuilds the list with a GO
 * entry before the events and a STOP entry after them. The share button hands the current list and
 * model to the share screen through that screen's shared fields.
 */
package com.quick.ui.helper

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.arch.lifecycle.Observer
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.TimeUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.adapter.TimeLineMultiAdapter
import com.quick.databinding.ActivityTimeLineBinding
import com.quick.entity.TimeLineBean
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.TimeLineDatePickDialog
import com.quick.ui.helper.model.TimeLineModel
import com.quick.ui.user.EmptyBannerHolder
import com.quick.utils.DateUtil
import com.quick.utils.MapUtil
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.autolayout.AutoLinearLayout

import io.reactivex.functions.Consumer

import java.util.Calendar

/**
 * @description 时间轴页面
 */
@Route(path = "/route/helper/time_line")
class TimeLineActivity : IBaseActivity<TimeLineViewModel>(), IBaseFunction {

    /**
     * Five placeholder entries; the banner pages show no data and only serve to detect swipe
     * direction.
     */
    private val arrayList = ArrayList<String>()
    private lateinit var mModel: TimeLineModel
    /**
     * Midnight timestamp of the day on screen; onDateChanged never queries a value past maxTime.
     */
    private var fromTime: Long = 0
    /**
     * Banner page seen before the current swipe, used to tell a forward swipe from a backward one.
     */
    private var lastPosition: Int = 0
    private var maxTime: Long = 0
    /**
     * The same list instance is handed to the adapter and copied for sharing.
     */
    private var mItems = mutableListOf<TimeLineBean>()
    var vehicleId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTimeLineBinding.inflate(layoutInflater)
        // mModel is bound before initData writes its LiveData, so the layout shows those values.
        mModel = TimeLineModel().dft()
        binding.model = mModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // The view model must exist before initObserver and initData, which both use mViewModel.
        initViewModel(TimeLineViewModel::class.java)
        findViewById<TextView>(R.id.tvToolbarTitle).text = "时间轴"
        findViewById<ImageView>(R.id.ivToolbarRight).setImageResource(R.drawable.icon_share)
        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
        initBanner()
    }

    private fun initBanner() {
        for (i in 1..5) {
            arrayList.add(i.toString())
        }
        val convenientBanner = findViewById<View>(R.id.banner_time_line) as ConvenientBanner<String>
        convenientBanner.setCanLoop(true)
        convenientBanner.setPages(CBViewHolderCreator<Any> { EmptyBannerHolder() }, arrayList)
        // 设置是否可以手动滑动
        convenientBanner.setManualPageable(true)
        convenientBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}
            override fun onPageSelected(position: Int) {
                JLogUtil.d("onPageSelected called with $position")
                // Looping wraps between pages 0 and 4, so lastPosition is shifted past the ends to
                // keep the comparison right: going from 0 to 4 sets it to 5, and 4 < 5 reads as
                // backward; going from 4 to 0 sets it to -1, and 0 > -1 reads as forward.
                if (position == 4 && lastPosition == 0) {
                    lastPosition = 5
                } else if (position == 0 && lastPosition == 4) {
                    lastPosition = -1
                }
                if (position > lastPosition) {
                    JLogUtil.e("onPageSelected direction", "加一天")
                    // Adds 86,400,000 ms; starting from today's midnight this passes maxTime, so
                    // fromTime is clamped back and no query is made.
                    fromTime += (1000 * 60 * 60 * 24).toLong()
                    if(fromTime>maxTime){
                        fromTime = maxTime
                    }else{
                        onDateChanged(fromTime)
                    }
                } else if (position < lastPosition) {
                    JLogUtil.e("onPageSelected direction", "减一天")
                    fromTime -= (1000 * 60 * 60 * 24).toLong()
                    onDateChanged(fromTime)
                }
                lastPosition = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    private fun analysisTimeList(list: List<TimeLineBean>) {
        // Cleared first so the previous day's entries never remain.
        mItems.clear()
        //无时间数据
        if(list.isNullOrEmpty()){
            findViewById<RecyclerView>(R.id.rvTimeLine).visibility = View.GONE
            findViewById<AutoLinearLayout>(R.id.bg_empty).visibility = View.VISIBLE
            // An adapter over the now-empty list replaces the old one.
            findViewById<RecyclerView>(R.id.rvTimeLine).adapter = TimeLineMultiAdapter(mItems)
            return
        }

        findViewById<AutoLinearLayout>(R.id.bg_empty).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvTimeLine).visibility = View.VISIBLE
        val timeLineBeanGo = TimeLineBean("GO")
        val timeLineBeanStop = TimeLineBean("STOP")
        // GO takes the conent of the first RIDE event and STOP takes the endConent of the last
        // one; with no RIDE events, both keep what the constructor gives them.
        var loopFrist = false
        for (it in list) {
            if (it.eventItem == "RIDE") {
                if (!loopFrist) { //取第一个
                    timeLineBeanGo.conent = it.conent
                    loopFrist = true
                }
                timeLineBeanStop.conent = it.endConent
            }
        }
        mItems.addAll(list)
        mItems.add(0, timeLineBeanGo)
        mItems.add(timeLineBeanStop)

        findViewById<RecyclerView>(R.id.rvTimeLine).adapter = TimeLineMultiAdapter(mItems)
    }


    override fun onClickListener() {
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarRight)), Consumer {
            // Share data is copied into the target's shared fields before navigation, so the share
            // screen can read it when it starts.
            TimeLineShareActivity.mItems.clear()
            TimeLineShareActivity.mItems.addAll(mItems)
            TimeLineShareActivity.mModel = mModel
            ARouter.getInstance().build("/route/helper/time_line_share")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
        })
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarBack)),  Consumer {
            onBackPressed()
        })
        bindUi(RxUtil.click(findViewById<TextView>(R.id.tvCurrDate)), Consumer { showDateDialog() })
        bindUi(RxUtil.click(findViewById<TextView>(R.id.tvChangeDate)), Consumer { showDateDialog() })
    }

    override fun initObserver() {
        mViewModel.timeLineData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.run {
                    mModel.rideDuration.value = MapUtil.numberKeepOneString(sumHours)
                    mModel.rideDistance.value = MapUtil.numberKeepOneString(distance)
                    // The unit variants are the same formatted numbers with "h" and "km" appended.
                    mModel.rideDurationUnit.value = MapUtil.numberKeepOneString(sumHours)+"h"
                    mModel.rideDistanceUnit.value = MapUtil.numberKeepOneString(distance)+"km"
                }
                //解析数据
                if(it?.data?.datas!=null){
                    analysisTimeList(it.data?.datas!!)
                }else{
                    analysisTimeList(ArrayList())
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    override fun initData() {
        val currDate = TimeUtil.currDate()
        val targetCarV3 = SDataProvider.getTargetCarV3()
        // vehicleId and maxTime are set, and the first query is made, only when the target car has
        // an id; otherwise onDateChanged is not reached from here.
        targetCarV3?.id?.run {
            vehicleId = this
            maxTime =
                DateUtil.dateToTimeStamp("$currDate 00:00:00", "yyyy年M月d日 00:00:00")
            fromTime = maxTime
            onDateChanged(fromTime)
        }

        if (targetCarV3 != null) {
            mModel.carName.value = targetCarV3.carName
        } else {
            // Fallback name used when no target car is stored.
            mModel.carName.value = "神秘车型"
        }
        mModel.currDate.value = currDate
    }

    /**
     * 选择日期
     */
    private fun showDateDialog() {
        val calendar = Calendar.getInstance()
        // Opens on the shown day, or on today if fromTime lies beyond maxTime.
        calendar.timeInMillis = if (fromTime > maxTime) maxTime else fromTime
        val dialog = TimeLineDatePickDialog(this, calendar)
        dialog.setOnDateTimeSetListener(object : TimeLineDatePickDialog.OnDateTimeSetListener {
            override fun onDateTimeSet(milliseconds: Long) {
                // fromTime is set even for a future date; onDateChanged then returns without
                // querying.
                fromTime = milliseconds
                onDateChanged(fromTime)
            }
        })
        val init: Dialog = dialog.init()
        init.setCanceledOnTouchOutside(true)
        dialog.btnCancel.setOnClickListener { init.dismiss() }
        dialog.btnSure.setOnClickListener {
            // The dialog stays open when positive() returns false.
            if (dialog.positive()) {
                init.dismiss()
            }
        }
        dialog.btnClose.setOnClickListener { init.dismiss() }
        init.window?.setBackgroundDrawable(BitmapDrawable())
    }

    private fun onDateChanged(fromTime: Long) {
        // Days later than today are not queried.
        if (fromTime > maxTime) {
            return
        }
        // Without a vehicle no query is made, and the date text is left unchanged.
        if(TextUtils.isEmpty(vehicleId)){
            error("暂时没有获取到车辆信息")
            return
        }
        // The date text is updated before the request and the progress indicator is shown; the
        // answer arrives in the timeLineData observer.
        mModel.currDate.value = TimeUtil.format(fromTime, "yyyy年M月d日")
        setProgressVisible(true)
        mViewModel.queryTimeLine(fromTime,vehicleId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the status bar setup made in initImmersionBar.
        ImmersionBar.with(this).destroy()
    }

    override fun initImmersionBar() {
        // Dark status bar icons.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }
}
