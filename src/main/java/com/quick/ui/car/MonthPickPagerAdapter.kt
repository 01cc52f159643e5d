/*
 * Supplies ViewPager pages, one per month, running back from the month of
 * TimeUtil.nextMonthFirstDay() toward timeMin. Page views are inflated from layoutId and recycled:
 * destroyItem moves a view from using to usable, and instantiateItem reuses a usable view before
 * inflating a new one. Each page shows its month in tv_date, and the page at selectPos is drawn in
 * white. getPosTime and getDisplayTimeString map a position to its month as a request string or as
 * display text.
 */
package com.quick.ui.car

import android.content.res.ColorStateList
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.i9i9.util.TimeUtil

import com.quick.qymotor.R

import org.joda.time.DateTime
import org.joda.time.Months
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class MonthPickPagerAdapter : PagerAdapter {

    private val now: DateTime = DateTime(TimeUtil.nextMonthFirstDay())
    private val usable: MutableList<View> = ArrayList()
    private val using: MutableList<View> = ArrayList()
    private var pageSize: Int = 0
    private val format: DateTimeFormatter

    var layoutId: Int = 0

    private var selectPos = -1

    private var defaultColors: ColorStateList? = null

    private val reqFormat: DateTimeFormatter

    constructor(timeMin: String = "2000-01-01 00:00:00", layoutId: Int) {
        this.layoutId = layoutId;
        // Months.monthsBetween counts whole months only; if timeMin is 12 months before now,
        // pageSize is 12, giving positions 0 to 11.
        pageSize = Months.monthsBetween(DateTime.parse(timeMin, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")), now).months
        format = DateTimeFormat.forPattern("yyyy年MM月")
        reqFormat = DateTimeFormat.forPattern("yyyy-MM")
    }

    override fun getCount(): Int {
        return pageSize
    }

    /**
     * With POSITION_NONE, notifyDataSetChanged destroys and re-creates every page, so initView
     * runs again and reapplies the selection color.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var v: View
        if (!usable.isEmpty()) {
            v = usable.removeAt(0)
        } else {
            v = LayoutInflater.from(container.context).inflate(layoutId, container, false)
        }
        using.add(v)
        initView(v, position, pageSize)
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val v = `object` as View
        container.removeView(v)
        using.remove(v)
        // A tag of -1 marks a pooled view that holds no position.
        v.tag = -1
        usable.add(v)
    }

    private fun initView(v: View, position: Int, pageSize: Int) {
        v.tag = position
        val date = getTimeOfPosition(position, pageSize)
        val tv = v.findViewById<View>(R.id.tv_date) as TextView
        tv.text = format.print(date)
        // Captured once, from the first TextView before any override, so a recycled page that was
        // painted white gets its layout colors back.
        val colors = defaultColors ?: tv.textColors.also { defaultColors = it }
        if (selectPos == position) {
            // -0x1 is opaque white as an ARGB int.
            tv.setTextColor(-0x1)
        } else {
            tv.setTextColor(colors)
        }
    }

    // The last page is the month held in "now"; each earlier page goes back one month
    private fun getTimeOfPosition(pos: Int, pageSize: Int): DateTime {
        // For example, with pageSize 12, pos 0 gives now minus 11 months.
        return now.minusMonths(pageSize - 1 - pos)
    }

    fun setSelectTime(pos: Int) {
        // Only stores the position; visible pages change color when they are next instantiated.
        this.selectPos = pos;
    }

    fun getPosTime(pos: Int): String {
        return reqFormat.print(getTimeOfPosition(pos, pageSize))
    }

    fun getDisplayTimeString(pos: Int): String {
        return format.print(getTimeOfPosition(pos, pageSize))
    }
}
