/*
 * Stores each value as a UTF-8 file named after the key's hashCode, all under one directory. get
 * returns one shared instance per directory, and every read and write is synchronized on that
 * instance.
 */
package cn.i9i9.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache of strings: one file per key under the app's cache dir ("ACache"), so values
 * survive a restart of the app.
 */
public class ACache {
    /**
     * Keyed by absolute path, so contexts with the same cache dir share one instance and its lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The mkdirs result is ignored; put calls it again before each write in case the directory
        // was removed.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        // A null value removes the entry, so getAsString then returns null.
        if (value == null) {
            file.delete();
            return;
        }
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.print("ACache put " + key + " failed: " + e);
        }
    }

    /**
     * Null when nothing is stored under key.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private File fileOf(String key) {
        // Two keys with the same hashCode map to the same file and overwrite each other. A null
        // key throws NullPointerException here.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
