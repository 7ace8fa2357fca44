/*
 * Sends SDK log messages to two sinks. The first is Android logcat, gated on each call by the
 * log_show string resource. The second is an SLF4J logger with the same tag, which the debug,
 * info, warn and error methods write on the TaskExecutor IO thread whatever the resource says. The
 * short-named wrappers fill in the HZSDK tag or map onto one of those levels, while the verbose
 * methods only reach logcat. logHttp turns request bodies into a framed block, and
 * cacheLogWithTime fills an in-memory list that callers read through logBuffer and empty with
 * clearBuffer.
 */
package com.hz.sdk.core.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.R;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.TaskExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;

public class Logger2 {
    /**
     * Default tag for every method that takes no tag parameter.
     */
    private static String TAG = "HZSDK";
    /**
     * Set lazily by isDebugFileExists and kept for later checks.
     */
    private static File debugFile;
    /**
     * Filled by cacheLog; it is public so callers can read the cached lines directly.
     */
    public static ArrayList<String> logBuffer = new ArrayList<>();
    /**
     * Used both to join and to split the text that logHttp prints.
     */
    public static final String lineSeparator = System.getProperty("line.separator");

    public static void warn2(final String message) {
        logWarn(TAG, message);
    }

    public static void debug2(final String message) {
        logDebug(TAG, message);
    }

    public static void errorWithThrowable(final String message, Throwable e) {
        logErrorWithThrowable(TAG, message, e);
    }

