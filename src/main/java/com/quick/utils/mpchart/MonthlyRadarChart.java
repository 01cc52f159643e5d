/*
 * A radar chart that draws its x-axis labels with RadarXAxisRender and, after each normal draw,
 * paints persistent markers for up to six entries of the first data set. Each onDraw runs in a
 * fixed order: the base chart draws first, then setDisplayMarkers creates fresh markers, computes
 * every entry's pixel point with getHighlightsAtIndex and hands each marker its entry and
 * position, and finally drawStickyMarker paints them on top. setHighlightPos reuses the same point
 * calculation to make a single entry the chart's highlight.
 */
package com.quick.utils.mpchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.quick.utils.mpchart.marker.MonthlyRadarMarker;
import com.quick.utils.mpchart.renderer.RadarXAxisRender;

import java.util.ArrayList;
import java.util.List;

public class MonthlyRadarChart extends RadarChart {
    /**
     * The six marker slots match entry indices 0 to 5 of the first data set; later entries get no
     * marker. All six are replaced on every draw.
     */
    private MonthlyRadarMarker maker0;
    private MonthlyRadarMarker maker1;
    private MonthlyRadarMarker maker2;
    private MonthlyRadarMarker maker3;
    private MonthlyRadarMarker maker4;
    private MonthlyRadarMarker maker5;

    public MonthlyRadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MonthlyRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthlyRadarChart(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init so it overwrites the base x-axis renderer; the cast in
        // getXAxisRender depends on this.
        mXAxisRenderer = new RadarXAxisRender(this);
    }

    public RadarXAxisRender getXAxisRender() {
        return (RadarXAxisRender) mXAxisRenderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Markers are positioned after the base draw and before painting, so they reflect the
        // current data and sit above the chart.
        setDisplayMarkers();
        drawStickyMarker(canvas);
    }

    private void drawStickyMarker(Canvas canvas) {
        // The slots stay null until the first setDisplayMarkers, and drawOnCanvas itself skips a
        // marker that never received an entry.
        if (maker0 != null) {
            maker0.drawOnCanvas(canvas);
        }
        if (maker1 != null) {
            maker1.drawOnCanvas(canvas);
        }
        if (maker2 != null) {
            maker2.drawOnCanvas(canvas);
        }
        if (maker3 != null) {
            maker3.drawOnCanvas(canvas);
        }
        if (maker4 != null) {
            maker4.drawOnCanvas(canvas);
        }
        if (maker5 != null) {
            maker5.drawOnCanvas(canvas);
        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * 设置标记位置
     */
    private void setDisplayMarkers() {
        // Returns before any markers are created when there is no data, so drawStickyMarker then
        // draws whatever the slots already hold.
        if (mData == null ||
                ((RadarData) mData).getDataSetByIndex(0) == null) return;

        // Each frame discards the previous markers. A slot whose index has no entry keeps a null
        // entry and so draws nothing.
        initMarkerViews();
        List<Highlight> list = getHighlightsAtIndex();

        for (int j = 0; j < list.size(); j++) {
            Highlight highlight = list.get(j);
            // Highlight x holds the entry index j set in getHighlightsAtIndex, so it converts
            // straight back to an index.
            Entry e = ((IRadarDataSet) mData.getDataSetByIndex(0)).getEntryForIndex((int) highlight.getX());
            float[] pos = getMarkerPosition(highlight);
            MonthlyRadarMarker markerView = getStaticMarkerView(j);
            // Entries at index 6 and beyond map to no marker and are skipped.
            if (markerView == null) {
                continue;
            }
            markerView.refreshContent(e, highlight);
            markerView.setPos(pos);

        }
    }

    private MonthlyRadarMarker getStaticMarkerView(int index) {
        switch (index) {
            case 0:
                return maker0;
            case 1:
                return maker1;
            case 2:
                return maker2;
            case 3:
                return maker3;
            case 4:
                return maker4;
            case 5:
                return maker5;
        }
        return null;
    }

    private void initMarkerViews() {
        maker0 = createMarkerView(0);
        maker1 = createMarkerView(1);
        maker2 = createMarkerView(2);
        maker3 = createMarkerView(3);
        maker4 = createMarkerView(4);
        maker5 = createMarkerView(5);
    }

    /**
     * 创建标记
     *
     * @param index 标记的顺序
     */
    private MonthlyRadarMarker createMarkerView(int index) {
        if (index < 0 || index > 5) {
            return null;
        }
        return new MonthlyRadarMarker(getContext(), MonthlyRadarMarker.getMarkerLayoutId(index), index);
    }

    /**
     * 从数据集中获取高亮点
     */
    protected List<Highlight> getHighlightsAtIndex() {
        // Entry j sits at radius (y - yChartMin) * factor along angle sliceAngle * j + rotation,
        // without the animation phases the renderer applies. For example, with y 50, minimum 0 and
        // factor 2, the radius is 100 px; with a 60° slice and rotation 270, entry 2 lies at 390°.
        List<Highlight> hightlightList = new ArrayList<>();
        if (mData == null || mData.getDataSetByIndex(0) == null) {
            return hightlightList;
        }
        float sliceangle = getSliceAngle();

        float factor = getFactor();

        MPPointF pOut = MPPointF.getInstance(0, 0);
        IDataSet dataSet = mData.getDataSetByIndex(0);
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            Entry entry = dataSet.getEntryForIndex(j);
            float y = entry.getY() - getYChartMin();
            Utils.getPosition(getCenterOffsets(),
                    y * factor, sliceangle * j + getRotationAngle(), pOut);
            // The Highlight keeps index j as x and the raw value as y, and its draw coordinates
            // hold the pixel point read from pOut before the next iteration overwrites it.
            Highlight h = new Highlight(j, entry.getY(), pOut.x, pOut.y, 0, dataSet.getAxisDependency());
            h.setDraw(pOut.x, pOut.y);
            hightlightList.add(h);
        }
        return hightlightList;
    }


    /**
     * 设置高亮点
     */
    public void setHighlightPos(int index) {
        // An empty list or an index outside 0 to size - 1 leaves the current highlight unchanged.
        // Otherwise the highlight is replaced by this single point and the chart is redrawn.
        List<Highlight> highlightList = getHighlightsAtIndex();
        if (highlightList.isEmpty() || index > highlightList.size() - 1 || index < 0) {
            return;
        }
        mIndicesToHighlight = new Highlight[]{highlightList.get(index)};
        setLastHighlighted(mIndicesToHighlight);
        invalidate();
    }

}
