package com.hz.sdk.core.utils;

import android.os.Build;

import com.hz.sdk.core.SdkCore;

/**
 * System facts.
 */
public class DeviceUtils2 {

    /**
     * This app's version name.
     */
    public static String getVersionName() {
        return SdkCore.getContext() == null ? "" : ActivityUtils.getVersionName(SdkCore.getContext());
    }

    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getSystemDetail() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static int getSystemLevel() {
        return Build.VERSION.SDK_INT;
    }
}
