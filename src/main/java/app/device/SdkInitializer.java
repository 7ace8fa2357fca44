package app.device;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.ubc.DefaultConfig;
import com.baidu.ubc.UBCIPCManager;

import com.baidu.ubc.UBCManager;
import app.ad.inner.widget.AppIdProvider;
import app.anim.layer.AdViewFactory;

import app.context.AppContext;
import app.novel.slide.ActivityLifecycleTracker;
import app.blink.init.BlinkInitHelper;

import base.app.activity.util.ActivityStack;

public class SdkInitializer {
    public static Context appContext;
    public static Context context;
    public static Application application;
    public static final boolean DEBUG = AppIdProvider.defaultFlagAlias;
    public static final boolean isDebug = DEBUG;
    public static String packageName = "";
    public static String appKey = "";
    public static String channel = "";

    /**
     * These fields are static, so every instance shares them and the most recent construction or
     * initialize call wins.
     */
    public SdkInitializer(Application application) {
        this.application = application;
        String str = packageName;
        // A package name already set is kept; only an empty one is replaced.
        if (str == null || TextUtils.isEmpty(str)) {
            packageName = this.application.getPackageName();
        }
        AppIdProvider.packageName = packageName;
        context = (Context) application;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        // appContext is null until initialize runs, so calling this earlier with an empty
        // packageName throws.
        if (TextUtils.isEmpty(packageName)) {
            return appContext.getPackageName();
        }
        return packageName;
    }

    /**
     * A null or empty packageName2 falls back to the application's package name.
     */
    public void initialize(String packageName2, String appId, String appKey2, String channel2, String appsId) {
        appContext = this.application.getApplicationContext();
        packageName = packageName2;
        if (packageName2 == null || TextUtils.isEmpty(packageName2)) {
            packageName = this.application.getPackageName();
        }
        AppIdProvider.packageName = packageName;
        AppIdProvider.cachedAppsId = appsId;
        // AppIdProvider.channel is assigned even when null, while channel below keeps its old
        // value.
        AppIdProvider.channel = channel2;

        // A null appKey2 leaves the previous appKey in place.
        if (appKey2 != null) {
            appKey = appKey2;
        }
        if (channel2 != null) {
            channel = channel2;
        }

        // The UBC remote service is only added when the API level is at least 19.
        if (Build.VERSION.SDK_INT >= 19) {
            UBCIPCManager.addUBCRemoteService();
        }
        ActivityStack.register(ActivityLifecycleTracker.getInstance());

        DefaultConfig defaultConfig = new DefaultConfig();
        defaultConfig.isReal = true;
        UBCManager ubc = (UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE);
        // The config is applied only when a UBC instance exists.
        if (ubc != null) {
            ubc.setDefaultConfig(defaultConfig);
        }

        BlinkInitHelper.getInstance(AppContext.getAppContext()).initBWebkit();

        AdViewFactory.sContext = appContext.getApplicationContext();
    }

    /** A web page link (http or https), opened by dispatchUrl in the light browser. */
    public static boolean isNovelUrl(Context context, String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Opens a link: a web page in the light browser, anything else as a scheme through the app's
     * scheme router (no screen takes it as a view intent). False for an empty link. The callback is
     * not used.
     */
    public static boolean dispatchUrl(Context context, String url, Object callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isNovelUrl(context, url)) {
            ActivityStack.openUrl(context, url);
        } else {
            app.scheme.dispatch.SchemeRouter.invoke(context, url);
        }
        return true;
    }

    /** A command given as JSON ({"scheme": ...}, as HostBridge reads it) opens through dispatchUrl. */
    public static boolean dispatchJson(Context context, org.json.JSONObject json, Object callback, Object extra, boolean inside) {
        if (json == null) {
            return false;
        }
        return dispatchUrl(context, json.optString("scheme"), callback);
    }
}
