// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): a marker kept by the in-memory
// map; changes redraw the map view, remove() takes it off the map.
package com.amap.api.maps.model;

/**
 * One overlay of the in-memory map. Setters that change its look call the host's overlayChanged to
 * redraw, while setClickable and setObject only store the value.
 */
public final class Marker {
    private final OverlayHost host;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private final float anchorU, anchorV;
    private final boolean draggable;
    private final boolean infoWindowEnable;
    private boolean clickable = true;
    private boolean visible;
    private float zIndex;
    private float rotateAngle;
    private Object object;
    private boolean removed;

    public Marker(OverlayHost host, String id, MarkerOptions o) {
        this.host = host;
        this.id = id;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        draggable = o.draggable;
        infoWindowEnable = o.infoWindowEnable;
        visible = o.visible;
        zIndex = o.zIndex;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.overlayChanged();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.overlayChanged();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.overlayChanged();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        host.overlayChanged();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        host.overlayChanged();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        if (!removed && infoWindowEnable) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Hides the info window before the host drops the overlay. Later calls do nothing, and from
     * then on isVisible reports false.
     */
    public void remove() {
        if (removed) return;
        removed = true;
        host.hideInfoWindow(this);
        host.removeOverlay(this);
    }

    public void destroy() {
        remove();
    }
}
