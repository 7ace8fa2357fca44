/*
 * Builds an APK download task for a URL: the last path segment becomes the file name, a date
 * string replaces an empty name, and ".apk" is appended when missing. The file is placed in a
 * fixed folder under the app's external cache.
 */
package com.alnenix.support;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

/**
 * Helper class for creating downloadtasks.
 */
public class ApkDownloadHelper {

    public static boolean enabled = false;

    public static Marker2 createDownloadTask(Context context, String url, int downloadSpeed) {
        Context appContext = context.getApplicationContext();
        String name = url;
        int idx;
        if (!TextUtils.isEmpty(url) && (idx = url.lastIndexOf(File.separator)) != -1) {
            name = url.substring(idx + 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = new Date().toString() + ".apk";
        }
        String dirName = appContext.getExternalCacheDir().getAbsolutePath() + File.separator + "mzq_app_tmp" + File.separator;
        String apkName = null;
        if (!TextUtils.isEmpty(name)) {
            if (name.endsWith(".apk")) {
                apkName = name;
            } else {
                apkName = name + ".apk";
            }
        }

        return new ApkDownloadTask(url, dirName, apkName, downloadSpeed);
    }
}
