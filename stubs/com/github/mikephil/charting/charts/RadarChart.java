// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): a radar chart
// view. Each frame it takes the y range from the axis settings or the data, keeps room for the x-axis labels,
// and draws through its renderers: labels, web, data, highlights, values, legend and description. A tap
// selects the value of the nearest spoke (or clears the selection outside the web) and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RadarChart extends View {
    protected RadarData mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected YAxis mYAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected RadarChartRenderer mRenderer;
    protected XAxisRendererRadarChart mXAxisRenderer;
    protected Highlight[] mIndicesToHighlight;
    protected Highlight mLastHighlighted;
    protected OnChartValueSelectedListener mSelectionListener;
    private String noDataText = "No chart data available.";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float webLineWidth, webLineWidthInner;
    private int webColor = Color.rgb(122, 122, 122), webColorInner = Color.rgb(122, 122, 122), webAlpha = 150;
    private int skipWebLineCount;
    private boolean drawWeb = true;

    public RadarChart(Context context) {
        super(context);
        init();
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mYAxis = new YAxis();
        mDescription = new Description();
        mLegend = new Legend();
        webLineWidth = Utils.convertDpToPixel(1.5f);
        webLineWidthInner = Utils.convertDpToPixel(0.75f);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisRendererRadarChart(mViewPortHandler, mXAxis, this);
    }

    // ---- data

    public RadarData getData() {
        return mData;
    }

    public void setData(RadarData data) {
        mData = data;
        mIndicesToHighlight = null;
        mLastHighlighted = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mData != null) prepare();
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Axis ranges and label values from the current entries, then the content area inside the label room. */
    private void prepare() {
        IRadarDataSet most = mData.getMaxEntryCountSet();
        int count = most == null ? 0 : most.getEntryCount();
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
        mXAxis.calculate(0, Math.max(0, count - 1));
        mXAxisRenderer.computeSize(count);
        float offset = Utils.convertDpToPixel(10f)
                + (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.mLabelRotatedWidth : 0);
        float bottom = offset + (mLegend.isEnabled() ? mLegend.getTextSize() * 1.5f : 0);
        mViewPortHandler.restrainViewPort(offset, offset, offset, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
        notifyDataSetChanged();
    }

    // ---- geometry

    public float getSliceAngle() {
        IRadarDataSet most = mData == null ? null : mData.getMaxEntryCountSet();
        return 360f / Math.max(1, most == null ? 0 : most.getEntryCount());
    }

    /** Pixels per y unit: the web's radius (half the smaller side of the content area) over the y range. */
    public float getFactor() {
        RectF content = mViewPortHandler.getContentRect();
        return Math.min(content.width() / 2f, content.height() / 2f) / mYAxis.mAxisRange;
    }

    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360f + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Only stored here: onTouchEvent never turns the chart, whereas in MPAndroidChart a drag
     * rotates it while this is true, which is the default.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public float getYChartMin() {
        return mYAxis.mAxisMinimum;
    }

    public float getYChartMax() {
        return mYAxis.mAxisMaximum;
    }

    public float getYRange() {
        return mYAxis.mAxisRange;
    }

    // ---- web

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public int getSkipWebLineCount() {
        return skipWebLineCount;
    }

    public void setDrawWeb(boolean enabled) {
        drawWeb = enabled;
    }

    // ---- parts

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public RadarChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(RadarChartRenderer renderer) {
        if (renderer != null) mRenderer = renderer;
    }

    // ---- highlighting

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return mSelectionListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setLastHighlighted(Highlight[] highs) {
        mLastHighlighted = highs == null || highs.length == 0 ? null : highs[0];
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    public void highlightValue(Highlight high, boolean callListener) {
        IRadarDataSet set = high == null || mData == null ? null : mData.getDataSetByIndex(high.getDataSetIndex());
        RadarEntry e = set == null || high.getX() < 0 || high.getX() >= set.getEntryCount() ? null : set.getEntryForIndex((int) high.getX());
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        setLastHighlighted(mIndicesToHighlight);
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    /** A tap inside the web selects the nearest spoke's value of the first set (again: clears it); outside clears. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getDataSetByIndex(0) == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        MPPointF c = getCenterOffsets();
        float dx = event.getX() - c.x, dy = event.getY() - c.y;
        // Only the first data set is hit-tested, so a tap selects its entry even where another
        // set's point lies nearer; MPAndroidChart compares all sets at the tapped spoke and picks
        // the closest.
        IRadarDataSet set = mData.getDataSetByIndex(0);
        if (Math.hypot(dx, dy) > getYRange() * getFactor() || set.getEntryCount() == 0) {
            highlightValue(null, true);
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - rotationAngle) % 360f + 360f) % 360f;
        int index = Math.round(relative / getSliceAngle()) % set.getEntryCount();
        if (mLastHighlighted != null && (int) mLastHighlighted.getX() == index) {
            highlightValue(null, true);
            return true;
        }
        RadarEntry e = set.getEntryForIndex(index);
        MPPointF p = Utils.getPosition(c, (e.getY() - getYChartMin()) * getFactor(), getSliceAngle() * index + rotationAngle);
        Highlight h = new Highlight(index, e.getY(), p.x, p.y, 0, set.getAxisDependency());
        h.setDraw(p.x, p.y);
        highlightValue(h, true);
        return true;
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(Utils.convertDpToPixel(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        if (mData.getMaxEntryCountSet() == null) return;
        prepare();
        mXAxisRenderer.renderAxisLabels(canvas);
        if (drawWeb) mRenderer.drawExtras(canvas);
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null && mIndicesToHighlight.length > 0) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawValues(canvas);
        drawLegendAndDescription(canvas);
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float pad = Utils.convertDpToPixel(5f);
        if (mLegend.isEnabled()) {
            textPaint.setTextSize(mLegend.getTextSize());
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = pad, y = getHeight() - pad, box = mLegend.getTextSize();
            for (IRadarDataSet set : mData.getDataSets()) {
                if (set.getLabel() == null) continue;
                textPaint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, textPaint);
                textPaint.setColor(mLegend.getTextColor());
                canvas.drawText(set.getLabel(), x + box + pad, y, textPaint);
                x += box + 3 * pad + textPaint.measureText(set.getLabel());
            }
        }
        // Description text starts empty in this stub, so nothing is drawn until setText is called;
        // MPAndroidChart starts it with a placeholder label that shows unless disabled or
        // replaced.
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            textPaint.setTextSize(mDescription.getTextSize());
            textPaint.setColor(mDescription.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset(), getHeight() - mDescription.getYOffset(), textPaint);
        }
    }
}
