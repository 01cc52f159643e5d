// Stand-in for the ZXing Android library of yipianfengye (cn.yipianfengye.android:zxing-library 2.2),
// which no registry serves: its start-up call, which keeps the screen size; CaptureActivity scales
// the images it decodes down to it.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    static int screenWidth = 1080;
    static int screenHeight = 1920;

    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }
}
