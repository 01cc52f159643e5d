/*
 * Presents a fixed list of views as a pager that reports an effectively endless count, and picks
 * each page's view as position modulo the list size. Since many positions share one view,
 * instantiateItem detaches the view from its old parent before adding it and records the newest
 * position in owners. destroyItem then removes a view only while that record still matches, so
 * tearing down an old page leaves a reused view in place.
 */
package com.quick.utils.view

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

/**
 * The list must be non-empty, because every lookup computes position % views.size.
 */
class BaseInfiniteViewPagerAdapter(private val views: List<View>) : PagerAdapter() {
    // Position that each shared view was most recently instantiated for.
    private val owners = HashMap<View, Int>()
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With three views, positions 1, 4 and 7 all map to views[1], so the view may still be
        // attached for another page.
        if (views[position % views.size].parent != null) {
            (views[position % views.size].parent as ViewPager).removeView(views[position % views.size])
        }
        (container as ViewPager).addView(views[position % views.size], 0)
        owners[views[position % views.size]] = position
        return views[position % views.size]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            // Example: views[1] is shown at position 4 and then reused at 7, so owners holds 7 and
            // destroying page 4 leaves the view attached.
            if (owners[obj as View] == position) {
                container.removeView(obj)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Reports Integer.MAX_VALUE pages, so paging onward cycles through the same views again and
     * again.
     */
    override fun getCount(): Int = Integer.MAX_VALUE
}
