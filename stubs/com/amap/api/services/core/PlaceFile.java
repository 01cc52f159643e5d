// Part of the stand-in for the AMap search and location SDKs (their answers come from AMap's servers, which
// can't be had here); not an SDK class. Reads the small place file shipped next to the stand-in
// (com/amap/api/services/places.json) and answers the lookups the searches and the location client make.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceFile {
    public static final class Place {
        public String id, name, address, province, city, district, businessArea, cityCode, adCode;
        public double lat, lon;

        /** Province (left out when it is the city itself), city, district and street address. */
        public String formatAddress() {
            return (province.equals(city) ? "" : province) + city + district + address;
        }
    }

    public static final class District {
        public String name, adcode, citycode, level;
        public double lat, lon, radiusKm;
    }

    private static final class Data {
        List<Place> places = new ArrayList<>();
        List<District> districts = new ArrayList<>();
    }

    private static Data data;

    private PlaceFile() {
    }

    private static synchronized Data data() {
        if (data == null) {
            try (Reader in = new InputStreamReader(PlaceFile.class.getResourceAsStream("/com/amap/api/services/places.json"),
                    StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, Data.class);
            } catch (Exception e) {
                throw new IllegalStateException("place file com/amap/api/services/places.json unreadable", e);
            }
        }
        return data;
    }

    public static List<Place> places() {
        return data().places;
    }

    public static List<District> districts() {
        return data().districts;
    }

    public static Place nearest(double lat, double lon) {
        Place best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Place p : places()) {
            float d = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(p.lat, p.lon));
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }
}
