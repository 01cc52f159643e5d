package cn.i9i9.util;

import android.util.Log;

/**
 * Debug log under the tag "LogUtil".
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
