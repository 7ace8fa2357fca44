package app.search.guide;

import android.content.Context;
import android.text.TextUtils;

import app.search.config.SdkBuildInfo;

/**
 * Addresses of the aggregate-search server. The base is the system property
 * "aggregatesearch.base" (this machine by default); the pre-release mode uses its "/preview"
 * tree.
 */
public class ServerUrls {

    public static final String BASE_URL_PROPERTY = "aggregatesearch.base";

    public static boolean preRelease;

    /** Where SearchJsManager asks for the newest search-sdk.js: {"version":n,"url":"..."}. */
    public static String versionUrl = root() + "/search-sdk/version";

    public static String base() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:18809");
    }

    private static String root() {
        return base() + (preRelease ? "/preview" : "");
    }

    public static void setPreReleaseMode(boolean pre) {
        preRelease = pre;
        versionUrl = root() + "/search-sdk/version";
    }

    /** The hot-words page that opens when the launch link names no page of its own. */
    public static String hotWordsUrl() {
        return root() + "/frontend/hot-words/index.html";
    }

    /** Where the SDK's own statistics go. */
    public static String statsUrl() {
        return root() + "/stats/report";
    }

    /** The demo app (the SDK's own build) may copy links out of the result page. */
    public static boolean isDemoApp(Context context) {
        return context != null && TextUtils.equals(context.getPackageName(), SdkBuildInfo.applicationId);
    }
}
