/*
 * Adds horizontal RecyclerView item dividers 2 pixels thick in the color_eeeeee resource,
 * including one after the last item; a second variant indents them.
 */
package com.quick.utils.view

import android.support.v7.widget.RecyclerView
import com.quick.R
import com.quick.app.dip2px
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 统一实现recycleview简单的列表分割线
 */
fun RecyclerView.addLineDivider() {
    addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
            .colorResId(R.color.color_eeeeee).size(2).showLastDivider().build())
}

/**
 * 带有起始偏移量的recycleview分割线
 */
fun RecyclerView.addLineDividerMargin(margin: Float) {
    // The margin is given in dp, converted with dip2px and applied as the left inset, with a right
    // inset of 0.
    addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
            .colorResId(R.color.color_eeeeee).margin(margin.dip2px(), 0).size(2).showLastDivider().build())
}
