/*
 * Holds process-wide static configuration strings and caches an app id read from the private
 * "sp_novel" SharedPreferences file; getAppsId fills cachedAppsId through readAppsIdFromPrefs.
 */
package app.ad.inner.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class AppIdProvider {
    /**
     * defaultFlagAlias and defaultFlagCopy are initialized from this in declaration order, so all
     * three are false.
     */
    public final static Boolean defaultFlag = false;
    public final static Boolean defaultFlagAlias = defaultFlag;
    public final static Boolean defaultFlagCopy = defaultFlagAlias;

    public static String getAppsId(Context context) {
        // Reloads whenever the cache is empty or still equals "unionappsid", so a value stored
        // later is picked up; while the preferences hold nothing, each call reads them again.
        if (TextUtils.isEmpty(cachedAppsId) || "unionappsid".equals(cachedAppsId)) {
            cachedAppsId = readAppsIdFromPrefs(context);
        }
        return cachedAppsId;
    }

    /** The host's package name and channel, and its Application, as SdkInitializer hands them in. */
    public static String packageName = "";
    public static String channel = "";
    public static android.app.Application application;
    public static String appKey = "";
    /**
     * Starts empty, so the first getAppsId call always goes to the preferences.
     */
    public static String cachedAppsId = "";
    public static String appSecret = "";
    public static String sdkName = "unionnovelsdk";

    /**
     * Returns "" when context is null, when no preference file is returned, or when
     * key_external_media_appsid has never been written.
     */
    public static String readAppsIdFromPrefs(final Context context) {
        String appsid = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
            if (sp == null) {
                return appsid;
            }
            appsid = sp.getString("key_external_media_appsid", "");
        }
        return appsid;
    }
}
