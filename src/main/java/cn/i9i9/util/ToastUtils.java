/*
 * Both public methods route through show and differ only in duration; a null context shows nothing
 * either.
 */
package cn.i9i9.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helpers; an empty message shows nothing.
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so the toast holds no reference to an activity passed
        // in.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
