/*
 * Stand-in for the Sigmob common library (DeviceUtils). It answers from android.os.Build.
 */
package com.czhj.sdk.common.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
