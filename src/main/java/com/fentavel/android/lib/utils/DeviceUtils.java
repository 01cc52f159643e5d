package com.fentavel.android.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Device screen checks.
 */
public class DeviceUtils {

    /**
     * True for "all screen" phones: the long side is at least 1.97 times the short side
     * (18.5:9 and taller), measured on the real display size.
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        float shortSide = Math.min(point.x, point.y);
        float longSide = Math.max(point.x, point.y);
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }
}
