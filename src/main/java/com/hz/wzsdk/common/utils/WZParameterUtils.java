package com.hz.wzsdk.common.utils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;

/**
 * The ids that requests carry: the app id the SDK was started with, the signed-in user's id, and
 * which key encrypted the last request body (skType 1: the fixed key, 2: the server's key).
 */
public final class WZParameterUtils {

    private static volatile int skType = 1;

    private WZParameterUtils() {
    }

    public static String getAppid() {
        return SdkCore.getAppId();
    }

    /**
     * The platform's app id: the same app id.
     */
    public static String getPlatAppId() {
        return SdkCore.getAppId();
    }

    public static String getUId() {
        return TokenManager.getPlatformUid();
    }

    public static int getSkType() {
        return skType;
    }

    public static void setSkType(int type) {
        skType = type;
    }
}
