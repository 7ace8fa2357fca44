/*
 * Keeps one wrapper per preference file name and guards each read and write against a missing
 * SharedPreferences, which stays null when no context existed at construction. Reads then return
 * the given default, and writes do nothing.
 */
package app.novel.core.ad.hypertext.shelf.data.tts.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import app.ad.inner.union.stats.UbcUtils;

public class SharedPrefsWrapper {
    /**
     * Entries are never removed, so a wrapper built while the context was null keeps null prefs
     * for that name for the life of the process.
     */
    public static SimpleArrayMap<String, SharedPrefsWrapper> instances = new SimpleArrayMap<>();
    public SharedPreferences prefs;

    public SharedPrefsWrapper(String spName) {
        if (UbcUtils.getContext() != null)
            this.prefs = UbcUtils.getContext().getSharedPreferences(spName, 0);
    }

    /**
     * Synchronized so that concurrent callers asking for the same name share a single instance.
     */
    public static synchronized SharedPrefsWrapper get(String spName) {
        // A null or empty name throws only when UbcUtils.debug is set; otherwise the caller gets
        // null and must check for it.
        if (TextUtils.isEmpty(spName)) {
            if (UbcUtils.debug)
                throw new NullPointerException("spName cannot be null");
            return null;
        }
        SharedPrefsWrapper prefsWrapper = instances.get(spName);
        if (prefsWrapper == null) {
            prefsWrapper = new SharedPrefsWrapper(spName);
            instances.put(spName, prefsWrapper);
        }
        return prefsWrapper;
    }

    public int getInt(String key, int defaultValue) {
        return (this.prefs == null) ? defaultValue : this.prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if (this.prefs != null)
            this.prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        if (this.prefs != null)
            this.prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        if (this.prefs != null)
            this.prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return (this.prefs == null) ? defaultValue : this.prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (this.prefs != null)
            this.prefs.edit().putString(key, value).apply();
    }
}
