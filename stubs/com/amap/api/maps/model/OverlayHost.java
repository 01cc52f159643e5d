// Part of the stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM); not an SDK class:
// what an overlay (marker, line, polygon) tells the map it lives on when it changes or is removed.
package com.amap.api.maps.model;

public interface OverlayHost {
    void overlayChanged();

    void removeOverlay(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
