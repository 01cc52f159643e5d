// Stand-in for the AMap location SDK (com.amap.api:location; its fixes come from the device's radios and
// AMap's servers, neither of which exists here): receives the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
