/*
 * Base activity that hosts an AMap MapView, feeds it positions from an AMapLocationClient and
 * centres the camera on the first usable fix. onCreate sets the layout, then onSetContentViewAfter
 * wires up the map, and after that initView builds the location client; the lifecycle overrides
 * pass each event on to both. Fixes go from the client into onLocationChanged, which hands them to
 * the listener the map supplied through activate, and the map reports its position back through
 * onMyLocationChange. Subclasses supply the layout, the MapView and the first-fix hook, and may
 * override the empty map callbacks.
 */
package com.quick.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.i9i9.base.BaseViewModel;
import cn.i9i9.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quick.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class IBaseMapActivity<M extends BaseViewModel> extends IBaseActivity<M> implements AMapLocationListener, LocationSource, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {
    public AMapLocationClient aMapLocationClient;
    public AMapLocationClientOption aMapLocationClientOption;
    /**
     * Cleared after the first usable fix so the camera jumps only once; setting it back to true
     * makes the next usable fix recentre the map and call onFirstLocationAfter again.
     */
    public boolean isFirstLocation = true;
    /**
     * Supplied by the map through activate and cleared in deactivate; onLocationChanged pushes
     * every successful fix into it.
     */
    public LocationSource.OnLocationChangedListener onLocationChangedListener;
    public MyLocationStyle myLocationStyle;
    public GeocodeSearch geocodeSearch;
    public AMap aMap;
    public MapView mvMain;
    private RxPermissions rxPermissions;
    /**
     * Requested as one batch on every onCreate.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetContentViewBefore();
        // A zero id skips the layout, the map setup and initView, which leaves mvMain and
        // aMapLocationClient null, yet the resume, pause and destroy overrides use both, so
        // subclasses must return a real layout id.
        if (0 != getContentViewResId()) {
            setContentView(getContentViewResId());
            onSetContentViewAfter(savedInstanceState);
            // Runs after onSetContentViewAfter, so the map is configured before the location
            // client exists; onResume later starts that client.
            initView();
        }
        rxPermissions = new RxPermissions(this);
        // A refusal only shows a toast; nothing here stops the map or the location client from
        // starting.
        rxPermissions.request(needPermissions).subscribe(isGranted -> {
            if (!isGranted) {
                ToastUtils.showShort(this, "授权失败");
            }
        });
    }

    protected abstract int getContentViewResId();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its own state and saves it only when the activity passes this call on.
        mvMain.onSaveInstanceState(outState);
    }

    protected abstract MapView getMvMain();

    protected void onSetContentViewBefore() {
    }

    protected void onSetContentViewAfter(Bundle savedInstanceState) {
        mvMain = getMvMain();
        // The MapView must receive onCreate with the saved bundle before getMap is used.
        mvMain.onCreate(savedInstanceState);
        // Keeps a map that a subclass assigned earlier instead of replacing it.
        if (null == aMap) {
            aMap = mvMain.getMap();
        }
        initAMap();
    }

    protected void initView() {
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        aMapLocationClient.setLocationListener(this);
        aMapLocationClient.setLocationOption(getLocationOption());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        mvMain.onResume();
        // Positioning runs only while the activity is in the foreground; onPause stops it again.
        aMapLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMain.onPause();
        aMapLocationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        // The map and the client are released before super.onDestroy, and the listener is
        // unregistered before the client is destroyed so no fix arrives during teardown.
        mvMain.onDestroy();
        aMapLocationClient.unRegisterLocationListener(this);
        aMapLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means success; any other code is logged with its info and
            // reported by a long toast, as is a null location.
            if (aMapLocation.getErrorCode() == 0) {
                onLocationChangedListener.onLocationChanged(aMapLocation);
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                ToastUtils.showLong(this, "定位失败");
            }
        } else {
            ToastUtils.showLong(this, "定位失败");
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            return;
        }
        // A fix at exactly 0,0 latitude and longitude is treated as no position and ignored, so it
        // never moves the camera.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return;
        }
        if (isFirstLocation) {
            initFirstLocation(location);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Called by the map once initAMap has made this activity its location source and enabled
        // my-location; the stored listener is how fixes reach the map.
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        aMapLocationClient.stopLocation();
        aMapLocationClient.onDestroy();
    }

    protected abstract void onFirstLocationAfter();

    private void initFirstLocation(Location location) {
        // Centres on the fix at zoom level 15; for example, a fix at 31.2, 121.5 moves the camera
        // there at that zoom before the subclass hook runs.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
        aMap.moveCamera(cameraUpdate);
        // Cleared before the hook runs, so a hook that causes another location change does not
        // recentre the map a second time.
        isFirstLocation = false;
        onFirstLocationAfter();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Hides the built-in zoom and my-location buttons and applies the location marker style; the
     * location source is set before my-location is enabled so the map can activate it, and the
     * activity then registers for location, marker, load and camera events and for geocode
     * results.
     */
    private void initAMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationStyle(getMyLocationStyle());
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map still applies its default marker
        // handling.
        return false;
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Built once and cached; it uses high-accuracy mode with 10000 ms between fixes.
     */
    private AMapLocationClientOption getLocationOption() {
        if (null == aMapLocationClientOption) {
            aMapLocationClientOption = new AMapLocationClientOption();
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            aMapLocationClientOption.setInterval(10000);
        }
        return aMapLocationClientOption;
    }

    /**
     * Built once and cached; stroke and fill share one colour at alpha 41 of 255, and
     * showMyLocation(false) hides the location dot.
     */
    private MyLocationStyle getMyLocationStyle() {
        if (null == myLocationStyle) {
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location));
            myLocationStyle.strokeColor(Color.argb(41, 0, 160, 225));
            myLocationStyle.radiusFillColor(Color.argb(41, 0, 160, 225));
            myLocationStyle.strokeWidth(1);
            myLocationStyle.showMyLocation(false);
        }
        return myLocationStyle;
    }
}
