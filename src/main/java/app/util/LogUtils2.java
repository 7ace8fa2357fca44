package app.util;

import android.util.Log;

/**
 * Log helper of the search SDK: debug output only when debugging is switched on
 * (system property "aggregatesearch.debug" = true); errors are always logged.
 */
public class LogUtils2 {

    public static boolean isDebug() {
        return Boolean.getBoolean("aggregatesearch.debug");
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
