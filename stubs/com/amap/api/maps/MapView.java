// Stand-in for the AMap 3D map view (com.amap.api:3dmap): the real map is a native renderer
// (libAMapSDK_MAP_*.so) that cannot run on the JVM. For now this is only the view type that the
// data-binding classes and layouts name, a FrameLayout with the constructors a layout inflater uses;
// the screens that drive the map add the members they call.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
