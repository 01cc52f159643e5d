// Stand-in for the UMeng analytics SDK's page statistics (see UMConfigure): it counts the
// resumed/paused pages the app reports and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
