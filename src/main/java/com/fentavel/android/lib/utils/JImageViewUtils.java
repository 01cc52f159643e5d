package com.fentavel.android.lib.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * ImageView helpers.
 */
public class JImageViewUtils {

    /**
     * gray = true shows the icon in grey scale (disabled look); false restores its colours.
     */
    public static void makeGrayIcon(boolean gray, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            imageView.clearColorFilter();
        }
    }
}
