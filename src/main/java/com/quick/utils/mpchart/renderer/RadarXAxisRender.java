/*
 * Draws radar x-axis labels as usual, except that a label exactly equal to highLightString is
 * drawn bold and black. After drawing it, the paint goes back to normal weight and the axis's
 * configured text colour, so the following labels are unaffected.
 */
package com.quick.utils.mpchart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class RadarXAxisRender extends XAxisRendererRadarChart {
    private RadarChart chart;
    /**
     * Must stay non-null because drawLabel calls equals on it. Callers set it to choose which
     * label is emphasised.
     */
    public String highLightString = "";

    public RadarXAxisRender(RadarChart chart) {
        super(chart.getViewPortHandler(), chart.getXAxis(), chart);
        this.chart = chart;
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (highLightString.equals(formattedLabel)) {
            mAxisLabelPaint.setFakeBoldText(true);
            mAxisLabelPaint.setColor(Color.BLACK);
            Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
            mAxisLabelPaint.setFakeBoldText(false);
            // Restores the colour from the axis setting, not from whatever the paint held before
            // the highlighted label.
            mAxisLabelPaint.setColor(chart.getXAxis().getTextColor());
        } else {
            Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
        }

    }

}
