package com.drabevia.sdk.mduisdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.drabevia.sdk.mduisdk.permission.AppListActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils2 {
    /**
     * 获取当前应用名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String lastTopPackage = "";

    private static String lastTopActivity = "";

    public static String getTopPackageName(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);// 获取ActivityManager
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);// 获得当前运行的task
            if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
                ActivityManager.RunningTaskInfo cinfo = runningTaskInfo.get(0);
                return cinfo.topActivity.getPackageName();
            } else
                return "";
        } else {
            long end = System.currentTimeMillis();
            long begin = end - 1000 * 60;
            String resultPackageName = "";
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents.Event usageEvent = new UsageEvents.Event();
            UsageEvents usageEvents = usageStatsManager.queryEvents(begin, end);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(usageEvent);
                if (usageEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    resultPackageName = usageEvent.getPackageName();
                }
            }
            if (TextUtils.isEmpty(resultPackageName)) {
                resultPackageName = lastTopPackage;
            } else {
                lastTopPackage = resultPackageName;
            }
            return resultPackageName;
        }
    }

    public static boolean startActivityByName(Context context, String pkgName, String activityName) {
        try {
            Intent intent = new Intent();
            intent.setClassName(pkgName, activityName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void startApp(Context context, String appPacket) {
        if (!TextUtils.isEmpty(appPacket)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(appPacket);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logError("hyw", "startApp Exception:" + e.getMessage());
            }
        }
    }

    /**
     * 返回存储key中使用的imei字段名
     */
    public static String getImeiKey() {
        return "imei";
    }

    public static String getImeiQueryParam() {
        return "&imei=";
    }

    public static String getDeviceTokenParam() {
        return "&device_token=";
    }

    public static void openUsageAccessSettings(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            activity.startActivity(intent);
            Intent launchIntent = new Intent(activity, AppListActivity.class);
            activity.startActivity(launchIntent);
        }
    }

    public static boolean isUsageAccessSettingsAvailable(Context context) {
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = applicationContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static String stripNonNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String regex = "[^0-9|^.]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        String temp = m.replaceAll("").trim();
        // 从原字符串中去掉提取出的数字部分
        return value.replaceAll(temp, "");
    }

    public static String extractDigits(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String regex = "[^0-9|^.]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        String temp = m.replaceAll("").trim();
        return temp;
    }

    /**
     * 提取数据中的整数部分
     *
     * @param value
     * @return
     */
    public static String getIntegerPart(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String regex = "[^0-9|^.]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        String temp = m.replaceAll("").trim();
        if (temp.contains(".")) {
            return temp.split("\\.")[0];
        }
        return temp;
    }

    public static boolean isApkValid(String apkPath, Context context) {
        try {
            //如果能获取到packageInfo,说明是一个完整的apk.
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                Log.e("hyw", "isApkValid Exception:false");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("hyw", "isApkValid Exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 秒数格式化为 时:分:秒，不足一小时时为 分:秒
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        int ss = seconds % 3600;
        int hour = 0;
        int mins;
        if (seconds > 3600) {
            hour = seconds / 3600;
            if (ss != 0) {
                if (ss >= 60) {
                    mins = ss / 60;
                    ss %= 60;
                    if (ss == 0) {
                        ss = 0;
                    }
                } else {
                    mins = 0;
                }
            } else {
                ss = 0;
                mins = 0;
            }
        } else {
            mins = seconds / 60;
            ss = seconds % 60;
            if (ss == 0) {
                ss = 0;
            }
        }
        String sHour = "" + hour;
        if (hour < 10) {
            sHour = "0" + sHour;
        }
        String sMins = "" + mins;
        if (mins < 10) {
            sMins = "0" + sMins;
        }
        String sSs = "" + ss;
        if (ss < 10) {
            sSs = "0" + sSs;
        }
        if (hour == 0) {
            return sMins + ":" + sSs;
        } else {
            return sHour + ":" + sMins + ":" + sSs;
        }
    }

    /**
     * 安装应用
     *
     * @param context
     * @param apkPath
     */
    public static boolean installApk(Context context, String apkPath) {
        try {
            Intent newIntent = new Intent();
            newIntent.setAction("PACKAGE_INSTALL");
            context.sendBroadcast(newIntent);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!apkPath.endsWith(".apk")) {
                apkPath += ".apk";
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String text = "应用已下载成功，官方已验证，请放心使用";
                ToastUtils.showToastWhenReady(context, text);
                File file = new File(apkPath);
                if (file.length() > 0 && file.exists() && file.isFile()) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".tbsfileprovider", new File(apkPath));
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }else{
                    return false;
                }
            } else {
                File file = new File(apkPath);
                String text = "应用已下载成功，官方已验证，请放心使用";
                ToastUtils.showToastWhenReady(context, text);
                if (file.length() > 0 && file.exists() && file.isFile()) {
                    uri = Uri.parse("file://" + apkPath);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static long lastClickTime;

    public static synchronized boolean isRepeatedClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 800) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static synchronized boolean isContinuousClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = false;
        if (currentTime - lastClickTime < 800) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    /**
     * 判断app是否安装
     *
     * @param context 上下文对象
     * @param pkgName 包名
     * @return true: 已安装app
     */

    public static boolean isAppInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return applicationInfo != null;
    }

    /**
     * APP应用签名加密方式---SHA1
     *
     * @param context
     * @return
     */
    public static String getSignatureSha1(Context context) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            byte[] sha1Fingerprint;

            MessageDigest md = MessageDigest.getInstance("SHA1");
            sha1Fingerprint = md.digest(cert);

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < sha1Fingerprint.length; i++) {
                String digit = Integer.toHexString(0xFF & sha1Fingerprint[i]).toUpperCase(Locale.US);
                if (digit.length() == 1) {
                    buf.append("0");
                }
                buf.append(digit).append(":");
            }
            return buf.toString().substring(0, buf.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取app信息字符串
     * @param context
     * @param pkgName
     * @return
     */
    public static String getAppInfoJson(Context context, String pkgName) {
        JSONObject o = new JSONObject();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info != null) {
                o.put("packageName", pkgName);
                o.put("appName", info.applicationInfo.loadLabel(context.getPackageManager()).toString());
                o.put("lastUpdateTime", info.lastUpdateTime);
                o.put("firstInstallTime", info.firstInstallTime);
                o.put("versionCode", info.versionCode);
                o.put("versionName", info.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /**
     * 获取当前正在运行的应用程序 包名和Activity类名
     *
     * @param context
     * @return
     */
    public static String[] getTopActivityInfo(Context context) {
        String[] topInfo = new String[]{lastTopPackage, lastTopActivity};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);// 获取ActivityManager
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);// 获得当前运行的task
            if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
                topInfo[0] = runningTaskInfo.get(0).topActivity.getPackageName();
                topInfo[1] = runningTaskInfo.get(0).topActivity.getClassName();
            }
        } else {
            long end = System.currentTimeMillis();
            long begin = end - 1000 * 60;
            String resultPackageName = "";
            String resultActivityName = "";
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents.Event usageEvent = new UsageEvents.Event();
            UsageEvents usageEvents = usageStatsManager.queryEvents(begin, end);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(usageEvent);
                if (usageEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    resultPackageName = usageEvent.getPackageName();
                    resultActivityName = usageEvent.getClassName();
                }
            }
            if(!TextUtils.isEmpty(resultPackageName)) {
                lastTopPackage = resultPackageName;
            }
            if(!TextUtils.isEmpty(resultActivityName)) {
                lastTopActivity = resultActivityName;
            }
            topInfo[0] = lastTopPackage;
            topInfo[1] = lastTopActivity;
        }
        return topInfo;
    }

    public static boolean isUsageStatsGranted(Context context) {
        long time = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        }
        if (usageStatsManager == null) {
            return false;
        }
        List<UsageStats> usageStatsList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
        }
        if (usageStatsList == null || usageStatsList.size() <= 0) {
            return false;
        }
        return true;
    }

    public static long getVersionCode(Context context, String packageName)
    {
        long versionCode = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
            } else {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void viewUrl(Activity context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

    }

    public static void openIntentScheme(Activity context, String url) {
        String[] split = url.split("url=");
        if (split != null && split.length == 2) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void openMarketDetails(Context context, String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }

            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
