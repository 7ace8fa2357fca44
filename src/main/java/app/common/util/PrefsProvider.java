/*
 * Stores the application context in a static field set by the constructor, and returns the default
 * SharedPreferences for it.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsProvider {
    public static Context appContext;
    public static PrefsProvider instance;

    public PrefsProvider(Context context) {
        // Keeping the application context rather than the given one avoids holding an Activity.
        // getDefaultPrefs needs a prior constructor call.
        appContext = context.getApplicationContext();
    }

    public SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
