package cn.i9i9.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Unit conversion and clipboard helpers.
 */
public class Utils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    /**
     * Puts text on the clipboard and confirms with a short toast of tips.
     */
    public static void copyText(Context context, String text, String tips) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showShort(context, tips);
        }
    }
}
