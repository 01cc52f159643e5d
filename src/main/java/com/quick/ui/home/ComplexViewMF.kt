/*
 * Builds marquee rows for ComplexItemEntity data: each item inflates the marquee layout and fills
 * its icon, title and amount views.
 */
package com.quick.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gongwen.marqueen.MarqueeFactory
import com.quick.R

/**
 * 显示图标、标题和数量的 marqueeFactory
 */
class ComplexViewMF(mContext: Context?) : MarqueeFactory<RelativeLayout, ComplexItemEntity>(mContext) {

    private var inflater: LayoutInflater? = null

    init {
        inflater = LayoutInflater.from(mContext)
    }

    override fun generateMarqueeItemView(data: ComplexItemEntity): RelativeLayout {
        // Inflated with no parent, so each call yields a fresh RelativeLayout row for one item.
        return (inflater?.inflate(R.layout.marquee_view_layout, null) as RelativeLayout).apply {
            // Each view lookup uses ?.apply, so a view missing from the layout is skipped rather
            // than filled.
            findViewById<ImageView>(R.id.mfIcon)?.apply {
                setImageResource(data.image)
            }
            findViewById<TextView>(R.id.mfTitle)?.apply {
                text = data.title
            }
            findViewById<TextView>(R.id.mfAmount)?.apply {
                // The amount is shown with the 个 counting suffix appended, e.g. amount 5 shows as
                // 5个.
                text = "${data.amount}个"
            }
        }
    }

}
