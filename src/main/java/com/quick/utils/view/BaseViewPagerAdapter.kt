/*
 * Shows a fixed list of views in a ViewPager with one page per view. Each view is added when its
 * page is created and removed when it is destroyed, and the view itself serves as the page object.
 */
package com.quick.utils.view

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class BaseViewPagerAdapter(private val views: List<View>) : PagerAdapter() {
    override fun getCount(): Int = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged recreates all of them.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
