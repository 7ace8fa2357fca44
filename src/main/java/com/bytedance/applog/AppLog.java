/*
 * Exposes the tracking API as static methods over one shared AppLogInterface object, impl, which
 * class initialization obtains from createInstance. Almost every method is a one-line pass-through
 * that hands its arguments to impl unchanged and returns impl's result, so the behaviour,
 * threading and call-order rules of those methods lie with the implementation. The exceptions are
 * the two init methods. They lock on AppLog.class, check and set the shared sInitialized flag, and
 * fill in a default tag on the caller's InitConfig before delegating. getAppLog hands out impl
 * itself, while createInstance builds a separate object.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.bdtracker.AppLogImpl;
import com.bytedance.bdtracker.EventConfig;
import com.bytedance.bdtracker.GuardUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entry class for applog.
 */
public final class AppLog {
    /**
     * Built once, during class initialization, by the same factory that callers use for extra
     * instances. Because the field is final, every static method in this class and every getAppLog
     * caller reaches this one object.
     */
    public static final AppLogInterface impl = createInstance();

    /**
     * Whether the default instance has already been initialized.
     */
    public static volatile boolean sInitialized = false;

    /**
     * Creates a new instance that is independent of the default one.
     */
    public static AppLogInterface createInstance() {
        // Each call constructs a fresh AppLogImpl, so the returned object is distinct from impl
        // and from any earlier result. The static init methods and their sInitialized guard only
        // touch impl, so an instance made here is set up through its own interface methods
        // instead.
        return new AppLogImpl();
    }

    /**
     * Like the other pass-through methods, this neither checks sInitialized nor takes the
     * AppLog.class lock, so impl alone decides whether a call before init is accepted.
     */
    public static void clearCache() {
        impl.clearCache();
    }

    public static void setDeepLink(String url) {
        impl.setDeepLink(url);
    }

    public static void flush() {
        impl.flush();
    }

    /**
     * The five checked exceptions are declared rather than handled. Any of them thrown by impl
     * reaches the caller unchanged, so each call site must catch or declare them.
     */
    public static void handleUri(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        impl.handleUri(uri);
    }

    public static void trackActivityEvent(Activity activity, JSONObject attributes) {
        impl.trackActivityEvent(activity, attributes);
    }

    public static void setHeaderValue(String key, String value) {
        impl.setHeaderValue(key, value);
    }

    public static void setHeaders(Map<String, String> headers) {
        impl.setHeaders(headers);
    }

    public static void setHeader(JSONObject header) {
        impl.setHeader(header);
    }

    @Nullable
    public static JSONObject getHeader() {
        return impl.getHeader();
    }

    public static void setAppTag(String appTag) {
        impl.setAppTag(appTag);
    }

    /**
     * The value is passed through exactly as given. Its unit and the handling of zero or negative
     * values are left to impl.
     */
    public static void setSessionTimeout(long mSessionTimeout) {
        impl.setSessionTimeout(mSessionTimeout);
    }

    public static void initWithActivity(@NonNull Context context, @NonNull InitConfig appConfig, Activity activity) {
        // Holding the class lock makes the read of sInitialized and the write that follows a
        // single step. Two threads calling init or initWithActivity at the same time therefore
        // cannot both reach impl.init, since both methods take this same lock.
        synchronized (AppLog.class) {
            // the default instance may only be initialized once
            if (GuardUtils.invoke(sInitialized, "Default AppLog is initialized, please create another " +
                    "instance by `new AppLogInstance()`.")) {
                // On this path nothing else runs: the caller's InitConfig keeps its tag as it was
                // and impl is not initialized again.
                return;
            }
            // The flag is set before impl.init runs. If that call throws, sInitialized stays true
            // and a retry meets the same guard as a second initialization.
            sInitialized = true;
            // TextUtils.isEmpty treats both null and "" as missing, so either one gets the default
            // tag. The caller's InitConfig object itself is changed, and the change is made before
            // impl reads it.
            if (TextUtils.isEmpty(appConfig.getTag())) {
                appConfig.setTag("applog_stats");
            }
            // This overload also hands over the activity, which, unlike the context and the
            // config, carries no @NonNull annotation.
            impl.init(context, appConfig, activity);
        }
    }

