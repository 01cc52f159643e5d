package com.fentavel.android.lib.utils;

import android.os.Build;

/**
 * Checks for phone models that need special layout treatment.
 */
public class BrandModelUtils {

    /**
     * Samsung SM-G9730 / SM-G8870 (punch-hole screens that need extra room above the toolbar).
     */
    public static boolean isG9730OrG8870() {
        String model = Build.MODEL;
        return model != null && (model.contains("G9730") || model.contains("G8870"));
    }
}
