/*
 * Draws a six-axis radar chart. setData stores one score per axis and setPosition picks the axis
 * to mark, and both trigger a redraw. onDraw then paints a four-ring web, the spokes, the filled
 * score area and the marker, scaling every point by the view's radius.
 */
package com.quick.ui.car

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.quick.entity.SummationBean

/**
 * Six-axis radar of a month's ride scores (same axis order as MPChartUtils.xAxisName: distance,
 * top speed, accelerate, bend, brake, duration; scores 0–100). The axis at [setPosition] is
 * drawn highlighted.
 */
class RideRadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Indexed by axis. Every score stays 0 until setData runs.
     */
    private val scores = FloatArray(AXES)
    /**
     * -1 means no marker. onDraw skips any value outside 0..5, so no range check is needed here.
     */
    private var position = -1

    private val webPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0x668AA0D0
        strokeWidth = 2f
    }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x880BA8FE.toInt()
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * A null sub-score counts as 0 and pulls its vertex to the centre.
     */
    fun setData(bean: SummationBean) {
        scores[0] = (bean.distance?.score ?: 0.0).toFloat()
        scores[1] = (bean.top_speed?.score ?: 0.0).toFloat()
        scores[2] = (bean.accelerate?.score ?: 0.0).toFloat()
        scores[3] = (bean.bend?.score ?: 0.0).toFloat()
        scores[4] = (bean.brake?.score ?: 0.0).toFloat()
        scores[5] = (bean.duration?.score ?: 0.0).toFloat()
        invalidate()
    }

    fun setPosition(pos: Int) {
        position = pos
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 400×300 view gives centre (200, 150) and radius 150 / 2 × 0.9 = 135.
        val cx = width / 2f
        val cy = height / 2f
        val radius = Math.min(width, height) / 2f * 0.9f
        // Before layout the size is 0, so nothing is drawn.
        if (radius <= 0f) return
        // The rings sit at 1/4, 2/4, 3/4 and the full radius.
        for (ring in 1..RINGS) {
            canvas.drawPath(polygon(cx, cy) { radius * ring / RINGS }, webPaint)
        }
        for (i in 0 until AXES) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), webPaint)
        }
        // Scores are clamped to 0–100, so a score of 150 sits on the outer ring and a negative
        // score sits at the centre.
        canvas.drawPath(polygon(cx, cy) { i -> radius * scores[i].coerceIn(0f, 100f) / 100f }, areaPaint)
        if (position in 0 until AXES) {
            // Example: radius 135 and score 80 put the marker 108 px along its axis.
            val r = radius * scores[position].coerceIn(0f, 100f) / 100f
            canvas.drawCircle(x(cx, r, position), y(cy, r, position), 8f, pointPaint)
        }
    }

    /**
     * r gives the distance of each axis's vertex. The first vertex starts the path, each later one
     * adds an edge, and close joins the last back to the first.
     */
    private fun polygon(cx: Float, cy: Float, r: (Int) -> Float): Path {
        val path = Path()
        for (i in 0 until AXES) {
            val px = x(cx, r(i), i)
            val py = y(cy, r(i), i)
            if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        path.close()
        return path
    }

    // Axis 0 points straight up, the others follow clockwise.
    private fun x(cx: Float, r: Float, i: Int) = cx + r * Math.sin(2 * Math.PI * i / AXES).toFloat()

    /**
     * Screen y grows downward, hence the minus. Example: axis 1 at r = 100 lies at (cx + 86.6, cy
     * − 50).
     */
    private fun y(cy: Float, r: Float, i: Int) = cy - r * Math.cos(2 * Math.PI * i / AXES).toFloat()

    companion object {
        // setData fills exactly six slots, so changing AXES needs matching changes there.
        private const val AXES = 6
        private const val RINGS = 4
    }
}