    /**
     * Follows the same guarded sequence as initWithActivity, minus the activity argument. Both
     * methods share one flag, so once either has set it, a call to the other goes through the
     * guard too; for example, init followed by initWithActivity reaches GuardUtils.invoke with
     * true.
     */
    public static void init(@NonNull Context context, @NonNull InitConfig appConfig) {
        synchronized (AppLog.class) {
            // the default instance may only be initialized once
            if (GuardUtils.invoke(sInitialized, "Default AppLog is initialized, please create another " +
                    "instance by `AppLog.newInstance()`.")) {
                return;
            }
            sInitialized = true;
            if (TextUtils.isEmpty(appConfig.getTag())) {
                appConfig.setTag("applog_stats");
            }
            // Runs while the lock is still held, so a concurrent init caller waits until impl.init
            // returns before it reads the flag.
            impl.init(context, appConfig);
        }
    }

    public static InitConfig getConfigCallback() {
        return impl.getConfigCallback();
    }

    @AnyThread
    public static void setConfigCallback(@Nullable ConfigCallback configCallback) {
        impl.setConfigCallback(configCallback);
    }

    public static void addConfigCallback(@Nullable ConfigCallback configCallback) {
        impl.addConfigCallback(configCallback);
    }

    public static String getAppId() {
        return impl.getAppId();
    }

    public static EventConfig getNetworkConfig() {
        return impl.getNetworkConfig();
    }

    public static String getAppKey() {
        return impl.getAppKey();
    }

    public static void trackObject(Object object) {
        impl.trackObject(object);
    }

    public static void trackActivityResult(Activity activity, int resultCode) {
        impl.trackActivityResult(activity, resultCode);
    }

    public static void start() {
        impl.start();
    }

    public static void setEnableEncrypt(boolean enabled) {
        impl.setEnableEncrypt(enabled);
    }

    public static boolean isEncrypted() {
        return impl.isEncrypted();
    }

    public static String getUserUniqueId() {
        return impl.getUserUniqueId();
    }

    public static void setUserUniqueId(String userUniqueId) {
        impl.setUserUniqueId(userUniqueId);
    }

    public static void setAccount(Account account) {
        impl.setAccount(account);
    }

    public static String getUserId() {
        return impl.getUserId();
    }

    public static void setUserId(String userId) {
        impl.setUserId(userId);
    }

    public static void clearUserId() {
        impl.clearUserId();
    }

    /**
     * T is fixed at the call site through both defValue and clz, so the result comes back typed as
     * T without a cast. How the default is used is up to impl.
     */
    public static <T> T getCustomValue(String key, T defValue, Class<T> clz) {
        return impl.getCustomValue(key, defValue, clz);
    }

    /**
     * The second parameter has type T itself rather than Class, and the result may be null, so
     * callers should check it before use.
     */
    @Nullable
    public static <T> T getValue(String key, T clz) {
        return impl.getValue(key, clz);
    }

    public static void setSdkTag(String tag) {
        impl.setSdkTag(tag);
    }

    public static boolean isTrackingEnabled() {
        return impl.isTrackingEnabled();
    }

    public static void setTrackingEnabled(boolean enabled, String tag) {
        impl.setTrackingEnabled(enabled, tag);
    }

    public static void setEventConfig(EventConfig eventConfig) {
        impl.setEventConfig(eventConfig);
    }

    public static boolean isRunning() {
        return impl.isRunning();
    }

    public static boolean isNetworkReady() {
        return impl.isNetworkReady();
    }

    public static void resumeSession() {
        impl.resumeSession();
    }

    public static void pauseSession() {
        impl.pauseSession();
    }

    public static void onEventV3(@NonNull String event, @Nullable JSONObject params) {
        impl.onEventV3(event, params);
    }

    /**
     * Fully qualified type names are used here because these callback types live in sub-packages
     * that this file does not import.
     */
    public static void setStatsCallback(com.bytedance.applog.stats.StatsCallback streamCallback) {
        impl.setStatsCallback(streamCallback);
    }

    public static boolean hasEventCallback() {
        return impl.hasEventCallback();
    }

    public static void setEventCallback(com.bytedance.applog.event.EventCallback callback) {
        impl.setEventCallback(callback);
    }

    public static void applyCallbacks(JSONObject body, com.bytedance.applog.stream.StreamCallback streamCallback) {
        impl.applyCallbacks(body, streamCallback);
    }

