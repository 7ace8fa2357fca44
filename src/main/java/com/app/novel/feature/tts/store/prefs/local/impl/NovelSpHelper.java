package com.app.novel.feature.tts.store.prefs.local.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.inner.union.stats.UbcUtils;

/**
 * One named preferences file of the novel ("NOVEL_SP_BOOK_SHELF", "NOVEL_SP_READER",
 * "NOVEL_SP_AD", ...), one instance a name: its SharedPreferences and typed reads and writes.
 * preferences (also sharedPreferences) is null while the app context is unknown; reads then give
 * the default and writes are dropped.
 */
public class NovelSpHelper {
    private static final Map<String, NovelSpHelper> FILES = new ConcurrentHashMap<>();

    public final String name;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    private NovelSpHelper(String name, SharedPreferences preferences) {
        this.name = name;
        this.preferences = preferences;
        this.sharedPreferences = preferences;
    }

    public static NovelSpHelper get(String name) {
        NovelSpHelper helper = FILES.get(name);
        if (helper == null || helper.preferences == null) {
            Context context = UbcUtils.getAppContext();
            helper = new NovelSpHelper(name,
                    context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null);
            if (helper.preferences != null) {
                FILES.put(name, helper);
            }
        }
        return helper;
    }

    public static NovelSpHelper getInstance(String name) {
        return get(name);
    }

    public static NovelSpHelper getSp(String name) {
        return get(name);
    }

    public static NovelSpHelper of(String name) {
        return get(name);
    }

    public static NovelSpHelper getSharedPrefs(String name) {
        return get(name);
    }

    public static NovelSpHelper getConfig(String name) {
        return get(name);
    }

    public String getString(String key, String defValue) {
        return preferences != null ? preferences.getString(key, defValue) : defValue;
    }

    public int getInt(String key, int defValue) {
        return preferences != null ? preferences.getInt(key, defValue) : defValue;
    }

    public long getLong(String key, long defValue) {
        return preferences != null ? preferences.getLong(key, defValue) : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences != null ? preferences.getBoolean(key, defValue) : defValue;
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void putInt(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void remove(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
