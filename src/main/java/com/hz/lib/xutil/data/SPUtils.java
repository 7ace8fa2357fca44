package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hz.lib.xutil.XUtil;

import java.util.Set;

/**
 * SharedPreferences access: the default file, a file given by name, or a given SharedPreferences.
 */
public final class SPUtils {

    private SPUtils() {
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(XUtil.getContext());
    }

    public static SharedPreferences getSharedPreferences(String spName) {
        return XUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance() {
        return getDefaultSharedPreferences();
    }

    public static SharedPreferences getInstance(String spName) {
        return getSharedPreferences(spName);
    }

    // ---- put ----

    public static boolean put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Set) {
            @SuppressWarnings("unchecked")
            Set<String> set = (Set<String>) value;
            editor.putStringSet(key, set);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
        return true;
    }

    public static boolean put(String key, Object value) {
        return put(getDefaultSharedPreferences(), key, value);
    }

    public static boolean put(String spName, String key, Object value) {
        return put(getSharedPreferences(spName), key, value);
    }

    public static boolean putString(String key, String value) {
        return put(key, value);
    }

    public static boolean putString(String spName, String key, String value) {
        return put(spName, key, value);
    }

    public static boolean putString(SharedPreferences sp, String key, String value) {
        return put(sp, key, value);
    }

    public static boolean putInt(String key, int value) {
        return put(key, value);
    }

    public static boolean putInt(String spName, String key, int value) {
        return put(spName, key, value);
    }

    public static boolean putInt(SharedPreferences sp, String key, int value) {
        return put(sp, key, value);
    }

    public static boolean putLong(String key, long value) {
        return put(key, value);
    }

    public static boolean putLong(String spName, String key, long value) {
        return put(spName, key, value);
    }

    public static boolean putLong(SharedPreferences sp, String key, long value) {
        return put(sp, key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public static boolean putBoolean(String spName, String key, boolean value) {
        return put(spName, key, value);
    }

    public static boolean putBoolean(SharedPreferences sp, String key, boolean value) {
        return put(sp, key, value);
    }

    // ---- get ----

    /**
     * Reads a value of the default value's type; a stored value of another type gives the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(SharedPreferences sp, String key, T defaultValue) {
        try {
            Object value;
            if (defaultValue instanceof String) {
                value = sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Double) {
                value = (double) sp.getFloat(key, ((Double) defaultValue).floatValue());
            } else if (defaultValue instanceof Set) {
                value = sp.getStringSet(key, (Set<String>) defaultValue);
            } else {
                value = sp.getAll().get(key);
                if (value == null) {
                    value = defaultValue;
                }
            }
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static <T> T get(String key, T defaultValue) {
        return get(getDefaultSharedPreferences(), key, defaultValue);
    }

    public static <T> T get(String spName, String key, T defaultValue) {
        return get(getSharedPreferences(spName), key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static String getString(String spName, String key, String defaultValue) {
        return get(spName, key, defaultValue);
    }

    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        return get(sp, key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public static int getInt(String spName, String key, int defaultValue) {
        return get(spName, key, defaultValue);
    }

    public static int getInt(SharedPreferences sp, String key, int defaultValue) {
        return get(sp, key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    public static long getLong(String spName, String key, long defaultValue) {
        return get(spName, key, defaultValue);
    }

    public static long getLong(SharedPreferences sp, String key, long defaultValue) {
        return get(sp, key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        return get(spName, key, defaultValue);
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        return get(sp, key, defaultValue);
    }

    public static void remove(String key) {
        getDefaultSharedPreferences().edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return getDefaultSharedPreferences().contains(key);
    }
}
