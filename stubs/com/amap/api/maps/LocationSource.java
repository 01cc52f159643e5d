// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): the app-side source of the
// user's position; the map activates it when my-location is enabled and reads fixes from the listener.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
