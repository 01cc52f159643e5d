// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): distance helpers. Great-circle
// distance (haversine) on a sphere of the WGS-84 mean radius, in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    private static final double EARTH_RADIUS = 6371008.8;

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) return 0f;
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    public static float calculateArea(LatLng southwest, LatLng northeast) {
        float width = calculateLineDistance(southwest, new LatLng(southwest.latitude, northeast.longitude));
        float height = calculateLineDistance(southwest, new LatLng(northeast.latitude, southwest.longitude));
        return width * height;
    }
}
