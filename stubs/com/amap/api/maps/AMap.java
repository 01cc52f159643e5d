// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the real map is a native renderer
// (libAMapSDK_MAP_*.so) that can't run on the JVM. This map keeps its markers, lines, areas, camera and
// my-location state in memory, answers the calls the screens make, calls their listeners (camera changes,
// taps on markers and on the map, map loaded, my-location fixes from the LocationSource) and draws the
// overlays plainly on its MapView (see draw), which is also what a screenshot shows.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap implements OverlayHost {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private float minZoom = 3f, maxZoom = 20f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled, mapTextShown = true;
    private Point pointToCenter;
    private int markerIds;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private boolean located;
    private final LocationSource.OnLocationChangedListener locationListener = this::onMyLocation;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    // ---- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "Marker" + (++markerIds), options);
        markers.add(marker);
        overlayChanged();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        overlayChanged();
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        overlayChanged();
        return polygon;
    }

    /** Removes every marker, line and area (the my-location dot stays). */
    public void clear() {
        Marker shown = infoWindowMarker;
        if (shown != null) hideInfoWindow(shown);
        for (Marker m : markers) m.remove();
        markers.clear();
        polylines.clear();
        polygons.clear();
        overlayChanged();
    }

    @Override
    public void overlayChanged() {
        view.postInvalidate();
        Marker shown = infoWindowMarker;
        if (shown != null) main.post(() -> view.placeInfoWindow(shown));
    }

    @Override
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        polygons.remove(overlay);
        view.postInvalidate();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            android.widget.TextView text = new android.widget.TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        infoWindowMarker = marker;
        view.showInfoWindow(window, marker);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            view.showInfoWindow(null, null);
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.change.apply(this, camera);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        camera = new CameraPosition(next.target == null ? camera.target : next.target, zoom, next.tilt, next.bearing);
        overlayChanged();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Moves at once: the stand-in draws no frames in between. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Metres per pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    /** Puts the camera target at this view pixel instead of the view centre. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        overlayChanged();
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    Point centerPoint() {
        return pointToCenter != null ? pointToCenter : new Point(viewWidth() / 2, viewHeight() / 2);
    }

    /** The view's size, or the screen's before the view is laid out. */
    int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // ---- map settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Map types change only the ground colour that draw paints here (satellite and night get their
     * own, any other type the normal one), whereas the AMap SDK switches the whole base map.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.postInvalidate();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Only the flag changes in this stub, and draw paints no traffic layer, unlike the AMap SDK,
     * which overlays live traffic on the map.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.postInvalidate();
    }

    /**
     * Only stored here: draw paints no map labels, so hiding them changes nothing on screen,
     * unlike the AMap SDK.
     */
    public void showMapText(boolean show) {
        mapTextShown = show;
    }

    public boolean isMapTextShown() {
        return mapTextShown;
    }

    // ---- my location

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.postInvalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        locationSource = source;
        if (source != null && myLocationEnabled) source.activate(locationListener);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * With no LocationSource set, this stub never gets a fix and no dot appears, unlike the AMap
     * SDK, which locates by itself when my-location is enabled without a source.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) locationSource.activate(locationListener);
            else locationSource.deactivate();
        }
        view.postInvalidate();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || location == null) return;
        myLocation = location;
        int type = myLocationStyle == null ? MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE : myLocationStyle.getMyLocationType();
        boolean centre = type == MyLocationStyle.LOCATION_TYPE_LOCATE ? !located
                : type >= MyLocationStyle.LOCATION_TYPE_FOLLOW && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
        located = true;
        if (centre) moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        else view.postInvalidate();
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }

    void stopLocation() {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    void mapLoaded() {
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    /** A tap: the topmost clickable marker under it gets the click (by default its info window shows), else the map. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible() || !m.isClickable() || m.getPosition() == null) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            BitmapDescriptor icon = m.getIcon();
            int w = Math.max(icon == null ? 0 : icon.getWidth(), 40), h = Math.max(icon == null ? 0 : icon.getHeight(), 40);
            float left = p.x - w * m.getAnchorU(), top = p.y - h * m.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(m);
                if (!handled && m.isInfoWindowEnable()) m.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    /** A drag by the user: the map follows the finger. */
    void drag(float dx, float dy, boolean finished) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        if (dx != 0 || dy != 0) {
            Point c = projection.toScreenLocation(camera.target);
            LatLng target = projection.fromScreenLocation(new Point(Math.round(c.x - dx), Math.round(c.y - dy)));
            camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
            overlayChanged();
            if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
        }
        if (finished && cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    // ---- drawing

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        // The bitmap is this stub's plain drawing at the view's size, with no map tiles, unlike
        // the AMap SDK, which captures the rendered map.
        main.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(viewWidth(), viewHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    /** Plain drawing: a ground colour per map type, then areas, lines, the my-location dot and the markers. */
    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF3B4A35 : mapType == MAP_TYPE_NIGHT ? 0xFF1F2833 : 0xFFF2EFE9);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polygon polygon : polygons) {
            Path path = path(polygon.getPoints());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : polylines) {
            if (!line.isVisible()) continue;
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            List<Integer> colors = line.getColorValues();
            for (int i = 0; i + 1 < points.size(); i++) {
                Point a = projection.toScreenLocation(points.get(i)), b = projection.toScreenLocation(points.get(i + 1));
                paint.setColor(colors.isEmpty() ? line.getColor() : colors.get(Math.min(i, colors.size() - 1)));
                if (line.isUseGradient() && i + 1 < colors.size()) {
                    paint.setShader(new android.graphics.LinearGradient(a.x, a.y, b.x, b.y, colors.get(i), colors.get(i + 1),
                            android.graphics.Shader.TileMode.CLAMP));
                }
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                paint.setShader(null);
            }
        }
        if (myLocationEnabled && myLocation != null && myLocationStyle != null && myLocationStyle.isMyLocationShowing()) {
            Point p = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            float radius = myLocation.getAccuracy() / getScalePerPixel();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(myLocationStyle.getStrokeWidth());
            paint.setColor(myLocationStyle.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            drawIcon(canvas, myLocationStyle.getMyLocationIcon(), p, 0.5f, 0.5f, 0, paint);
        }
        List<Marker> sorted = new ArrayList<>(markers);
        sorted.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker m : sorted) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            drawIcon(canvas, m.getIcon(), projection.toScreenLocation(m.getPosition()), m.getAnchorU(), m.getAnchorV(), m.getRotateAngle(), paint);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p, float u, float v, float angle, Paint paint) {
        if (icon == null || icon.getBitmap() == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, 12, paint);
            return;
        }
        canvas.save();
        canvas.rotate(-angle, p.x, p.y);
        canvas.drawBitmap(icon.getBitmap(), p.x - icon.getWidth() * u, p.y - icon.getHeight() * v, null);
        canvas.restore();
    }

    private Path path(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        path.close();
        return path;
    }
}
