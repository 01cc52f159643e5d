package com.quick.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sharing through the system share sheet.
 */
public class SystemShareUtils {

    /**
     * Shares one image; the receiving app may read the uri (a FileProvider uri on API 24+).
     */
    public static void shareImage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
