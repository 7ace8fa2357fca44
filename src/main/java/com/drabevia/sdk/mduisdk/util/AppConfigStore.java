package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabevia.sdk.mduisdk.MduiSdk;

/**
 * The easy-earn SDK's stored settings: the file the entry writes cid and cuid into.
 */
public class AppConfigStore {

    private static AppConfigStore instance;
    private final Context app;
    private final SharedPreferences prefs;

    private AppConfigStore(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(MduiSdk.PREFS, Context.MODE_PRIVATE);
    }

    /** The store of the running application. */
    public static synchronized AppConfigStore getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new AppConfigStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
