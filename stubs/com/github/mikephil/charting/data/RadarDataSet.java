// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): the entries of a
// radar chart and how they are drawn. It keeps the caller's list itself, so entries the caller adds to or
// clears from that list show at the next redraw.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * With no formatter set this gives at most one decimal (3f gives "3"), while the library's default
 * formatter keeps one fixed decimal (3f gives "3.0").
 */
public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean visible = true;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private float valueTextSize = Utils.convertDpToPixel(17f);
    private int valueTextColor = Color.BLACK;
    private float lineWidth = Utils.convertDpToPixel(2.5f);
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawHighlightIndicators = true;
    private boolean drawHighlightCircle;
    private int highlightCircleFillColor = Color.WHITE;
    private Integer highlightCircleStrokeColor;
    private float highlightCircleStrokeWidth = Utils.convertDpToPixel(2f);
    private float highlightCircleInnerRadius = Utils.convertDpToPixel(3f);
    private float highlightCircleOuterRadius = Utils.convertDpToPixel(4f);

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public List<RadarEntry> getValues() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() {
        };
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Ignores index and returns one colour; the library picks from its list of value colours by
     * index modulo the list's size.
     */
    @Override
    public int getValueTextColor(int index) {
        return valueTextColor;
    }

    @Override
    public float getYMin() {
        // Scans the entries on each call; the library caches min and max when the set is built or
        // notified of changes, and an empty set keeps its start extremes rather than 0.
        float min = Float.MAX_VALUE;
        for (RadarEntry e : entries) min = Math.min(min, e.getY());
        return entries.isEmpty() ? 0f : min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (RadarEntry e : entries) max = Math.max(max, e.getY());
        return entries.isEmpty() ? 0f : max;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float dp) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, dp)));
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public boolean isDrawHighlightIndicators() {
        return drawHighlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    @Override
    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    @Override
    public int getHighlightCircleFillColor() {
        return highlightCircleFillColor;
    }

    /** The stroke colour; until one is set, the data set's colour. */
    @Override
    public int getHighlightCircleStrokeColor() {
        // The library's getter returns a no-colour marker until one is set, and its renderer swaps
        // in the set's first colour.
        return highlightCircleStrokeColor == null ? getColor() : highlightCircleStrokeColor;
    }

    public void setHighlightCircleStrokeColor(int color) {
        highlightCircleStrokeColor = color;
    }

    @Override
    public float getHighlightCircleStrokeWidth() {
        return highlightCircleStrokeWidth;
    }

    /** Width in dp. */
    public void setHighlightCircleStrokeWidth(float dp) {
        highlightCircleStrokeWidth = Utils.convertDpToPixel(dp);
    }

    @Override
    public float getHighlightCircleInnerRadius() {
        return highlightCircleInnerRadius;
    }

    @Override
    public float getHighlightCircleOuterRadius() {
        return highlightCircleOuterRadius;
    }
}
