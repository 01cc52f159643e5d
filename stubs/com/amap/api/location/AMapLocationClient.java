// Stand-in for the AMap location SDK (com.amap.api:location): a real fix needs the device's radios and
// AMap's servers, neither of which exists here. The fix comes from a setting, the system properties
// amap.location.lat / amap.location.lon (default: Tianfu Square, Chengdu), amap.location.address and
// amap.location.city (default: the nearest place of the search stand-in's place file), and
// amap.location.error (a nonzero AMap error code makes every fix fail with it). After startLocation the
// listener gets a fix on the main thread at once, then every interval unless the option locates once.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.PlaceFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    public static final double DEFAULT_LAT = 30.657447;
    public static final double DEFAULT_LON = 104.065732;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;
    private boolean destroyed;
    private final Runnable tick = this::deliver;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (destroyed) return;
        main.removeCallbacks(tick);
        started = true;
        main.post(tick);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    private void deliver() {
        if (!started) return;
        AMapLocation fix = takeFix(option.isNeedAddress());
        if (fix.getErrorCode() == AMapLocation.LOCATION_SUCCESS) lastKnown = fix;
        if (option.isOnceLocation()) started = false;
        else main.postDelayed(tick, option.getInterval());
        for (AMapLocationListener l : listeners) l.onLocationChanged(fix);
    }

    private static AMapLocation takeFix(boolean needAddress) {
        AMapLocation fix = new AMapLocation("lbs");
        int error = Integer.getInteger("amap.location.error", 0);
        if (error != 0) {
            fix.setErrorCode(error);
            fix.setErrorInfo("定位失败 (amap.location.error=" + error + ")");
            return fix;
        }
        double lat = number("amap.location.lat", DEFAULT_LAT), lon = number("amap.location.lon", DEFAULT_LON);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(30f);
        fix.setTime(System.currentTimeMillis());
        fix.setLocationType(1);
        if (needAddress) {
            PlaceFile.Place p = PlaceFile.nearest(lat, lon);
            fix.setProvince(p.province);
            fix.setCity(System.getProperty("amap.location.city", p.city));
            fix.setDistrict(p.district);
            fix.setStreet(p.address);
            fix.setPoiName(p.name);
            fix.setCityCode(p.cityCode);
            fix.setAdCode(p.adCode);
            fix.setAddress(System.getProperty("amap.location.address", p.formatAddress() + "靠近" + p.name));
        }
        return fix;
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty(key);
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
