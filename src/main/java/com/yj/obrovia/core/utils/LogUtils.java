package com.yj.obrovia.core.utils;

import android.util.Log;

/** Log lines of the task SDK. */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
