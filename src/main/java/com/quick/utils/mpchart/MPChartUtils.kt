/*
 * Configures a radar chart for display: a custom renderer replaces the default one, rotation,
 * description and legend are turned off, and both axes get fixed styling. Callers pass a chart
 * that already exists, and the settings apply when it next draws.
 */
package com.quick.utils.mpchart

import android.graphics.Color
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.formatter.ValueFormatter
import com.quick.utils.mpchart.renderer.MonthlyRadarChartRenderer

object MPChartUtils{
    @JvmField
    val xAxisName = arrayOf("里程","极速","加速","急转弯","急刹","时长")

    @JvmStatic
    fun initRadarChart(chart: RadarChart) {
        val description = chart.description
        description.isEnabled = false

        chart.isRotationEnabled = false
        chart.renderer = MonthlyRadarChartRenderer(chart)

        //xAxis settings
        val xAxis = chart.xAxis
        xAxis.textColor = Color.parseColor("#8AA0D0")
        xAxis.textSize = 13f
        xAxis.yOffset = 0f
        xAxis.xOffset = 0f
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // An entry index picks its label modulo the six names, so index 7 gives 7 % 6 = 1,
                // the second name.
                return MPChartUtils.xAxisName[(value.toInt() % MPChartUtils.xAxisName.size)]
            }
        }

        //yAxis settings
        val yAxis = chart.yAxis
        yAxis.setLabelCount(6, true)
        yAxis.textSize = 13f
        yAxis.textColor = Color.parseColor("#0BA8FE")
        yAxis.axisMinimum = -45f
        yAxis.axisMaximum = 101.0f
        yAxis.setDrawLabels(false)

        //legend settings
        val legend = chart.legend
        legend.isEnabled = false



    }
}
