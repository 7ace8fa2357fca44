/*
 * Writes tagged log lines to logcat and to a text file in external app storage when
 * AppConfig.debug is set, and sends matching lines as HTTP GET reports. Every public method
 * funnels into log with a level character. log filters console output by logLevel, appends to the
 * file through appendToFile, and builds a report URL when appContext, logTagFilter and
 * pendingParams are all set; that report step is independent of the debug flag. appContext must be
 * assigned before the first file write, because appendToFile uses it to find the storage
 * directory.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.PrefKeys;
import com.drabevia.sdk.mduisdk.api.AdUrlBuilder;

public class FileLogger {
    private static Boolean fileLogEnabled = Boolean.TRUE;
    /**
     * Lists the tags to report remotely; they are matched by substring, or "*" reports every tag.
     */
    public static String logTagFilter;
    public static Context appContext;
    /**
     * Chosen on the first write and reused for the rest of the process, so all lines go to one
     * file even after the minute or day changes.
     */
    public static File logFile;
    /**
     * With 'v', every level reaches its own logcat method.
     */
    private static char logLevel = 'v';
    private static String logDirSuffix = "/mdsdk/log";
    private static String logFileName = "Log.txt";
    private static SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static SimpleDateFormat logFileTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat logDayFolderFormat = new SimpleDateFormat("MM-dd");
    // Base URL for remote log reports; each report appends its query parameters to it.
    public static String pendingParams;
    /**
     * Filled lazily on the first report and cached while non-empty.
     */
    private static String clientId;
    private static String userId;
    private static String deviceToken;

    /**
     * The path is <first external files dir>/mdsdk/log/<MM-dd>/<yyyy-MM-dd HH:mm>Log.txt, fixed by
     * the time of the first write.
     */
    private static void appendToFile(String level, String tag, String message) {
        Date currentTime = new Date();
        if (logFile == null) {
            String fileName = logFileTimeFormat.format(currentTime);
            File dataDir = new File(ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath());
            String dayName = logDayFolderFormat.format(currentTime);
            File logDir = new File(dataDir + logDirSuffix + "/" + dayName);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            logFile = new File(logDir.toString(), fileName + logFileName);
        }
        String logMessage = logTimeFormat.format(currentTime) + " " + level + "/" + tag + ": " + message;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Opens the file in append mode and closes it after each line, so every call reopens
            // the file; failures are printed, not rethrown.
            FileWriter fileWriter = new FileWriter(logFile, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(logMessage);
            bufferedWriter.newLine();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logError(String tag, String message) {
        log(tag, message, 'e');
    }

    public static void warn(String tag, String message) {
        log(tag, message, 'w');
    }

    public static void logVerbose(String tag, String message) {
        log(tag, message, 'v');
    }

    private static void log(String tag, String message, char level) {
        if (AppConfig.debug) {
            // With logLevel 'v', each level goes to its matching method. Otherwise a level the
            // filter doesn't admit falls through to Log.v; for example, 'e' under 'w' is printed
            // as verbose. 'i' is admitted by 'd' or 'v'.
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(tag, message);
            } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(tag, message);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(tag, message);
            } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.i(tag, message);
            } else {
                Log.v(tag, message);
            }
            if (fileLogEnabled) {
                try {
                    // The file stores the level upper-cased, so 'w' becomes "W".
                    String logLevelStr = String.valueOf(level).toUpperCase();
                    appendToFile(logLevelStr, tag, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (appContext == null) {
            return;
        }
        // contains makes this a substring test: the filter "splash,reward" matches the tag
        // "reward" and also the tag "ash".
        if (!TextUtils.isEmpty(logTagFilter)
                && (logTagFilter.contains(tag) || logTagFilter.equals("*"))) {
            if (!TextUtils.isEmpty(pendingParams)) {
                if (TextUtils.isEmpty(clientId)) {
                    clientId = AppConfigStore.getInstance(appContext).getString(PrefKeys.CID);
                }
                if (TextUtils.isEmpty(userId)) {
                    userId = AppConfigStore.getInstance(appContext).getString(PrefKeys.CUID);
                }
                if (TextUtils.isEmpty(deviceToken)) {
                    deviceToken = ScreenUtils2.getDeviceToken(appContext);
                }
                String queryParam = "&cid=" + clientId;
                String queryParam2 = "&cuid=" + userId;
                String queryParam3 = AppUtils2.getDeviceTokenParam() + deviceToken;
                String queryParam4 = "&sdkversion=" + AppConfig.sdkVersion;
                String queryParam5 = "&tag=" + tag;
                // Only the message is URL-encoded; the ids and the tag go into the query
                // unchanged.
                String queryParam6 = "&msg=" + URLEncoder.encode(message);
                String reportUrl = pendingParams + queryParam + queryParam2 + queryParam3 + queryParam4 + queryParam5 + queryParam6;
                HttpUtil.get(reportUrl, null);
            }
        }
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message, 'd');
    }

    public static void e(String tag, String message) {
        logError(tag, message);
    }

    public static void info(String tag, String message) {
        log(tag, message, 'i');
    }

    /**
     * Logs only while AdUrlBuilder.testEnabled is true, whatever AppConfig.debug says.
     */
    public static void debug(String tag, String message) {
        if (AdUrlBuilder.testEnabled) {
            log(tag, message, 'd');
        }
    }
}
