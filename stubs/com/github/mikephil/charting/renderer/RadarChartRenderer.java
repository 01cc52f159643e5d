// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): draws a radar
// chart's data on a Canvas: each data set as a closed polygon (filled if asked), the web of spokes and rings,
// the values, and the highlighted values. Subclasses override the steps.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RadarChartRenderer {
    protected RadarChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighlightCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path mDrawDataSetSurfacePathBuffer = new Path();

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        RadarData data = mChart.getData();
        IRadarDataSet most = data.getMaxEntryCountSet();
        if (most == null) return;
        for (IRadarDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, most.getEntryCount());
        }
    }

    protected void drawDataSet(Canvas c, IRadarDataSet dataSet, int mostEntries) {
        float sliceAngle = mChart.getSliceAngle(), factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        Path surface = mDrawDataSetSurfacePathBuffer;
        surface.reset();
        boolean started = false;
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            RadarEntry e = dataSet.getEntryForIndex(j);
            Utils.getPosition(center, (e.getY() - mChart.getYChartMin()) * factor * mAnimator.getPhaseY(),
                    sliceAngle * j * mAnimator.getPhaseX() + mChart.getRotationAngle(), p);
            if (Float.isNaN(p.x)) continue;
            if (started) surface.lineTo(p.x, p.y);
            else surface.moveTo(p.x, p.y);
            started = true;
        }
        if (dataSet.getEntryCount() > mostEntries) surface.lineTo(center.x, center.y);
        surface.close();
        if (dataSet.isDrawFilledEnabled()) {
            Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) drawFilledPath(c, surface, drawable);
            else drawFilledPath(c, surface, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        if (!dataSet.isDrawFilledEnabled() || dataSet.getFillAlpha() < 255) c.drawPath(surface, mRenderPaint);
    }

    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        c.save();
        c.clipPath(filledPath);
        android.graphics.RectF r = mViewPortHandler.getContentRect();
        drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
        drawable.draw(c);
        c.restore();
    }

    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        Paint.Style style = mRenderPaint.getStyle();
        int color = mRenderPaint.getColor();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor((fillAlpha << 24) | (fillColor & 0xFFFFFF));
        c.drawPath(filledPath, mRenderPaint);
        mRenderPaint.setStyle(style);
        mRenderPaint.setColor(color);
    }

    public void drawValues(Canvas c) {
        float sliceAngle = mChart.getSliceAngle(), factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        float gap = Utils.convertDpToPixel(5f);
        for (IRadarDataSet set : mChart.getData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            for (int j = 0; j < set.getEntryCount(); j++) {
                RadarEntry e = set.getEntryForIndex(j);
                Utils.getPosition(center, (e.getY() - mChart.getYChartMin()) * factor * mAnimator.getPhaseY(),
                        sliceAngle * j * mAnimator.getPhaseX() + mChart.getRotationAngle(), p);
                drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), p.x, p.y - gap, set.getValueTextColor(j));
            }
        }
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    public void drawExtras(Canvas c) {
        drawWeb(c);
    }

    /** Spokes from the centre (every skipWebLineCount + 1), then a ring through each y-axis label value. */
    protected void drawWeb(Canvas c) {
        float sliceAngle = mChart.getSliceAngle(), factor = mChart.getFactor(), rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterOffsets();
        int count = mChart.getData().getMaxEntryCountSet().getEntryCount();
        MPPointF p = MPPointF.getInstance(0, 0), q = MPPointF.getInstance(0, 0);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        for (int i = 0; i < count; i += 1 + mChart.getSkipWebLineCount()) {
            Utils.getPosition(center, mChart.getYRange() * factor, sliceAngle * i + rotation, p);
            c.drawLine(center.x, center.y, p.x, p.y, mWebPaint);
        }
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        for (int j = 0; j < mChart.getYAxis().mEntryCount; j++) {
            float r = (mChart.getYAxis().mEntries[j] - mChart.getYChartMin()) * factor;
            for (int i = 0; i < count; i++) {
                Utils.getPosition(center, r, sliceAngle * i + rotation, p);
                Utils.getPosition(center, r, sliceAngle * (i + 1) + rotation, q);
                c.drawLine(p.x, p.y, q.x, q.y, mWebPaint);
            }
        }
    }

    /** For each highlight: its draw position, a line from the centre (indicators) and the highlight circle. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        float sliceAngle = mChart.getSliceAngle(), factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        RadarData data = mChart.getData();
        for (Highlight h : indices) {
            IRadarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            int index = (int) h.getX();
            if (set == null || !set.isHighlightEnabled() || index < 0 || index >= set.getEntryCount()) continue;
            RadarEntry e = set.getEntryForIndex(index);
            Utils.getPosition(center, (e.getY() - mChart.getYChartMin()) * factor * mAnimator.getPhaseY(),
                    sliceAngle * index * mAnimator.getPhaseX() + mChart.getRotationAngle(), p);
            h.setDraw(p.x, p.y);
            if (set.isDrawHighlightIndicators()) {
                mHighlightPaint.setColor(set.getHighLightColor());
                mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                // Draws one line from the centre to the value; the library's highlight lines
                // instead cross the whole content area vertically and horizontally through the
                // point, using the set's highlight line width.
                c.drawLine(center.x, center.y, p.x, p.y, mHighlightPaint);
            }
            if (set.isDrawHighlightCircleEnabled() && !Float.isNaN(p.x) && !Float.isNaN(p.y)) {
                mHighlightCirclePaint.setStyle(Paint.Style.FILL);
                mHighlightCirclePaint.setColor(set.getHighlightCircleFillColor());
                // Fills the whole outer circle and never reads the inner radius; the library fills
                // only the ring between inner and outer radius.
                c.drawCircle(p.x, p.y, set.getHighlightCircleOuterRadius(), mHighlightCirclePaint);
                mHighlightCirclePaint.setStyle(Paint.Style.STROKE);
                mHighlightCirclePaint.setColor(set.getHighlightCircleStrokeColor());
                mHighlightCirclePaint.setStrokeWidth(set.getHighlightCircleStrokeWidth());
                c.drawCircle(p.x, p.y, set.getHighlightCircleOuterRadius(), mHighlightCirclePaint);
                mHighlightCirclePaint.setColor(Color.TRANSPARENT);
            }
        }
    }
}
