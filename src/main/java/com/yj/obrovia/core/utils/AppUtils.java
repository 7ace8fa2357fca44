package com.yj.obrovia.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/** Installed apps: list them, check one, open one, install an APK, open the usage-access settings. */
public class AppUtils {

    /** The package names of the installed apps that are not system apps, comma separated. */
    public static String getAllAppPackage1(Context context) {
        StringBuilder sb = new StringBuilder();
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : list) {
            if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(p.packageName);
        }
        return sb.toString();
    }

    public static boolean hasAppInstalled(String packageName) {
        try {
            Utils.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static boolean openApp(String packageName) {
        Context c = Utils.getAppContext();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i == null) return false;
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
        return true;
    }

    public static void install(File apk) {
        Context c = Utils.getAppContext();
        Uri uri = FileProvider.getUriForFile(c, c.getPackageName() + ".obrovia.fileProvider", apk);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        c.startActivity(i);
    }

    /** Opens the usage-access settings (the ASO tasks need them to see how long an app was used). */
    public static void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
