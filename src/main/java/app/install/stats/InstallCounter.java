package app.install.stats;

import android.preference.PreferenceManager;

import app.sdk.support.OpenBoxTask.AppEnvironment;
import app.sdk.support.OpenBoxTask.SdkUtils;

public class InstallCounter {

    /**
     * Read once when the class loads and defaults to 0, so later writes to "installedNumber" are
     * not seen.
     */
    public static int novelStore = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application).getInt("installedNumber", 0);
}
