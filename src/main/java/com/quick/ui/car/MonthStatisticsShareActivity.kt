/*
 * Builds a shareable image of one month of riding statistics for the current vehicle and opens a
 * share dialog with it. onCreate reads the "date" extra and fills the radar view and labels from
 * the companion carMonthData. share() then fills the share card with vehicle, user and ranking
 * details and, after a one-second timer, renders the card to a bitmap for ShareDialog.
 * carMonthData is read rather than passed in, so it has to hold the month's data before the
 * activity starts. Dismissing the dialog closes the activity.
 */
package com.quick.ui.car

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.RxUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.entity.CarMonthData
import com.quick.entity.SummationBean
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.utils.AlertUtil
import com.quick.utils.ConvertUtils
import com.quick.utils.MapUtil
import com.quick.utils.dialog.ShareDialog
import com.quick.utils.loadAvatarPic
import com.quick.utils.loadPicFitCenter
import com.quick.utils.mpchart.MPChartUtils
import com.quick.utils.storage.PreferencesUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_month_statistics_share.*
import java.util.concurrent.TimeUnit

@Route(path = "/route/car/month_statics_share")
class MonthStatisticsShareActivity : IBaseActivity<BaseViewModel>(), IBaseFunction {
    /**
     * Read once in onCreate; when null, the brand label and vehicle picture on the share card are
     * left untouched.
     */
    private var currentVehicle: Vehicle? = null
    /**
     * Shown as the month label on the share card; it becomes null when the launching intent
     * carries no extras.
     */
    private var dateStr: String? = ""
    override fun isImmersionBarEnabled(): Boolean = true
    /**
     * Holds only the share timer; disposing it in onDestroy stops the callback from touching views
     * of a destroyed activity.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Filled in place by getRadarChartEntries, which clears it first, so it never holds entries
     * from two passes.
     */
    private val radarEntries = ArrayList<RadarEntry>()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar()
                .fullScreen(false).init()
    }

    /**
     * initData runs before share so the radar labels are filled before the card is captured a
     * second later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_month_statistics_share)
        currentVehicle = SDataProvider.getTargetCarV3()
        val intent = intent
        val bundle = intent.extras
        dateStr = bundle?.getString("date")
        tvToolbarTitle.text = "骑行数据分析"
        onClickListener()
        initObserver()
        initData()
        share()
    }

    override fun initData() {
        returnMonthData(carMonthData)
    }

    override fun initObserver() {
    }

    /**
     * Re-stores the data in the companion, so later reads see the same object; the radar labels
     * are only written when summation is non-null. Distance is divided by 1000 and duration by
     * 3600, e.g. a duration of 5400 passes 1.5 to MapUtil.numberKeepOneString.
     */
    private fun returnMonthData(mData: CarMonthData) {
        carMonthData = mData
        carMonthData.summation?.let { summationBean ->
            getRadarChartEntries(summationBean, radarEntries)
            rideRadarView.setData(summationBean)
            tvRadarDistance.text = "${MapUtil.numberKeepOneString(summationBean.distance?.value.getDoubleData() / 1000)}km"
            tvRadarDuration.text = "${MapUtil.numberKeepOneString(summationBean.duration?.value.getDoubleData() / 3600)}小时"
            tvRadarMaxSpeed.text = "${MapUtil.numberKeepOneString(summationBean.top_speed?.value.getDoubleData())}km/h"
            tvRadarAcc.text = "${summationBean.accelerate?.value.getIntString()}次"
            tvRadarTurn.text = "${summationBean.bend?.value.getIntString()}次"
            tvRadarBrake.text = "${summationBean.brake?.value.getIntString()}次"

        }
        // Index 0 is highlighted every time, whether or not summation was present.
        setRadarHighlightPos(0)
    }

    /**
     * Resets all six markers to a white circle with dark text, then marks only the one at pos; a
     * pos outside 0..5 leaves every marker reset, though rideRadarView still receives it.
     */
    private fun setRadarHighlightPos(pos: Int) {
        rideRadarView.setPosition(pos)
        tvRadar1.setBackgroundResource(R.drawable.bg_circle_white)
        tvRadar2.setBackgroundResource(R.drawable.bg_circle_white)
        tvRadar3.setBackgroundResource(R.drawable.bg_circle_white)
        tvRadar4.setBackgroundResource(R.drawable.bg_circle_white)
        tvRadar5.setBackgroundResource(R.drawable.bg_circle_white)
        tvRadar6.setBackgroundResource(R.drawable.bg_circle_white)
        tvRadar1.setTextColor(0xff141414.toInt())
        tvRadar2.setTextColor(0xff141414.toInt())
        tvRadar3.setTextColor(0xff141414.toInt())
        tvRadar4.setTextColor(0xff141414.toInt())
        tvRadar5.setTextColor(0xff141414.toInt())
        tvRadar6.setTextColor(0xff141414.toInt())
        when (pos) {
            0 -> {
                tvRadar1.setBackgroundResource(R.drawable.bg_circle_blue_gradient_selector)
                tvRadar1.setTextColor(Color.WHITE)
            }
            1 -> {
                tvRadar2.setBackgroundResource(R.drawable.bg_circle_blue_gradient_selector)
                tvRadar2.setTextColor(Color.WHITE)
            }
            2 -> {
                tvRadar3.setBackgroundResource(R.drawable.bg_circle_blue_gradient_selector)
                tvRadar3.setTextColor(Color.WHITE)
            }
            3 -> {
                tvRadar4.setBackgroundResource(R.drawable.bg_circle_blue_gradient_selector)
                tvRadar4.setTextColor(Color.WHITE)
            }
            4 -> {
                tvRadar5.setBackgroundResource(R.drawable.bg_circle_blue_gradient_selector)
                tvRadar5.setTextColor(Color.WHITE)
            }
            5 -> {
                tvRadar6.setBackgroundResource(R.drawable.bg_circle_blue_gradient_selector)
                tvRadar6.setTextColor(Color.WHITE)
            }
        }
    }

    override fun onClickListener() {
        // Any click on the back button calls onBackPressed.
        bindUi(RxUtil.clickNoEnable(ivToolbarBack), Consumer<Any> {
            onBackPressed()
        })

    }

    /**
     * Maps a missing value to 0.0, so absent fields show as zero instead of failing.
     */
    private fun Double?.getDoubleData(): Double {
        return if (this == null) {
            0.0
        } else {
            this
        }
    }

    /**
     * Maps a missing count to "0"; otherwise uses the number's decimal text.
     */
    private fun Int?.getIntString(): String {
        return if (this == null) {
            "0"
        } else {
            this.toString()
        }
    }



    /**
     * Disables the right toolbar button and shows progress until the timer fires, so the card is
     * captured only after the one-second delay. clear() drops any earlier pending timer, so
     * repeated calls lead to one dialog.
     */
    private fun share() {
        ivToolbarRight.isEnabled = false
        setProgressVisible(true)
        // 模拟生成图片
        initRadarView()
        initDataShare()
        compositeDisposable.clear()
        compositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setProgressVisible(false)
                    ivToolbarRight.isEnabled = true
                    showShareDialog()
                })
    }

    /**
     * Empties radarEntries before initDataShare refills them; the style uses a 2f blue line, no
     * fill and a white highlight circle.
     */
    private fun initRadarView() {
        radarEntries.clear()
        val set1 = RadarDataSet(radarEntries, "Monthly")
        set1.color = Color.parseColor("#0199FF")
        set1.setDrawFilled(false)
        set1.lineWidth = 2f
        set1.isDrawHighlightCircleEnabled = true
        set1.setHighlightCircleStrokeWidth(2f)
        set1.setHighlightCircleStrokeColor(Color.WHITE)
        set1.setDrawHighlightIndicators(false)
        RadarData(set1).setDrawValues(false)
    }

    @SuppressLint("SetTextI18n")
    private fun initDataShare() {
        tv_months.text = dateStr
        // With no model or no brand, the nickname is used and "神秘车型" replaces a null or empty one;
        // otherwise the label is the brand name, a space, then the model name.
        currentVehicle?.let { it ->
            if (it.model == null || it.model!!.brand == null) {
                tv_brand.text = if (it.nickname.isNullOrEmpty()) "神秘车型" else currentVehicle?.nickname
            } else {
                tv_brand.text = "${it.model!!.brand!!.name} ${it.model!!.name}"
            }

            // Loads the first model image with the bundled motor picture as fallback; with no
            // images that picture is set as the background instead.
            if (it.model != null && !it.model?.images.isNullOrEmpty()) {
                iv_brand.loadPicFitCenter(currentVehicle?.model?.images!![0], R.mipmap.y_iv_motor)
            }else {
                iv_brand.setBackgroundResource(R.mipmap.y_iv_motor)
            }

        }
        // The avatar is loaded only when its string is non-empty; the name comes from
        // transNickname.
        SDataProvider.getUserInfo()?.let {
            it.avatar?.let { avatar ->
                if (!avatar.isNullOrEmpty()) {
                    iv_avatar.loadAvatarPic(avatar, R.drawable.y_iv_default)
                }
            }
            tv_name.text = it.transNickname()
        }

        carMonthData.summation?.let { summationBean ->
            tv_ranking.text = MapUtil.numberKeepOneString(summationBean.ranking.getDoubleData() * 100)
            getRadarChartEntries(summationBean, radarEntries)
        }
    }

    /**
     * Falls back to "about:blank" when no share URL is stored under that key.
     */
    private fun getShareUrl(): String {
        return PreferencesUtil.getString(this, "save_key_share_url", "about:blank")
    }

    /**
     * Fills entries in a fixed order: distance, top speed, accelerations, bends, brakes, duration.
     * Each entry's value is the item's score, and its data is the formatted label. Indices of
     * MPChartUtils.xAxisName past 5 yield null and are skipped, so at most six entries are added.
     */
    private fun getRadarChartEntries(monthData: SummationBean, entries: MutableList<RadarEntry>) {
        val distance = monthData.distance?.value.getDoubleData()
        val durationHour = monthData.duration?.value.getDoubleData()


        val valuesLength =
                "${MapUtil.numberKeepOneString(distance / 1000)}km"
        val valuesTopSpeed =
                "${MapUtil.numberKeepOneString(monthData.top_speed?.value.getDoubleData())}km/h"
        val valuesAcc =
                "${monthData.accelerate?.value.getIntString()}次"
        val valuesTurn =
                "${monthData.bend?.value.getIntString()}次"
        val valuesBreak =
                "${monthData.brake?.value.getIntString()}次"

        val valuesTime =
                "${MapUtil.numberKeepOneString(durationHour / 3600)}h"

        // Clearing keeps repeated calls from appending a second set of six entries.
        entries.clear()
        for (i in MPChartUtils.xAxisName.indices) {
            val entry: RadarEntry? = when (i) {
                0 -> RadarEntry(monthData.distance?.score.getDoubleData().toFloat()).also { it.data = valuesLength }
                1 -> RadarEntry(monthData.top_speed?.score.getDoubleData().toFloat()).also { it.data = valuesTopSpeed }
                2 -> RadarEntry(monthData.accelerate?.score.getDoubleData().toFloat()).also { it.data = valuesAcc }
                3 -> RadarEntry(monthData.bend?.score.getDoubleData().toFloat()).also { it.data = valuesTurn }
                4 -> RadarEntry(monthData.brake?.score.getDoubleData().toFloat()).also { it.data = valuesBreak }
                5 -> RadarEntry(monthData.duration?.score.getDoubleData().toFloat()).also { it.data = valuesTime }
                else -> null
            }
            if (entry != null) entries.add(entry)
        }

    }

    /**
     * Draws the lin_share_view card into a bitmap; if that returns null, a toast reports the
     * failure and the activity stays open.
     */
    private fun showShareDialog() {
        val bitmap = ConvertUtils.toBitmapDraw(findViewById<CardView>(R.id.lin_share_view))
        if (bitmap != null) {
            val dialog = ShareDialog.show(this, R.style.myDialog, bitmap) {
            }
            // Dismissal leaves the screen, so the share flow runs once per launch.
            dialog.setOnDismissListener {
                onBackPressed()
            }
        } else {
            AlertUtil.showShortToast(this, "分享图片生成失败")
        }
    }

    companion object {
        /**
         * Shared by all instances and kept after this activity is destroyed; starts with both
         * fields null, in which case no summation values are shown.
         */
        var carMonthData = CarMonthData(null, null)
    }

}
