// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): the camera changes the app uses,
// computed on a Web-Mercator view of 256-pixel tiles (zoom z: the world is 256 * 2^z pixels wide).
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((map, c) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((map, c) -> position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
    }

    /** Moves the view by the given pixels (positive x right, positive y down). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((map, c) -> {
            Point center = map.getProjection().toScreenLocation(c.target);
            LatLng target = map.getProjection().fromScreenLocation(
                    new Point(Math.round(center.x + xPixel), Math.round(center.y + yPixel)));
            return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
        });
    }

    /** Centres the bounds and picks the largest zoom at which they fit inside the view less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((map, c) -> {
            double x1 = Projection.mercatorX(bounds.southwest.longitude), x2 = Projection.mercatorX(bounds.northeast.longitude);
            double y1 = Projection.mercatorY(bounds.northeast.latitude), y2 = Projection.mercatorY(bounds.southwest.latitude);
            LatLng target = new LatLng(Projection.latitudeOf((y1 + y2) / 2), Projection.longitudeOf((x1 + x2) / 2));
            int w = Math.max(1, map.viewWidth() - 2 * padding), h = Math.max(1, map.viewHeight() - 2 * padding);
            double zx = x2 > x1 ? Math.log(w / ((x2 - x1) * 256)) / Math.log(2) : Double.MAX_VALUE;
            double zy = y2 > y1 ? Math.log(h / ((y2 - y1) * 256)) / Math.log(2) : Double.MAX_VALUE;
            double zoom = Math.min(zx, zy);
            return new CameraPosition(target, zoom == Double.MAX_VALUE ? map.getMaxZoomLevel() : (float) zoom, 0, 0);
        });
    }
}