    /**
     * The throwable reaches both sinks. Any error raised by SLF4J on the IO thread is swallowed,
     * so it never propagates back to the caller.
     */
    public static void logWarnWithThrowable(final String tag, final String message, Throwable e) {
        if (isLogEnabled()) {
            Log.w(tag, message, e);
        }
        // Posted to the IO executor even when logcat output is off, so the SLF4J sink sees every
        // warning. The logger is looked up by tag on each message.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).warn(message, e);
                } catch (Throwable e2) {
                }
            }
        });
    }

    public static void error2(final String message) {
        logError(TAG, message);
    }

    public static void infoWithThrowable(final String message, Throwable e) {
        logInfoWithThrowable(TAG, message, e);
    }

    public static void info2(final String message) {
        logInfo(TAG, message);
    }

    public static void warnWithThrowable(final String message, Throwable e) {
        logWarnWithThrowable(TAG, message, e);
    }

    public static void logInfoWithThrowable(final String tag, final String message, Throwable e) {
        if (isLogEnabled()) {
            Log.i(tag, message, e);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).info(message, e);
                } catch (Throwable e2) {
                }
            }
        });
    }

    public static void debugWithThrowable(final String message, Throwable e) {
        logDebugWithThrowable(TAG, message, e);
    }

    public static void logError(final String tag, final String message) {
        if (isLogEnabled()) {
            Log.e(tag, message);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same two-sink pattern as the other levels: logcat only when enabled, SLF4J
                    // always, with its errors swallowed.
                    LoggerFactory.getLogger(tag).error(message);
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void cacheLogWithTime(String tag, String message) {
        if (isLogEnabled()) {
            // Buffers "HH:mm:ss tag:message" only when logging is enabled. For example, tag "Net"
            // and message "done" at 14:03:07 give "14:03:07 Net:done". A new formatter is built on
            // each call and uses the device time zone.
            cacheLog(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + tag + ":" + message);
        }
    }

    /**
     * Verbose output goes only to logcat; nothing reaches SLF4J.
     */
    public static void logVerboseWithThrowable(final String tag, final String message, Throwable e) {
        if (isLogEnabled()) {
            Log.v(tag, message, e);
        }
    }

    /**
     * Draws the top or bottom frame line of a logHttp block. Logcat is written without checking
     * isLogEnabled, since logHttp, its only caller, has already checked it. The SLF4J copy is
     * queued on the IO executor.
     */
    private static void printBorder(final String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoggerFactory.getLogger(tag).debug("╔═══════════════════════════════════════════════════════════════════════════════════════");
                    } catch (Throwable e) {
                    }
                }
            });
            return;
        }
        Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).debug("╚═══════════════════════════════════════════════════════════════════════════════════════");
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void logVerbose(final String tag, final String message) {
        if (isLogEnabled()) {
            Log.v(tag, message);
        }
    }

    // Logging is on unless the log_show resource says otherwise
    private static boolean isLogEnabled() {
        String isLog = "true";
        try {
            // The resource is read again on every call. If reading throws, the default "true"
            // stands and logging stays on.
            isLog = SdkCore.getContext().getString(R.string.log_show);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact text "true" enables output; values such as "True" or "1" turn it off.
        return TextUtils.equals("true", isLog);
    }

    public static void verboseWithThrowable(final String message, Throwable e) {
        logVerboseWithThrowable(TAG, message, e);
    }

    private static void cacheLog(String message) {
        // Once the list holds more than 10000 entries, it is cleared completely before the add. It
        // therefore peaks at 10001 entries and then restarts with one.
        if (logBuffer.size() > 10000) {
            logBuffer.clear();
        }
        logBuffer.add(message);
    }

    public static void verbose2(final String message) {
        logVerbose(TAG, message);
    }

    public static void clearBuffer() {
        logBuffer.clear();
    }

    public static void logDebug(final String tag, final String message) {
        if (isLogEnabled()) {
            Log.d(tag, message);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).debug(message);
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void logWarn(final String tag, final String message) {
        if (isLogEnabled()) {
            Log.w(tag, message);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).warn(message);
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void logInfo(final String tag, final String message) {
        if (isLogEnabled()) {
            Log.i(tag, message);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).info(message);
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void logErrorWithThrowable(final String tag, final String message, Throwable e) {
        if (isLogEnabled()) {
            Log.e(tag, message, e);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).error(message, e);
                } catch (Throwable e) {
                }
            }
        });
    }

    // Pretty-prints a JSON body under its header, framed by box borders
    public static void logHttp(String params, String url) {
        // A null or empty body logs nothing, not even the url.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        if (isLogEnabled()) {
            String tag = "HZ_HTTP";
            try {
                // Bodies starting with "{" or "[" are re-indented by 4 spaces. Malformed JSON and
                // any other text print as received, because the parse exception is dropped.
                if (params.startsWith("{")) {
                    params = new JSONObject(params).toString(4);
                } else if (params.startsWith("[")) {
                    params = new JSONArray(params).toString(4);
                }
            } catch (JSONException e) {
            }
            printBorder(tag, true);
            // Url and body are joined and then split, so every line gets the "║ " prefix. For
            // example, url "/api" with body {"a":1} prints "║ /api", "║ {", "║     "a": 1" and "║
            // }".
            String[] lines = (url + lineSeparator + params).split(lineSeparator);
            for (String line : lines) {
                Log.d(tag, "║ " + line);
                try {
                    // Body lines go to SLF4J on the calling thread, while the border lines are
                    // queued on the IO executor.
                    LoggerFactory.getLogger(tag).debug("║ " + line);
                } catch (Throwable e2) {
                }
            }
            printBorder(tag, false);
        }
    }

    public static void logDebugWithThrowable(final String tag, final String message, Throwable e) {
        if (isLogEnabled()) {
            Log.d(tag, message, e);
        }
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggerFactory.getLogger(tag).debug(message, e);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Looks for a hidden ".hzDebug" file at the root of external storage. The File object is built
     * once, and its existence is checked on each call.
     */
    private static boolean isDebugFileExists() {
        if (debugFile == null) {
            debugFile = new File(Environment.getExternalStorageDirectory(), ".hzDebug");
        }
        return debugFile.exists();
    }

    /*
     * The same output under the short names that callers use.
     */
    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logMessage(String message) {
        logDebug(TAG, message);
    }

    public static void logMessage(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * logEvent and logRisk log at info level, unlike most of the other short names, which log at
     * debug.
     */
    public static void logEvent(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logEnd(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Uses the fixed tag "WebView" instead of HZSDK.
     */
    public static void logWebView(String message) {
        logDebug("WebView", message);
    }

    public static void warn(String message) {
        logWarn(TAG, message);
    }

    public static void logRisk(String tag, String message) {
        logInfo(tag, message);
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }
}
