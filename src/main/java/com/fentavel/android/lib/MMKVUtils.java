/*
 * Wraps the default MMKV instance in static typed getters and setters. get and put choose the MMKV
 * decode or encode call from the simple class name of the value, so only String, Integer, Float,
 * Long, Double and Boolean pass through them. The typed getters call get and cast its result back.
 * Byte arrays, Parcelables and string sets go straight to MMKV. Every method fetches
 * MMKV.defaultMMKV() afresh, so MMKV has to be initialized before any of them run.
 */
package com.fentavel.android.lib;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MMKVUtils {

    /**
     * Interface fields are implicitly public static final, so these act as shared key names for
     * the methods here.
     */
    public interface Key {
        /**
         * 用户手机号
         */
        String KEY_PHONE = "MMKV_KEY_PHONE";
    }

    /**
     * 按默认值的类型获取
     */
    public static Object get(@NonNull String key, @NonNull Object defaultValue) {
        // The default picks both the branch and the return type: get(k, 5) takes the Integer
        // branch and returns an Integer. Any other type, such as a Short, reads nothing and yields
        // null, and a null default throws at getClass.
        MMKV mmkv = MMKV.defaultMMKV();
        String type = defaultValue.getClass().getSimpleName();
        if ("String".equals(type)) {
            return mmkv.decodeString(key, (String) defaultValue);
        } else if ("Integer".equals(type)) {
            return mmkv.decodeInt(key, (Integer) defaultValue);
        } else if ("Float".equals(type)) {
            return mmkv.decodeFloat(key, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return mmkv.decodeLong(key, (Long) defaultValue);
        } else if ("Double".equals(type)) {
            return mmkv.decodeDouble(key, (Double) defaultValue);
        } else if ("Boolean".equals(type)) {
            return mmkv.decodeBool(key, (Boolean) defaultValue);
        }
        return null;
    }

    /**
     * 按值的类型存储
     */
    public static boolean put(@NonNull String key, @NonNull Object value) {
        // Dispatches like get, on the runtime type of value; unsupported types are not stored and
        // report false.
        MMKV mmkv = MMKV.defaultMMKV();
        String type = value.getClass().getSimpleName();
        if ("String".equals(type)) {
            return mmkv.encode(key, (String) value);
        } else if ("Integer".equals(type)) {
            return mmkv.encode(key, (Integer) value);
        } else if ("Float".equals(type)) {
            return mmkv.encode(key, (Float) value);
        } else if ("Long".equals(type)) {
            return mmkv.encode(key, (Long) value);
        } else if ("Double".equals(type)) {
            return mmkv.encode(key, (Double) value);
        } else if ("Boolean".equals(type)) {
            return mmkv.encode(key, (Boolean) value);
        }
        return false;
    }

    /**
     * 获取字节数组数据
     */
    public static byte[] getBytes(@NonNull String key) {
        return MMKV.defaultMMKV().decodeBytes(key);
    }

    /**
     * 存储字节数组数据
     */
    public static boolean putBytes(@NonNull String key, byte[] value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static <T extends Parcelable> T getParcelable(@NonNull String key, Class<T> group) {
        // group tells MMKV which class to rebuild the stored value as.
        return MMKV.defaultMMKV().decodeParcelable(key, group);
    }

    public static boolean putParcelable(@NonNull String key, Parcelable value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defaultValue) {
        // A null default switches to the overload that takes no default.
        if (defaultValue != null) {
            return MMKV.defaultMMKV().decodeStringSet(key, defaultValue);
        } else {
            return MMKV.defaultMMKV().decodeStringSet(key);
        }
    }

    public static boolean putStringSet(@NonNull String key, Set<String> value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * 移除掉对应的key
     */
    public static void removeKey(@NonNull String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }


    /**
     * @return 如果存在key的话，则返回对应的值，否则返回默认值
     */
    public static String getString(@NonNull String key) {
        // Goes through the two-argument form, so the lookup uses get's String branch.
        return getString(key, "");
    }

    public static Boolean getBoolean(@NonNull String key) {
        // false boxes to Boolean, so get takes the Boolean branch and the cast always matches; a
        // missing key yields false.
        return (Boolean) get(key, false);
    }


    public static Integer getInteger(@NonNull String key) {
        return (Integer) get(key, 0);
    }

    public static Float getFloat(@NonNull String key) {
        // 0f boxes to Float; a bare 0 would box to Integer and fail this cast.
        return (Float) get(key, 0f);
    }

    public static Double getDouble(@NonNull String key) {
        return (Double) get(key, 0d);
    }

    public static Long getLong(@NonNull String key) {
        // 0L is required: a plain 0 would box to Integer and take the Integer branch, and the Long
        // cast would then throw ClassCastException.
        return (Long) get(key, 0L);
    }


    public static String getString(@NonNull String key, @NonNull String defaultValue) {
        return (String) get(key, defaultValue);
    }

    public static Boolean getBoolean(@NonNull String key, @NonNull Boolean defaultValue) {
        return (Boolean) get(key, defaultValue);
    }


    public static Integer getInteger(@NonNull String key, @NonNull Integer defaultValue) {
        return (Integer) get(key, defaultValue);
    }

    public static Float getFloat(@NonNull String key, @NonNull Float defaultValue) {
        return (Float) get(key, defaultValue);
    }

    public static Double getDouble(@NonNull String key, @NonNull Double defaultValue) {
        return (Double) get(key, defaultValue);
    }

    public static Long getLong(@NonNull String key, @NonNull Long defaultValue) {
        return (Long) get(key, defaultValue);
    }

}
