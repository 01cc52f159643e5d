/*
 * Binds a list to ViewPager pages: one layout view is inflated per item, and subclasses fill each
 * view through convert. In cycle mode the count grows large, and positions wrap by modulo over
 * both the items and the reused views.
 */
package com.fentavel.android.lib.adapter

import android.content.Context
import android.os.Parcelable
import android.support.annotation.LayoutRes
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentavel.android.lib.utils.JListKit

/**
 * 通用的PagerAdapter，简化PagerAdapter处理麻烦问题
 */

abstract class CommonPagerAdapter<T>(context: Context, @LayoutRes private val layoutId: Int, private val mItems: List<T>?, infiniteCycle: Boolean) : PagerAdapter() {
    private var infiniteCycle: Boolean = false

    private val mViewList = JListKit.newArrayList<View>()

    init {
        this.infiniteCycle = infiniteCycle
        initViews(context, layoutId)
    }

    fun setInfiniteCycle(infiniteCycle: Boolean) {
        this.infiniteCycle = infiniteCycle
        // Turning cycling on later tops up the views the same way, using the first inflated view's
        // context.
        if (infiniteCycle && mViewList.size > 1 && mViewList.size < 4) {
            initViews(mViewList[0].context, layoutId)
        }
    }

    private fun initViews(context: Context, layoutId: Int) {
        val size = mItems?.size ?: 0
        for (i in 0..size - 1) {
            val view = LayoutInflater.from(context).inflate(layoutId, null, false)
            mViewList.add(view)
        }
        // With 2 or 3 views, neighbouring cycled positions would share a view, so another full set
        // is inflated: 2 items give 4 views, 3 give 6.
        if (infiniteCycle && mViewList.size > 1 && mViewList.size < 4) {
            initViews(context, layoutId)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        mItems?: return 0
        if (mItems!!.size <= 1) {
            return mItems!!.size//不超过一个就不用循环了
        }
        if (infiniteCycle) {
            // Returns 32767 pages, and getRealPosition folds each one back onto an item index.
            return Short.MAX_VALUE.toInt()
        }
        return mItems!!.size
    }

    private fun getRealPosition(position: Int): Int {
        var position = position
        if (infiniteCycle) {
            position = position % mItems!!.size
        }
        return position
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view and the item are indexed separately: with 2 items and 4 views, position 5 uses
        // view 1 and item 1.
        val view = mViewList[position % mViewList.size]
        val realPosition = getRealPosition(position)
        convert(view, mItems!![realPosition], realPosition)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    abstract fun convert(view: View?, item: T, position: Int)

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }


}
