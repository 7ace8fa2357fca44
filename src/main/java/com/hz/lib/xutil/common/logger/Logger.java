package com.hz.lib.xutil.common.logger;

import android.util.Log;

/**
 * Log output that can be switched off; messages below the priority are dropped.
 */
public final class Logger {

    private static boolean sDebug;
    private static int sPriority = Log.VERBOSE;
    private static final String TAG = "XUtil";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setPriority(int priority) {
        sPriority = priority;
    }

    private static boolean enabled(int priority) {
        return sDebug && priority >= sPriority;
    }

    public static void dTag(String tag, String msg) {
        if (enabled(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void dTag(String tag, String format, Object... args) {
        dTag(tag, String.format(format, args));
    }

    public static void wTag(String tag, String msg) {
        if (enabled(Log.WARN)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void wTag(String tag, Throwable t) {
        if (enabled(Log.WARN)) {
            Log.w(tag, t);
        }
    }

    public static void w(String msg) {
        wTag(TAG, msg);
    }

    public static void w(Throwable t) {
        wTag(TAG, t);
    }

    public static void e(Throwable t) {
        if (enabled(Log.ERROR)) {
            Log.e(TAG, "", t);
        }
    }
}
