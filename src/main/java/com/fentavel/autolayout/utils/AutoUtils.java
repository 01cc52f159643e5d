package com.fentavel.autolayout.utils;

import android.content.res.Resources;

/**
 * Scales sizes taken from the 750 px wide design to the current screen width.
 */
public class AutoUtils {
    private static final int DESIGN_WIDTH = 750;

    /**
     * E.g. 375 on a 1080 px wide screen gives 540.
     */
    public static int getPercentWidthSize(int designSize) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(designSize * 1.0f * screenWidth / DESIGN_WIDTH);
    }
}