    public static void setExposureEnabled(boolean enabled) {
        impl.setExposureEnabled(enabled);
    }

    public static boolean isExposureEnabled() {
        return impl.isExposureEnabled();
    }

    public static ExposureListener getExposureListener() {
        return impl.getExposureListener();
    }

    /**
     * Inside this method the simple name ExposureListener refers to the parameter, not the type,
     * because a variable name takes precedence over a type name in expression context.
     */
    public static void setExposureListener(ExposureListener ExposureListener) {
        impl.setExposureListener(ExposureListener);
    }

    public static void setObjectTag(Object obj, String tag) {
        impl.setObjectTag(obj, tag);
    }

    public static void setViewTag(View view, String tag) {
        impl.setViewTag(view, tag);
    }

    public static void setPayload(Object obj, JSONObject payload) {
        impl.setPayload(obj, payload);
    }

    public static void trackExposure(View view, String key) {
        impl.trackExposure(view, key);
    }

    public static void ignoreView(View view) {
        impl.ignoreView(view);
    }

    public static boolean isViewVisible(View view) {
        return impl.isViewVisible(view);
    }

    public static void setExposureHost(ExposureHost exposureHost) {
        impl.setExposureHost(exposureHost);
    }

    public static void removeExposureHost(ExposureHost exposureHost) {
        impl.removeExposureHost(exposureHost);
    }

    public static void addEventObserver(EventObserver observer) {
        impl.addEventObserver(observer);
    }

    public static void removeEventObserver(EventObserver observer) {
        impl.removeEventObserver(observer);
    }

    public static void addSessionObserver(SessionObserver observer) {
        impl.addSessionObserver(observer);
    }

    public static void removeSessionObserver(SessionObserver observer) {
        impl.removeSessionObserver(observer);
    }

    public static void trackViewWithData(View view, JSONObject data) {
        impl.trackViewWithData(view, data);
    }

    public static void setViewProperties(View view, JSONObject properties) {
        impl.setViewProperties(view, properties);
    }

    public static void trackView(View view) {
        impl.trackView(view);
    }

    public static void trackDialog(Dialog dialog, String pageKey) {
        impl.trackDialog(dialog, pageKey);
    }

    public static JSONObject getViewPath(View view) {
        return impl.getViewPath(view);
    }

    public static String getPageId() {
        return impl.getPageId();
    }

    public static void setAbTestData(JSONObject data) {
        impl.setAbTestData(data);
    }

    public static String getAbSdkVersion() {
        return impl.getAbSdkVersion();
    }

    public static ViewExposureManager getExposureManager() {
        return impl.getExposureManager();
    }

    @Deprecated
    public static String getAid() {
        return impl.getAid();
    }

    public static String getDid() {
        return impl.getDid();
    }

    public static String getSessionId() {
        return impl.getSessionId();
    }

    public static void trackNamedEvent(@NonNull String eventName, @Nullable JSONObject properties) {
        impl.trackNamedEvent(eventName, properties);
    }

    /**
     * Adds an int flag to the two-argument overload above. The facade passes the flag through
     * without interpreting it.
     */
    public static void trackNamedEvent(@NonNull String eventName, @Nullable JSONObject properties, int flag) {
        impl.trackNamedEvent(eventName, properties, flag);
    }

    /**
     * Returns impl's String result for the given url. putCommonParams below takes a map in place
     * of the url and returns nothing.
     */
    public static String addCommonParams(Context context, String url, boolean append, Level level) {
        return impl.addCommonParams(context, url, append, level);
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean append, Level level) {
        impl.putCommonParams(context, params, append, level);
    }

    public static Map<String, String> getCustomHeaders() {
        return impl.getCustomHeaders();
    }

    public static void trackWithParams(String eventName, JSONObject pageParams) {
        impl.trackWithParams(eventName, pageParams);
    }

    public static void trackBundle(@NonNull String eventName, @Nullable Bundle fragmentBundle, int pageKey) {
        impl.trackBundle(eventName, fragmentBundle, pageKey);
    }

    public static void trackEventBundle(@NonNull String eventName, @Nullable Bundle bundle) {
        impl.trackEventBundle(eventName, bundle);
    }

    public static void trackEventName(@NonNull String eventName) {
        impl.trackEventName(eventName);
    }

