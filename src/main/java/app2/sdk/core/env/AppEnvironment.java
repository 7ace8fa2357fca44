/*
 * Supplies the SDK's runtime settings: server base URLs, app id, oaid, a disable-section value,
 * the HTTP client, a shared thread pool and a main-thread handler. The app id is written to
 * default shared preferences on construction. The lazy getters fall back to those preferences,
 * read through the application held by SdkUtils.app.
 */
package app2.sdk.core.env;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obrevel.sdk.ObrevelSdkManager;

import app.common.task.AppUtils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class AppEnvironment implements Environment2 {

    public Application application;

    /**
     * Static, so every instance hands out the same cached pool and the same handler bound to the
     * main looper.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public String appId;
    public int disableSection;
    public String oaid;
    public String channel;

    public AppEnvironment(Application application, String appId) {
        this.application = application;
        this.appId = appId;
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit()
                .putString("obrevel_sdk_appId", appId)
                .apply();
    }

    public OkHttpClient getHttpClient() {
        return SdkUtils.getHttpClient();
    }

    public String getBaseUrl2() {
        // Setting: the task server replacement on this machine (stubs/, ObrevelChannelServer).
        String local = System.getProperty("obrevel.api.url", "http://127.0.0.1:18087");
        // The property defaults to a non-empty local address, so the debug and logged-in branches
        // below are reached only when it is set to an empty string.
        if (local.length() > 0) {
            return local;
        }
        if (ObrevelSdkManager.debug) {
            return "http://api.dev.sdkhost.example/";
        }
        return SdkUtils.isLoggedIn()
                ? SdkUtils.getConfig().getBaseUrl()
                : "http://api.apiserver.example/";
    }

    public String getAppId() {
        if (AppUtils2.isNullOrEmpty(appId)) {
            // Preferences are read through SdkUtils.app, which must be an AppEnvironment, not
            // through this instance.
            appId = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application)
                    .getString("obrevel_sdk_appId", null);
        }
        return appId;
    }

    public String getStaticBaseUrl() {
        String local = System.getProperty("obrevel.api.url", "http://127.0.0.1:18087");
        // Same precedence as getBaseUrl2: the property first, then the debug flag.
        if (local.length() > 0) {
            return local;
        }
        if (ObrevelSdkManager.debug) {
            return "http://dev.sdkhost.example/";
        }
        return "http://static.sdkhost.example/";
    }

    public String getCookie() {
        return "";
    }

    public ExecutorService getExecutor() {
        return threadPool;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public boolean isDebug() {
        return ObrevelSdkManager.debug;
    }

    public int getDisableSection() {
        // Zero doubles as not yet loaded, so while the stored value is 0 every call reads
        // preferences again.
        if (disableSection == 0) {
            disableSection = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application)
                    .getInt("obrevel_sdk_disable_section", 0);
        }
        return disableSection;
    }

    public String getOaid() {
        // A null or empty oaid is looked up under its preference key on each call until one is
        // found; nothing in this class writes that key.
        if (AppUtils2.isNullOrEmpty(oaid)) {
            oaid = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application)
                    .getString("obrevel_sdk_oaid", null);
        }
        return oaid;
    }

}
