// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): converts between map points and
// view pixels for the current camera, on Web-Mercator 256-pixel tiles.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * y))) - Math.PI / 2);
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    /**
     * Only the camera's target and zoom are read, so tilt and bearing are ignored here and in
     * fromScreenLocation, unlike the SDK, whose projection follows a tilted or rotated camera.
     */
    public Point toScreenLocation(LatLng p) {
        LatLng t = map.getCameraPosition().target;
        Point c = map.centerPoint();
        double world = worldSize();
        return new Point((int) Math.round(c.x + (mercatorX(p.longitude) - mercatorX(t.longitude)) * world),
                (int) Math.round(c.y + (mercatorY(p.latitude) - mercatorY(t.latitude)) * world));
    }

    public LatLng fromScreenLocation(Point p) {
        LatLng t = map.getCameraPosition().target;
        Point c = map.centerPoint();
        double world = worldSize();
        return new LatLng(latitudeOf(mercatorY(t.latitude) + (p.y - c.y) / world),
                longitudeOf(mercatorX(t.longitude) + (p.x - c.x) / world));
    }
}
