/*
 * Stand-in for the native root-check library (RTNativeLib). No native code: it looks for an su binary in Java.
 */
package com.xx.rt_nativelib;

import android.content.Context;

import java.io.File;

public class RTNativeLib {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};
    private static volatile boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    /** 1 when an su binary stands in one of the usual places, else 0. */
    public static int crt() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
