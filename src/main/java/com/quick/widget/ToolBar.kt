/*
 * Builds its two children in code, with no layout file. The title is centred in the frame, and the
 * icon sits at the end edge in a 48 dp square, centred vertically. The icon is GONE, so it takes
 * no space, until setRightIcon gives it an image and a click action.
 */
package com.quick.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * Title bar of the bottom dialogs: a centred title and an optional icon on the right.
 */
class ToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(0xFF333333.toInt())
    }
    private val rightIcon = ImageView(context).apply { visibility = GONE }

    init {
        // Converts 48 dp to px; at a density of 2.75 this is 132 px.
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // CENTER draws the image at its own size in the middle of the square, without scaling it.
        rightIcon.scaleType = ImageView.ScaleType.CENTER
        addView(rightIcon, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    fun setRightIcon(@DrawableRes icon: Int, onClick: () -> Unit) {
        rightIcon.setImageResource(icon)
        rightIcon.visibility = VISIBLE
        // Each call replaces the previous image and click action.
        rightIcon.setOnClickListener { onClick() }
    }
}
