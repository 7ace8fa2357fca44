package app.config.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.config.SdkProvider;

/**
 * The novel's app-wide state: the host's feature switches (sent with the novel requests), the
 * night mode, and the history values the host hands in (kept in the preferences file
 * "novel_history", one value per type).
 */
public class NovelAppHolder {
    public static volatile NovelAppHolder instance = new NovelAppHolder();

    /** The host's switches by name; UnionSdkConfig creates and fills it. */
    public static Map<String, String> switchMap;

    private static final String PREFS_HISTORY = "novel_history";

    public static boolean isDarkMode() {
        return SdkProvider.isNightMode();
    }

    public static void saveHistory(String type, String value) {
        SharedPreferences prefs = historyPrefs();
        if (prefs != null && type != null) {
            prefs.edit().putString(type, value).apply();
        }
    }

    /** The last value saved for a type ("" when none). */
    public static String getHistory(String type) {
        SharedPreferences prefs = historyPrefs();
        return prefs != null && type != null ? prefs.getString(type, "") : "";
    }

    private static SharedPreferences historyPrefs() {
        Context context = UbcUtils.getAppContext();
        return context != null ? context.getSharedPreferences(PREFS_HISTORY, Context.MODE_PRIVATE) : null;
    }
}
