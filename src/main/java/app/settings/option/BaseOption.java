package app.settings.option;

import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * A reader setting kept as text under (group, name). The text lives in the shared preferences
 * file "reader_options" of the running app; before the reader library has a context the value
 * stays in memory only.
 */
public abstract class BaseOption {
    public static final String PREFS = "reader_options";

    public final String key;
    public final String name;
    /** Set once the stored text has been read (or a value set), so storage is read only once. */
    protected boolean warmStart;

    protected BaseOption(String key, String name) {
        this.key = key;
        this.name = name;
    }

    private String prefKey() {
        return key + ":" + name;
    }

    private static SharedPreferences prefs() {
        ZLibrary library = ZLibrary.Instance();
        return library != null ? library.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    /** The stored text, or fallback when nothing is stored. */
    protected String loadValue(String fallback) {
        SharedPreferences preferences = prefs();
        return preferences != null ? preferences.getString(prefKey(), fallback) : fallback;
    }

    protected void persist(String value) {
        SharedPreferences preferences = prefs();
        if (preferences != null) {
            preferences.edit().putString(prefKey(), value).apply();
        }
    }

    /** Back to the default: the stored text is removed. */
    protected void bootstrap() {
        SharedPreferences preferences = prefs();
        if (preferences != null) {
            preferences.edit().remove(prefKey()).apply();
        }
    }
}
