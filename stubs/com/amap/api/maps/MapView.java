// Stand-in for the AMap 3D map view (com.amap.api:3dmap): the real map is a native renderer
// (libAMapSDK_MAP_*.so) that cannot run on the JVM. This view owns an in-memory AMap, follows the
// activity lifecycle calls the screens make (onCreate/onResume/onPause/onDestroy/onSaveInstanceState),
// draws the map's overlays plainly, turns taps and drags into marker/map clicks and camera moves, shows the
// info window of the selected marker as a child view, and reports the map loaded after its first layout.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean loaded;
    private boolean destroyed;
    private View infoWindow;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops my-location (the map deactivates its LocationSource) and drops the overlays. */
    public void onDestroy() {
        if (destroyed) return;
        destroyed = true;
        map.stopLocation();
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && right > left && bottom > top) {
            loaded = true;
            post(map::mapLoaded);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) map.drag(event.getX() - lastX, event.getY() - lastY, true);
                else map.tap(event.getX(), event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Shows (or with null hides) the info window above the marker's icon. */
    void showInfoWindow(View window, Marker marker) {
        Runnable change = () -> {
            if (infoWindow != null) removeView(infoWindow);
            infoWindow = window;
            if (window != null) {
                addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                placeInfoWindow(marker);
            }
        };
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) change.run();
        else post(change);
    }

    void placeInfoWindow(Marker marker) {
        View window = infoWindow;
        if (window == null || marker.getPosition() == null) return;
        window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        BitmapDescriptor icon = marker.getIcon();
        float iconTop = p.y - (icon == null ? 0 : icon.getHeight() * marker.getAnchorV());
        window.setTranslationX(p.x - window.getMeasuredWidth() / 2f);
        window.setTranslationY(iconTop - window.getMeasuredHeight());
    }
}
