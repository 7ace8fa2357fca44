package com.hz.sdk.core.utils;

import android.util.Log;

/**
 * Logger2 under the name most callers use, with the short forms they call. A call given only a
 * message logs under the default tag; extra arguments are appended to the message.
 */
public class LogUtils2 extends Logger2 {

    private static final String TAG = "HZSDK";
    private static volatile boolean sDebugEnabled = true;

    public static boolean isDebugEnabled() {
        return sDebugEnabled;
    }

    public static boolean isDebug() {
        return sDebugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) part));
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static void d(String tag, Object... parts) {
        if (parts.length == 0) {
            logDebug(TAG, tag);
        } else {
            logDebug(tag, join(parts));
        }
    }

    public static void debug(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void debugLog(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void trace(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void log(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void logMessage(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void logEvent(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void info(String tag, Object... parts) {
        if (parts.length == 0) {
            logInfo(TAG, tag);
        } else {
            logInfo(tag, join(parts));
        }
    }

    public static void i(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void showInfoLog(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void logInfo(String tag, String message, Object... more) {
        logInfo(tag, message + join(more));
    }

    public static void logDebug(String tag, String message, Object... more) {
        logDebug(tag, message + join(more));
    }

    public static void warn(String tag, Object... parts) {
        if (parts.length == 0) {
            logWarn(TAG, tag);
        } else {
            logWarn(tag, join(parts));
        }
    }

    public static void error(String tag, Object... parts) {
        if (parts.length == 0) {
            logError(TAG, tag);
        } else {
            logError(tag, join(parts));
        }
    }

    public static void e(String tag, Object... parts) {
        error(tag, parts);
    }

    public static void logError(String message) {
        logError(TAG, message);
    }

    public static void logError(String tag, String message, Throwable e) {
        logErrorWithThrowable(tag, message, e);
    }

    public static void errorWithThrowable(String tag, String message, Throwable e) {
        logErrorWithThrowable(tag, message, e);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable e, Object... more) {
        logErrorWithThrowable(tag, message + join(more), e);
    }

    public static void debugSeparator(String tag) {
        logDebug(tag, "----------------------------------------");
    }
}
