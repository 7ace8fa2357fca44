package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hz.lib.xutil.app.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This app's context facts and the install times of the installed apps.
 */
public class ContextUtils {

    public static class AppInstallInfo {
        private final String packageName;
        private final long installTime;
        private final long updateTime;

        public AppInstallInfo(String packageName, long installTime, long updateTime) {
            this.packageName = packageName;
            this.installTime = installTime;
            this.updateTime = updateTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getInstallTime() {
            return installTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }

    public static List<AppInstallInfo> getInstalledAppTimes(Context context) {
        List<AppInstallInfo> list = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                list.add(new AppInstallInfo(info.packageName, info.firstInstallTime, info.lastUpdateTime));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static String getPkgName(Context context) {
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    public static boolean isDebug(Context context) {
        return ActivityUtils.isDebugBuild(context);
    }

    public static String getMetaData(Context context, String key) {
        return ActivityUtils.getMetaData(context, key);
    }

    public static String getAndroidId(Context context) {
        return DeviceIdUtils.getAndroidId(context);
    }
}
