// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): a line kept by the in-memory map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final OverlayHost host;
    private final List<LatLng> points;
    private final List<Integer> colorValues;
    private final float width;
    private final int color;
    private final boolean useGradient;
    private boolean visible;

    public Polyline(OverlayHost host, PolylineOptions o) {
        this.host = host;
        points = new ArrayList<>(o.points);
        colorValues = new ArrayList<>(o.colorValues);
        width = o.width;
        color = o.color;
        useGradient = o.useGradient;
        visible = o.visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
