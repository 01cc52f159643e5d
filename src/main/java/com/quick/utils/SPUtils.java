package com.quick.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentavel.android.lib.base.BaseApplication;

/**
 * Small app-wide store for flags such as the date the activity popup was last shown
 * ("todayDate") or the current version, in its own SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "sp_utils";
    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(BaseApplication.getContext());
        }
        return instance;
    }

    /**
     * @return the stored value, or null when the key was never written
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
