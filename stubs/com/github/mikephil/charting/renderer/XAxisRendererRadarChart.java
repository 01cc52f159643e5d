// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): draws the x-axis
// labels of a radar chart, one just outside the end of each spoke; subclasses override drawLabel.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRendererRadarChart {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected RadarChart mChart;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRendererRadarChart(ViewPortHandler viewPortHandler, XAxis xAxis, RadarChart chart) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mChart = chart;
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /** Measures the widest label into the axis' mLabelRotatedWidth/Height (the chart keeps room for it). */
    public void computeSize(int labelCount) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        int width = 1;
        for (int i = 0; i < labelCount; i++) {
            width = Math.max(width, Utils.calcTextWidth(mAxisLabelPaint, mXAxis.getValueFormatter().getFormattedValue(i)));
        }
        // Stores the unrotated size; the library turns the label box by the axis' label rotation
        // angle before storing mLabelRotatedWidth/Height.
        mXAxis.mLabelRotatedWidth = width;
        mXAxis.mLabelRotatedHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float sliceAngle = mChart.getSliceAngle(), factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        MPPointF anchor = MPPointF.getInstance(0.5f, 0.25f);
        int count = mChart.getData().getMaxEntryCountSet().getEntryCount();
        for (int i = 0; i < count; i++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(i);
            float angle = (sliceAngle * i + mChart.getRotationAngle()) % 360f;
            Utils.getPosition(center, mChart.getYRange() * factor + mXAxis.mLabelRotatedWidth / 2f, angle, p);
            drawLabel(c, label, p.x, p.y - mXAxis.mLabelRotatedHeight / 2f, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
