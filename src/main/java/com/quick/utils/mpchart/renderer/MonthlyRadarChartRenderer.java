/*
 * Radar renderer that draws each data set as a closed polygon with a filled dot at every vertex,
 * and replaces the default web with concentric filled rings. drawDataSet builds the polygon path
 * and collects vertex points in valuePoint, then fills, strokes and dots it, and clears the list
 * afterwards. drawExtras paints only the rings: drawMyWeb reads the chart geometry and passes it
 * to drawInnerWeb, which fills one polygon per y-axis label from the outside in using colorList.
 */
package com.quick.utils.mpchart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.LinkedList;

public class MonthlyRadarChartRenderer extends RadarChartRenderer {
    /**
     * 日志标签
     */
    private static final String TAG = "MyRadarChartRenderer";
    /**
     * A separate paint, so per-ring colours never change the chart's mWebPaint.
     */
    private Paint innerWebPaint = new Paint();
    /**
     * Ring colours are picked by y-axis label index j modulo six. Index 0 is never used because
     * the ring loop stops at 1.
     */
    private static final int[] colorList = {
            Color.parseColor("#9abbcdff"), Color.parseColor("#66bbcdff"), Color.parseColor("#34bbcdff"),
            Color.parseColor("#34bbcdff"), Color.parseColor("#34bbcdff"), Color.parseColor("#34bbcdff")};
    /**
     * 各点集合
     */
    protected LinkedList<PointF> valuePoint = new LinkedList<>();

    protected Path webPath = new Path();

    public MonthlyRadarChartRenderer(RadarChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        innerWebPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void drawData(Canvas c) {
        super.drawData(c);
    }

    /**
     * 绘制数据集
     *
     * @param c       画布
     * @param dataSet 数据集
     */
    @Override
    protected void drawDataSet(Canvas c, IRadarDataSet dataSet, int mostEntries) {

        // During animation, phaseY scales each vertex radius and phaseX scales its angle.
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        float sliceAngle = mChart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = mChart.getFactor();

        MPPointF center = mChart.getCenterOffsets();
        MPPointF pOut = MPPointF.getInstance(0, 0);
        Path surface = mDrawDataSetSurfacePathBuffer;
        surface.reset();
        valuePoint.clear();
        boolean hasMovedToPoint = false;
        for (int j = 0; j < dataSet.getEntryCount(); j++) {

            // Set on every loop pass, so the outline and all dots use the colour of the last
            // entry.
            mRenderPaint.setColor(dataSet.getColor(j));

            Entry e = dataSet.getEntryForIndex(j);

            // For example, with a 60° slice, rotation 270, no animation, y 30, minimum 0 and
            // factor 3, entry 1 lies 90 px from the centre at 330°.
            Utils.getPosition(
                    center,
                    (e.getY() - mChart.getYChartMin()) * factor * phaseY,
                    sliceAngle * j * phaseX + mChart.getRotationAngle(),
                    pOut);

            // NaN points are left out of both the path and valuePoint, so they stay in step.
            if (Float.isNaN(pOut.x))
                continue;
            if (!hasMovedToPoint) {
                surface.moveTo(pOut.x, pOut.y);
                hasMovedToPoint = true;
            } else
                surface.lineTo(pOut.x, pOut.y);
            valuePoint.add(new PointF(pOut.x, pOut.y));
        }
        if (dataSet.getEntryCount() > mostEntries) {
            // if this is not the largest set, draw a line to the center before closing
            surface.lineTo(center.x, center.y);
        }

        surface.close();

        if (dataSet.isDrawFilledEnabled()) {

            final Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) {

                drawFilledPath(c, surface, drawable);
            } else {

                drawFilledPath(c, surface, dataSet.getFillColor(), dataSet.getFillAlpha());
            }
        }

        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setStyle(Paint.Style.STROKE);

        // draw the line (only if filled is disabled or alpha is below 255)
        if (!dataSet.isDrawFilledEnabled()
                || dataSet.getFillAlpha() < 255)
            c.drawPath(surface, mRenderPaint);

        // Dot radius is 1.5 times the line width, so width 2 gives radius 3. The stroke style is
        // restored afterwards for later drawing.
        if (valuePoint.size() > 0) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (PointF pointF : valuePoint) {
                c.drawCircle(pointF.x, pointF.y, dataSet.getLineWidth() * 1.5f, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
        }
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(pOut);
        valuePoint.clear();
    }


    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
    }

