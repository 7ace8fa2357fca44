package com.hz.lib.xutil.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.hz.lib.xutil.XUtil;

import java.io.File;

/**
 * This application and other installed ones.
 */
public final class AppUtils {

    private AppUtils() {
    }

    private static Context context() {
        return XUtil.getContext();
    }

    public static String getAppPackageName() {
        return context().getPackageName();
    }

    public static String getPackageName() {
        return getAppPackageName();
    }

    public static String getAppName() {
        try {
            PackageManager pm = context().getPackageManager();
            return String.valueOf(pm.getApplicationLabel(context().getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getAppIcon() {
        try {
            PackageManager pm = context().getPackageManager();
            return pm.getApplicationIcon(getAppPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppDebug() {
        ApplicationInfo info = context().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isInstallApp(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the other app's launcher activity; false when it has none.
     */
    public static boolean launchApp(String packageName) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
        return true;
    }

    public static void installApp(String filePath) {
        installApp(new File(filePath));
    }

    public static void installApp(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context(), getAppPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    public static String getStringValueInMetaData(String name) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(getAppPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
