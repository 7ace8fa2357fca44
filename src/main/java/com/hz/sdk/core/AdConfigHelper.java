package com.hz.sdk.core;

import com.hz.sdk.core.utils.DeviceUtils2;

/**
 * The SDK's ids under the names the ad and user code use; AdConfigHelper.TokenManager is
 * com.hz.sdk.core.appid.TokenManager.
 */
public class AdConfigHelper {

    public static String getSdkAppId() {
        return com.hz.sdk.core.appid.TokenManager.getSdkAppId();
    }

    /**
     * The signed-in user's member id ("" before the user info arrives).
     */
    public static String getUserId() {
        return com.hz.sdk.core.appid.TokenManager.getPlatformUid();
    }

    public static String getVersionName() {
        return DeviceUtils2.getVersionName();
    }

    public static class TokenManager extends com.hz.sdk.core.appid.TokenManager {

        /**
         * The device's SDK id: the device uid.
         */
        public static String getSdkId() {
            return getDeviceUid();
        }
    }
}
