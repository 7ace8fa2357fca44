package com.hz.sdk.core.utils;

import android.content.Context;
import android.os.Build;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every API request carries: the device's (request head) and the app's and user's
 * (inside the encrypted data). Each call builds a new map.
 */
public class ReaderSettings {

    /**
     * Gives the device fields their context (the application's) when the SDK has none yet.
     */
    public static void init(Context context) {
        if (SdkCore.context == null && context != null) {
            SdkCore.context = context.getApplicationContext();
            SdkCore.appContext = SdkCore.context;
        }
    }

    public static Map<String, Object> getDeviceInfo() {
        Context context = SdkCore.getContext();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", TokenManager.getDeviceUid());
        map.put("appId", SdkCore.getAppId());
        map.put("channelId", SdkCore.getChannelId());
        map.put("platform", "android");
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("sdkInt", Build.VERSION.SDK_INT);
        if (context != null) {
            map.put("packageName", context.getPackageName());
            map.put("versionName", ActivityUtils.getVersionName(context));
            map.put("versionCode", ActivityUtils.getVersionCode(context));
            map.put("androidId", DeviceIdUtils.getAndroidId(context));
            map.put("network", NetworkUtils.getNetworkType(context).name());
        }
        return map;
    }

    public static Map<String, Object> getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", SdkCore.getAppId());
        map.put("cid", SdkCore.getCid());
        map.put("deviceId", TokenManager.getDeviceUid());
        map.put("uid", TokenManager.getPlatformUid());
        return map;
    }
}
