package com.hz.sdk.core.device;

import com.hz.sdk.core.appid.TokenManager;

/**
 * The device's token (TokenManager).
 */
public class DeviceInfo {

    public static String getToken() {
        return TokenManager.getToken();
    }
}
