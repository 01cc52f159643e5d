// Stand-in for the AMap search SDK (answers come from AMap's servers, which can't be had here): a district
// found by name. The place file gives each city a centre and a radius; its outline is drawn as a
// 16-sided polygon of that radius (AMap's real outlines are survey data, not available here).
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceFile;
import java.util.Locale;

public class DistrictItem {
    private final PlaceFile.District district;
    private final boolean withBoundary;

    DistrictItem(PlaceFile.District district, boolean withBoundary) {
        this.district = district;
        this.withBoundary = withBoundary;
    }

    public String getName() {
        return district.name;
    }

    public String getAdcode() {
        return district.adcode;
    }

    public String getCitycode() {
        return district.citycode;
    }

    public String getLevel() {
        return district.level;
    }

    public LatLonPoint getCenter() {
        return new LatLonPoint(district.lat, district.lon);
    }

    /** Outlines as "lon,lat;lon,lat;..." strings, one per ring; empty unless the query asked for them. */
    public String[] districtBoundary() {
        if (!withBoundary) return new String[0];
        StringBuilder ring = new StringBuilder();
        double dLat = district.radiusKm / 111.32, dLon = dLat / Math.cos(Math.toRadians(district.lat));
        for (int i = 0; i < 16; i++) {
            double a = 2 * Math.PI * i / 16;
            if (i > 0) ring.append(';');
            ring.append(String.format(Locale.US, "%.6f,%.6f", district.lon + dLon * Math.cos(a), district.lat + dLat * Math.sin(a)));
        }
        return new String[]{ring.toString()};
    }
}
