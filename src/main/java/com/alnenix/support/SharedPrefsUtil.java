package com.alnenix.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The task SDK's own preferences file, "hnmzqjtrwtasksdk", which pages also write through the JS
 * bridge.
 */
public class SharedPrefsUtil {

    public static final String FILE_NAME = "hnmzqjtrwtasksdk";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** Same file as getString; the page's preferenceAction reads through here. */
    public static String getString2(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /** Drops everything cached for the previous app, secret or user. */
    public static void clear3(Context context) {
        prefs(context).edit().clear().apply();
    }
}
