/*
 * Stand-in for the Douyin open SDK (LogUtils): its log lines go to android.util.Log.
 */
package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
