package com.fentavel.autolayout.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen and status bar queries.
 */
public class ScreenUtils {

    /**
     * Height of the status bar in px, 0 if the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Whether the activity's window hides the status bar (FLAG_FULLSCREEN).
     */
    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
