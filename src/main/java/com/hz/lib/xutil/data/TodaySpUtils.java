package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.XUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preferences that hold for the current day only: the file is named after today's date, so a new
 * day starts from the defaults.
 */
public final class TodaySpUtils {

    private TodaySpUtils() {
    }

    private static SharedPreferences today() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return XUtil.getContext().getSharedPreferences("today_" + day, Context.MODE_PRIVATE);
    }

    public static boolean put(String key, Object value) {
        return SPUtils.put(today(), key, value);
    }

    public static boolean putString(String key, String value) {
        return put(key, value);
    }

    public static boolean putInt(String key, int value) {
        return put(key, value);
    }

    public static boolean putLong(String key, long value) {
        return put(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return SPUtils.get(today(), key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }
}
