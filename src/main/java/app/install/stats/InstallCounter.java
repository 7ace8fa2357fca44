/*
 * Reads the integer stored under "installedNumber" in the default shared preferences once, when
 * the class is first initialized, defaulting to 0.
 */
package app.install.stats;

import android.preference.PreferenceManager;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class InstallCounter {

    public static int count = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application).getInt("installedNumber", 0);
}
