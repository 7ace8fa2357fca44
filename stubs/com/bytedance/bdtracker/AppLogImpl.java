/*
 * Stand-in for the AppLog analytics SDK (AppLogImpl): no analytics service. It keeps what the app
 * sets (ids, headers, config, callbacks) in memory and answers it back; events are counted and
 * dropped.
 */
package com.bytedance.bdtracker;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bytedance.applog.*;
import com.bytedance.applog.exposure.ViewExposureManager;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogImpl implements AppLogInterface {
    private final Map<String, Object> values = new HashMap<>();
    private int events;
    private boolean started;

    @Override
    public void clearCache() {
    }

    @Override
    public void setDeepLink(String url) {
        values.put("DeepLink", url);
    }

    @Override
    public void flush() {
    }

    @Override
    public void handleUri(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException  {
    }

    @Override
    public void trackActivityEvent(Activity activity, JSONObject attributes) {
        events++;
    }

    @Override
    public void setHeaderValue(String key, String value) {
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
    }

    @Override
    public void setHeader(JSONObject header) {
        values.put("Header", header);
    }

    @Override
    public JSONObject getHeader() {
        return (JSONObject) values.get("Header");
    }

    @Override
    public void setAppTag(String appTag) {
        values.put("AppTag", appTag);
    }

    @Override
    public void setSessionTimeout(long mSessionTimeout) {
        values.put("SessionTimeout", mSessionTimeout);
    }

    @Override
    public void init(Context context, InitConfig appConfig, Activity activity) {
        init(context, appConfig);
    }

    /** Starts with the app's config; its logger hears that the (local) AppLog runs. */
    @Override
    public void init(Context context, InitConfig appConfig) {
        started = true;
        values.put("InitConfig", appConfig);
        if (appConfig != null && appConfig.getLogger() != null) {
            appConfig.getLogger().log("AppLog started locally (aid " + appConfig.getAid() + ", channel "
                    + appConfig.getChannel() + "); no analytics service", null);
        }
    }

    @Override
    public InitConfig getConfigCallback() {
        return (InitConfig) values.get("ConfigCallback");
    }

    @Override
    public void setConfigCallback(ConfigCallback configCallback) {
        values.put("ConfigCallback", configCallback);
    }

    @Override
    public void addConfigCallback(ConfigCallback configCallback) {
    }

    @Override
    public String getAppId() {
        return (String) values.get("AppId");
    }

    @Override
    public EventConfig getNetworkConfig() {
        return (EventConfig) values.get("NetworkConfig");
    }

    @Override
    public String getAppKey() {
        return (String) values.get("AppKey");
    }

    @Override
    public void trackObject(Object object) {
        events++;
    }

    @Override
    public void trackActivityResult(Activity activity, int resultCode) {
        events++;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void setEnableEncrypt(boolean enabled) {
        values.put("EnableEncrypt", enabled);
    }

    @Override
    public boolean isEncrypted() {
        Object v = values.get("Encrypted");
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public String getUserUniqueId() {
        return (String) values.get("UserUniqueId");
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
        values.put("UserUniqueId", userUniqueId);
    }

    @Override
    public void setAccount(Account account) {
        values.put("Account", account);
    }

    @Override
    public String getUserId() {
        return (String) values.get("UserId");
    }

    @Override
    public void setUserId(String userId) {
        values.put("UserId", userId);
    }

    @Override
    public void clearUserId() {
    }

    @Override
    public <T> T getCustomValue(String key, T defValue, Class<T> clz) {
        return null;
    }

    @Override
    public <T> T getValue(String key, T clz) {
        return null;
    }

    @Override
    public void setSdkTag(String tag) {
        values.put("SdkTag", tag);
    }

    @Override
    public boolean isTrackingEnabled() {
        Object v = values.get("TrackingEnabled");
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public void setTrackingEnabled(boolean enabled, String tag) {
    }

    @Override
    public void setEventConfig(EventConfig eventConfig) {
        values.put("EventConfig", eventConfig);
    }

    @Override
    public boolean isRunning() {
        return started;
    }

    @Override
    public boolean isNetworkReady() {
        Object v = values.get("NetworkReady");
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public void resumeSession() {
    }

    @Override
    public void pauseSession() {
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        events++;
    }

    @Override
    public void setStatsCallback(com.bytedance.applog.stats.StatsCallback streamCallback) {
        values.put("StatsCallback", streamCallback);
    }

    @Override
    public boolean hasEventCallback() {
        return false;
    }

    @Override
    public void setEventCallback(com.bytedance.applog.event.EventCallback callback) {
        values.put("EventCallback", callback);
    }

    @Override
    public void applyCallbacks(JSONObject body, com.bytedance.applog.stream.StreamCallback streamCallback) {
    }

    @Override
    public void setExposureEnabled(boolean enabled) {
        values.put("ExposureEnabled", enabled);
    }

    @Override
    public boolean isExposureEnabled() {
        Object v = values.get("ExposureEnabled");
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public ExposureListener getExposureListener() {
        return (ExposureListener) values.get("ExposureListener");
    }

    @Override
    public void setExposureListener(ExposureListener ExposureListener) {
        values.put("ExposureListener", ExposureListener);
    }

    @Override
    public void setObjectTag(Object obj, String tag) {
    }

    @Override
    public void setViewTag(View view, String tag) {
    }

    @Override
    public void setPayload(Object obj, JSONObject payload) {
    }

    @Override
    public void trackExposure(View view, String key) {
        events++;
    }

    @Override
    public void ignoreView(View view) {
    }

    @Override
    public boolean isViewVisible(View view) {
        return false;
    }

    @Override
    public void setExposureHost(ExposureHost exposureHost) {
        values.put("ExposureHost", exposureHost);
    }

    @Override
    public void removeExposureHost(ExposureHost exposureHost) {
    }

    @Override
    public void addEventObserver(EventObserver observer) {
    }

    @Override
    public void removeEventObserver(EventObserver observer) {
    }

    @Override
    public void addSessionObserver(SessionObserver observer) {
    }

    @Override
    public void removeSessionObserver(SessionObserver observer) {
    }

    @Override
    public void trackViewWithData(View view, JSONObject data) {
        events++;
    }

    @Override
    public void setViewProperties(View view, JSONObject properties) {
    }

    @Override
    public void trackView(View view) {
        events++;
    }

    @Override
    public void trackDialog(Dialog dialog, String pageKey) {
        events++;
    }

    @Override
    public JSONObject getViewPath(View view) {
        return null;
    }

    @Override
    public String getPageId() {
        return (String) values.get("PageId");
    }

    @Override
    public void setAbTestData(JSONObject data) {
        values.put("AbTestData", data);
    }

    @Override
    public String getAbSdkVersion() {
        return (String) values.get("AbSdkVersion");
    }

    @Override
    public ViewExposureManager getExposureManager() {
        return (ViewExposureManager) values.get("ExposureManager");
    }

    @Override
    public String getAid() {
        return (String) values.get("Aid");
    }

    @Override
    public String getDid() {
        return (String) values.get("Did");
    }

    @Override
    public String getSessionId() {
        return (String) values.get("SessionId");
    }

    @Override
    public void trackNamedEvent(String eventName, JSONObject properties) {
        events++;
    }

    @Override
    public void trackNamedEvent(String eventName, JSONObject properties, int flag) {
        events++;
    }

    @Override
    public String addCommonParams(Context context, String url, boolean append, Level level) {
        return null;
    }

    @Override
    public void putCommonParams(Context context, Map<String, String> params, boolean append, Level level) {
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return (Map<String, String>) values.get("CustomHeaders");
    }

    @Override
    public void trackWithParams(String eventName, JSONObject pageParams) {
        events++;
    }

    @Override
    public void trackBundle(String eventName, Bundle fragmentBundle, int pageKey) {
        events++;
    }

    @Override
    public void trackEventBundle(String eventName, Bundle bundle) {
        events++;
    }

    @Override
    public void trackEventName(String eventName) {
        events++;
    }

    @Override
    public void trackCustomEvent(JSONObject customEventParams) {
        events++;
    }

    @Override
    public void trackPageView(JSONObject pageParams) {
        events++;
    }

    @Override
    public void trackExposureObject(JSONObject pageParams) {
        events++;
    }

    @Override
    public void trackPosition(float x, float y, String pageKey) {
        events++;
    }

    @Override
    public void trackWithCallback(JSONObject attrs, com.bytedance.applog.stream.StreamCallback streamCallback) {
        events++;
    }

    @Override
    public void setIgnoredPages(List<String> pageKeys, boolean reverse) {
    }

    @Override
    public boolean hasIgnoredPages() {
        return false;
    }

    @Override
    public void setAppName(String appName) {
        values.put("AppName", appName);
    }

    @Override
    public void setExtra(String key, String value) {
    }

    @Override
    public void setAppContext(Context context) {
        values.put("AppContext", context);
    }

    @Override
    public void initContext(Context context) {
    }

    @Override
    public void setNetworkOptions(NetworkOptions options) {
        values.put("NetworkOptions", options);
    }

    @Override
    public com.bytedance.applog.network.NetworkClient getNetworkClient() {
        return (com.bytedance.applog.network.NetworkClient) values.get("NetworkClient");
    }

    @Override
    public String getNetworkClientName() {
        return (String) values.get("NetworkClientName");
    }

    @Override
    public void handleDeepLink(String deepLink) {
    }

    @Override
    public String getSdkDomain() {
        return (String) values.get("SdkDomain");
    }

    @Override
    public String getSdkVersion() {
        return (String) values.get("SdkVersion");
    }

    @Override
    public String getVersion() {
        return (String) values.get("Version");
    }

    @Override
    public Context getContext() {
        return (Context) values.get("Context");
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        values.put("LogEnabled", enabled);
    }

    @Override
    public void setDebugTag(String tag) {
        values.put("DebugTag", tag);
    }

    @Override
    public void setTag(String tag) {
        values.put("Tag", tag);
    }

    @Override
    public boolean isEnabled() {
        Object v = values.get("Enabled");
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public void setServerUrl(String url) {
        values.put("ServerUrl", url);
    }

    @Override
    public void setSourceProvider(SourceProvider sourceProvider) {
        values.put("SourceProvider", sourceProvider);
    }

    @Override
    public void setSignTaskHost(SignTaskHost signTaskHost) {
        values.put("SignTaskHost", signTaskHost);
    }

    @Override
    public JSONObject getConfigValue() {
        return (JSONObject) values.get("ConfigValue");
    }

    @Override
    public SourceProvider getSourceProvider() {
        return (SourceProvider) values.get("SourceProvider");
    }

    @Override
    public void setNetworkRequestEnabled(boolean enabled) {
        values.put("NetworkRequestEnabled", enabled);
    }

    @Override
    public void setInitParams(JSONObject params) {
        values.put("InitParams", params);
    }

    @Override
    public void setCustomParam(String name, Object value) {
    }

    @Override
    public void setParams(HashMap<String, Object> params) {
    }

    @Override
    public void setUserAgent(String userAgent) {
        values.put("UserAgent", userAgent);
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public void registerClasses(Class<?>... classes) {
    }

    @Override
    public boolean isClassRegistered(Class<?> clazz) {
        return false;
    }

    @Override
    public void setIgnoredClasses(Class<?>... classes) {
        values.put("IgnoredClasses", classes);
    }

}
