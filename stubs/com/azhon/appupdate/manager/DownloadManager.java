// Stand-in for the AppUpdate library of azhon (com.azhon:appupdate 2.x), which no registry serves:
// downloads the apk at apkUrl with HttpURLConnection on its own thread into the app's external cache
// dir (or its cache dir) under apkName, and reports start / downloading / done / error to the
// configuration's listener on the main thread. One download at a time.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static DownloadManager instance;

    private Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The one manager, now working for the application of this context. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        else instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The icon of the download notification of the real library (no notification is shown here). */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public void download() {
        if (downloading) return;
        if (apkUrl == null || apkName == null) {
            throw new IllegalArgumentException("apkUrl and apkName must be set");
        }
        downloading = true;
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        final String url = apkUrl;
        post(listener, l -> l.start());
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
                }
                final int max = conn.getContentLength();
                apk.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    int total = 0, n, lastPercent = -1;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        total += n;
                        int percent = max > 0 ? (int) (total * 100L / max) : -1;
                        if (max > 0 && percent != lastPercent) {
                            lastPercent = percent;
                            final int progress = total;
                            post(listener, l -> l.downloading(max, progress));
                        }
                    }
                }
                downloading = false;
                // Only hands the file to the listener; the real library by default also opens the
                // system installer once the download is done.
                post(listener, l -> l.done(apk));
            } catch (final Exception e) {
                apk.delete();
                downloading = false;
                post(listener, l -> l.error(e));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }, "AppUpdate-download").start();
    }

    private interface Call {
        void on(OnDownloadListener listener);
    }

    private void post(final OnDownloadListener listener, final Call call) {
        if (listener != null) main.post(() -> call.on(listener));
    }
}
