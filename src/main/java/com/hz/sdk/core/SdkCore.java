package com.hz.sdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.appid.TokenManager;

/**
 * The device SDK's shared state: the application context, app id, channel and the report/base
 * URLs it sends device data to. preInit() gives it the context; init() the app's ids.
 */
public class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    public static Context context;
    public static Context appContext;
    /**
     * Whether the device-id SDK has answered; token reads take the stored token until it has.
     */
    public static volatile boolean smIdReadyFlag;
    public static volatile boolean tokenUpdateEnabled = true;

    private static String appId = "";
    private static String channelId = "";
    private static String cid = "";
    private static String appKey = "";
    private static boolean oaidReady;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    /**
     * The context given to preInit(), else the running application's.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    context = ((Application) app).getApplicationContext();
                    appContext = context;
                }
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public void preInit(Application application) {
        context = application.getApplicationContext();
        appContext = context;
    }

    /**
     * Records the app's ids; the device id and token come afterwards through TokenManager.
     */
    public void init(Context ctx, String appId, String channelId, String appKey, boolean enableDeviceId) {
        if (context == null) {
            context = ctx.getApplicationContext();
            appContext = context;
        }
        if (!TextUtils.isEmpty(appId)) {
            SdkCore.appId = appId;
        }
        if (!TextUtils.isEmpty(channelId)) {
            SdkCore.channelId = channelId;
        }
        SdkCore.appKey = appKey == null ? "" : appKey;
        smIdReadyFlag = true;
        oaidReady = true;
        if (enableDeviceId) {
            TokenManager.refreshToken();
        }
    }

    public boolean isSmIdReady() {
        return smIdReadyFlag;
    }

    public boolean isOaidReady() {
        return oaidReady;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * The channel the SDK reports under (set through setReportUrl).
     */
    public static String getChannelId() {
        return channelId;
    }

    public static String getCid() {
        return TextUtils.isEmpty(cid) ? channelId : cid;
    }

    public static void setCid(String value) {
        cid = value;
    }

    /**
     * The app id that the SDK's requests carry (TokenManager.setChannelId sets it, getSdkAppId reads
     * it).
     */
    public static String getBaseUrl() {
        return appId;
    }

    public static void setBaseUrl(String value) {
        appId = value == null ? "" : value;
    }

    /**
     * Sets the channel id (WZSDK.preInit and TokenManager.loadHzConfig give it the channel).
     */
    public static void setReportUrl(String value) {
        if (!TextUtils.isEmpty(value)) {
            channelId = value;
        }
    }
}