    public static void trackCustomEvent(JSONObject customEventParams) {
        impl.trackCustomEvent(customEventParams);
    }

    public static void trackPageView(JSONObject pageParams) {
        impl.trackPageView(pageParams);
    }

    public static void trackExposureObject(JSONObject pageParams) {
        impl.trackExposureObject(pageParams);
    }

    public static void trackPosition(float x, float y, String pageKey) {
        impl.trackPosition(x, y, pageKey);
    }

    public static void trackWithCallback(JSONObject attrs, com.bytedance.applog.stream.StreamCallback streamCallback) {
        impl.trackWithCallback(attrs, streamCallback);
    }

    /**
     * The reverse flag travels with the list to impl. This class neither copies nor checks
     * pageKeys, so a null or empty list is passed on as is.
     */
    public static void setIgnoredPages(List<String> pageKeys, boolean reverse) {
        impl.setIgnoredPages(pageKeys, reverse);
    }

    public static boolean hasIgnoredPages() {
        return impl.hasIgnoredPages();
    }

    public static void setAppName(String appName) {
        impl.setAppName(appName);
    }

    public static void setExtra(String key, String value) {
        impl.setExtra(key, value);
    }

    public static void setAppContext(Context context) {
        impl.setAppContext(context);
    }

    public static void initContext(Context context) {
        impl.initContext(context);
    }

    public static void setNetworkOptions(NetworkOptions options) {
        impl.setNetworkOptions(options);
    }

    public static com.bytedance.applog.network.NetworkClient getNetworkClient() {
        return impl.getNetworkClient();
    }

    public static String getNetworkClientName() {
        return impl.getNetworkClientName();
    }

    public static void handleDeepLink(String deepLink) {
        impl.handleDeepLink(deepLink);
    }

    public static String getSdkDomain() {
        return impl.getSdkDomain();
    }

    public static String getSdkVersion() {
        return impl.getSdkVersion();
    }

    public static String getVersion() {
        return impl.getVersion();
    }

    public static Context getContext() {
        return impl.getContext();
    }

    public static void setLogEnabled(boolean enabled) {
        impl.setLogEnabled(enabled);
    }

    public static void setDebugTag(String tag) {
        impl.setDebugTag(tag);
    }

    public static void setTag(String tag) {
        impl.setTag(tag);
    }

    public static boolean isEnabled() {
        return impl.isEnabled();
    }

    public static void setServerUrl(String url) {
        impl.setServerUrl(url);
    }

    public static void setSourceProvider(SourceProvider sourceProvider) {
        impl.setSourceProvider(sourceProvider);
    }

    public static void setSignTaskHost(SignTaskHost signTaskHost) {
        impl.setSignTaskHost(signTaskHost);
    }

    public static JSONObject getConfigValue() {
        return impl.getConfigValue();
    }

    public static SourceProvider getSourceProvider() {
        return impl.getSourceProvider();
    }

    public static void setNetworkRequestEnabled(boolean enabled) {
        impl.setNetworkRequestEnabled(enabled);
    }

    public static void setInitParams(JSONObject params) {
        impl.setInitParams(params);
    }

    public static void setCustomParam(String name, Object value) {
        impl.setCustomParam(name, value);
    }

    public static void setParams(HashMap<String, Object> params) {
        impl.setParams(params);
    }

    public static void setUserAgent(String userAgent) {
        impl.setUserAgent(userAgent);
    }

    public static void attachActivity(Activity activity) {
        impl.attachActivity(activity);
    }

    /**
     * Varargs arrive as an array. For example, registerClasses() with no arguments passes an empty
     * array, and registerClasses(A.class, B.class) passes a two-element one.
     */
    public static void registerClasses(Class<?>... classes) {
        impl.registerClasses(classes);
    }

    public static boolean isClassRegistered(Class<?> clazz) {
        return impl.isClassRegistered(clazz);
    }

    /**
     * Takes the same varargs form as registerClasses, so an empty call forwards an empty array
     * rather than null.
     */
    public static void setIgnoredClasses(Class<?>... classes) {
        impl.setIgnoredClasses(classes);
    }

    /**
     * Returns the shared default object itself, the same reference held in impl, whereas
     * createInstance builds a new object on every call.
     */
    public static AppLogInterface getAppLog() {
        return impl;
    }
}
