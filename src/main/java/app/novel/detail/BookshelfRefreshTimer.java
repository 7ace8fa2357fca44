/*
 * Records when the novel bookshelf was last refreshed, as wall-clock milliseconds in the default
 * shared preferences of the application context. One instance is built lazily, and the preferences
 * handle it opens is kept in a static field that saveRefreshTime writes through.
 */
package app.novel.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ad.inner.union.stats.UbcUtils;

public final class BookshelfRefreshTimer {

    public static volatile BookshelfRefreshTimer instance;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;
    public static String refreshTimeKey;
    public Context appContext;

    static {
        boolean debug = UbcUtils.isDebug;
        refreshTimeKey = "key_refresh_novel_bookshelf_time";
    }

    public BookshelfRefreshTimer(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(
                appContext = context.getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile instance; the context is used only on the first call,
     * and later calls ignore it.
     */
    public static BookshelfRefreshTimer getInstance(Context context) {
        if (instance == null) {
            synchronized (BookshelfRefreshTimer.class) {
                if (instance == null) {
                    instance = new BookshelfRefreshTimer(context);
                }
            }
        }
        return instance;
    }

    public void saveRefreshTime() {
        long durationTime = System.currentTimeMillis();
        editor = prefs.edit();
        editor.putLong(refreshTimeKey, durationTime);
        // apply writes asynchronously, so the new time is visible in memory at once but may reach
        // disk later.
        editor.apply();
    }
}