    @Override
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        super.drawValue(c, valueText, x, y, color);
    }

    @Override
    public void drawExtras(Canvas c) {
        // Replaces the base web drawing entirely, so only the filled rings appear.
        drawMyWeb(c);
    }

    /**
     * 画网格内部的填充
     *
     * @param c 画布
     */
    protected void drawMyWeb(Canvas c) {
        float sliceAngle = mChart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = mChart.getFactor();
        float rotationangle = mChart.getRotationAngle();

        MPPointF center = mChart.getCenterOffsets();

        //内部渐变的相关配色和画笔
        drawInnerWeb(c, sliceAngle, factor, rotationangle, center);
    }

    /**
     * 画从中心到各顶点的网格轴线
     *
     * @param c             画布
     * @param sliceangle    扇形的角度
     * @param factor        因子
     * @param rotationangle 旋转角度
     * @param center        中心点位
     */
    private void drawWebAxis(Canvas c, float sliceangle, float factor, float rotationangle, MPPointF center) {
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());

        // With a skip count of 1, spokes are drawn for entries 0, 2, 4 and so on, each reaching
        // the full y range.
        final int xIncrements = 1 + mChart.getSkipWebLineCount();
        int maxEntryCount = mChart.getData().getMaxEntryCountSet().getEntryCount();

        MPPointF p = MPPointF.getInstance(0, 0);
        for (int i = 0; i < maxEntryCount; i += xIncrements) {
            Utils.getPosition(center, mChart.getYRange() * factor, sliceangle * i + rotationangle, p);
            c.drawLine(center.x, center.y, p.x, p.y, mWebPaint);
        }
        MPPointF.recycleInstance(p);
    }

    /**
     * 画网格内部的渐变填充，内部渐变
     *
     * @param c             画布
     * @param sliceangle    扇形的角度
     * @param factor        因子
     * @param rotationangle 旋转角度
     * @param center        中心点位
     */
    private void drawInnerWeb(Canvas c, float sliceangle, float factor, float rotationangle, MPPointF center) {
        mWebPaint.setStyle(Paint.Style.FILL);
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());

        // A single label or none draws no rings.
        final int labelCount = mChart.getYAxis().mEntryCount;
        if (labelCount < 2) {
            return;
        }

        MPPointF p1out = MPPointF.getInstance(0, 0);
        MPPointF p2out = MPPointF.getInstance(0, 0);
        // Works from the outermost label inward, so each smaller ring is painted over the larger
        // one. Label 0 gets no ring.
        for (int j = labelCount - 1; j > 0; j--) {
            webPath.reset();
            innerWebPaint.setColor(colorList[j%colorList.length]);
            // The ring radius comes from that label's value above the y minimum, the same scaling
            // used for data points.
            float d = (mChart.getYAxis().mEntries[j] - mChart.getYChartMin()) * factor;
            // Draws one edge per step from angle i to angle i + 1. With 6 steps of 60°, the last
            // edge ends at 360°, which is the starting vertex.
            for (int i = 0; i < mChart.getData().getEntryCount(); i++) {
                Utils.getPosition(center, d, sliceangle * i + rotationangle, p1out);
                Utils.getPosition(center, d, sliceangle * (i + 1) + rotationangle, p2out);

                if (i==0) {
                    webPath.moveTo(p1out.x, p1out.y);
                }
                webPath.lineTo(p2out.x, p2out.y);
            }
            webPath.close();
            c.drawPath(webPath,innerWebPaint);
        }
        MPPointF.recycleInstance(p1out);
        MPPointF.recycleInstance(p2out);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);
    }
}
