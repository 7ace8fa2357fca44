package com.hz.sdk.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Facts about this app and the installed ones.
 */
public class ActivityUtils {

    /**
     * The preference (default file) in which the app records that the user accepted the privacy
     * agreement; device details are read only after that.
     */
    public static final String PRIVACY_AGREED_KEY = "sp_has_agree_protocol";

    public static class InstalledApp2 {
        private final String packageName;
        private final long firstInstallTime;
        private final long lastUpdateTime;
        private int versionCode;

        public InstalledApp2(String packageName, long firstInstallTime, long lastUpdateTime) {
            this.packageName = packageName;
            this.firstInstallTime = firstInstallTime;
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getFirstInstallTime() {
            return firstInstallTime;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }
    }

    public static boolean checkPrivacyAgreed(Context context) {
        if (context == null) {
            return false;
        }
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PRIVACY_AGREED_KEY, false);
    }

    public static boolean isDebugBuild(Context context) {
        return isAppDebug(context);
    }

    public static boolean isAppDebug(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return !TextUtils.isEmpty(packageName) && getPackageInfo(context, packageName) != null;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "name|package|versionName|versionCode" of this app.
     */
    public static String getAppInfo(Context context) {
        return getAppName(context) + "|" + context.getPackageName() + "|" + getVersionName(context) + "|" + getVersionCode(context);
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return "";
            }
            return String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static List<InstalledApp2> getInstalledApps(Context context) {
        List<InstalledApp2> apps = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                InstalledApp2 app = new InstalledApp2(info.packageName, info.firstInstallTime, info.lastUpdateTime);
                app.versionCode = info.versionCode;
                apps.add(app);
            }
        } catch (Exception ignored) {
        }
        return apps;
    }

    /**
     * The installed apps that carry the SDK's shared token activity (the sibling apps whose
     * DeviceProvider can be asked for a token).
     */
    public static List<String> getHostPackages(Context context) {
        List<String> packages = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                if (info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                Intent intent = new Intent();
                intent.setClassName(info.packageName, "com.hz.sdk.core.provider.TransActivity");
                ResolveInfo resolve = pm.resolveActivity(intent, 0);
                if (resolve != null) {
                    packages.add(info.packageName);
                }
            }
        } catch (Exception ignored) {
        }
        return packages;
    }

    public static List<String> getProviderPackages(Context context) {
        return getHostPackages(context);
    }

    /**
     * The icon set the app shows: the manifest's "iconType" meta-data, else 0.
     */
    public static int getIconTypeFromDevice(Context context) {
        String value = getMetaData(context, "iconType");
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getIconTypeOrDefault(Context context) {
        return getIconTypeFromDevice(context);
    }

    public static String getAdvertisingIdRaw(Context context) {
        if (!checkPrivacyAgreed(context)) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetworkOperatorRaw(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public static String getDeviceBrandRaw(Context context) {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static void installApkFromPath(String path, Context context) {
        installApk(path, context);
    }

    public static void installApk(String path, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    private static byte[] signature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? null : info.signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static String digest(Context context, String algorithm) {
        byte[] sig = signature(context);
        if (sig == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(sig)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SHA-1 of the app's signing certificate, upper-case hex ("" when unknown).
     */
    public static String getAppSign(Context context) {
        return digest(context, "SHA-1");
    }

    /**
     * The MD5 of the app's signing certificate, upper-case hex ("" when unknown).
     */
    public static String getAppMd5(Context context) {
        return digest(context, "MD5");
    }

    public static boolean isInstalled(String packageName, Context context) {
        return isAppInstalled(packageName, context);
    }

    /**
     * Whether the package is installed (entries of a saved package list are kept only while so).
     */
    public static boolean isPackageMatch(String packageName, Context context) {
        return context != null && isAppInstalled(packageName == null ? null : packageName.trim(), context);
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the installed app's launcher activity; false when it has none.
     */
    public static boolean openApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The package, version code and times of an APK file; null when it cannot be read.
     */
    public static InstalledApp2 getApkInfo(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        InstalledApp2 app = new InstalledApp2(info.packageName, info.firstInstallTime, info.lastUpdateTime);
        app.versionCode = info.versionCode;
        return app;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True on the first call after the app is installed (the answer is then recorded).
     */
    public static boolean isFirstLaunch(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("hz_launch", Context.MODE_PRIVATE);
        if (sp.getBoolean("launched", false)) {
            return false;
        }
        sp.edit().putBoolean("launched", true).apply();
        return true;
    }

    public static boolean launchApp(String packageName, Context context) {
        return openApp(packageName, context);
    }
}
