package sdk.novel.reader.module.storage.sp.core.impl.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.ad.inner.union.stats.UbcUtils;

/** A named preferences file of the novel code (e.g. "NOVEL_SP_HUDONG", the danmu and comment switches). */
public class Prefs {
    public final SharedPreferences preferences;

    public Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Prefs getSharedPreferences(String name) {
        Context context = UbcUtils.getContext();
        return new Prefs(context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
