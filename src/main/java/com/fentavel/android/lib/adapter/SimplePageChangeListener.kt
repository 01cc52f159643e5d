/*
 * Implements all three ViewPager page-change callbacks as empty methods, so a subclass can
 * override only the one it needs.
 */
package com.fentavel.android.lib.adapter

import android.support.v4.view.ViewPager

/**
 * ViewPagerChange监听简化类
 */
open class SimplePageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(position: Int) {

    }
}
