package com.hz.sdk.core.utils;

import android.os.Build;

/**
 * Build facts of the device that the device parameters carry.
 */
public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The SDK level of the system.
     */
    public int getIntValue() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The system's build fingerprint.
     */
    public String getStringValue() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    /**
     * The system's build type (user, userdebug, eng).
     */
    public String getBuildTypeValue() {
        return Build.TYPE == null ? "" : Build.TYPE;
    }
}
