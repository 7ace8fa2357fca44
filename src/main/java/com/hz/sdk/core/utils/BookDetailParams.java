package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BookDetailParams {
    public static final String LOG_TAG = "DeviceIdConfig";
    public static final String ZERO_UUID = "00000000-0000-0000-0000-000000000000";
    public static final String EMPTY_UUID_NO_DASH = "00000000000000000000000000000000";
    public static final String REPORT_STATS_KEY = "uemng_report_stats";
    public static final String UNKNOWN = "unknown";
    public static final String ZERO_ANDROID_ID = "0000000000000000";
    public static final String DEVICE_FILE_PATH = "sys/hz/device.dat";
    public static final List<String> IMEI_BLACKLIST = Arrays.asList("00000000000000", "000000000000000");
    public static final List<String> MAC_BLACKLIST = Arrays.asList("00:00:00:00:00:00", "02:00:00:00:00:00");

    public static String cachedDeviceId = null;
    public static boolean persistEnabled = false;
    public static DeviceTypeEnum deviceType;
    private static String smId = null;



    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(DeviceInfoCollector.androidId)) {
            return DeviceInfoCollector.androidId;
        }
        if (!ActivityUtils.cloudSyncContainer(context)) {
            return "";
        }
        if (!BookDetailParams.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (TextUtils.equals(ZERO_ANDROID_ID, androidId)){
                androidId = "";
            }
        } catch (Exception ex) {
            Logger2.logInfo(LOG_TAG, "getAndroidId: " + androidId);
        }

        if (TextUtils.isEmpty(androidId)) {
            Logger2.logWarn(LOG_TAG, "无法获取AndroidId");
        }
        if (ZERO_ANDROID_ID.equals(androidId)) {
            return "";
        }
        return androidId;
    }

    private static boolean isEmptyDeviceId(String deviceId) {
        if (TextUtils.equals(ZERO_UUID, deviceId) || TextUtils.equals(EMPTY_UUID_NO_DASH, deviceId)) {
            return true;
        }

        if(deviceId.contains("-")){
            deviceId = deviceId.replaceAll("-", "0");
        }

        if (deviceId.contains("0") && TextUtils.isEmpty(deviceId.replaceAll("0", ""))) {
            return true;
        }

        return false;
    }



    private static boolean hasStoragePermission(Context context) {
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 30 && !hasStoragePermission) {
            return Environment.isExternalStorageManager();
        }
        return hasStoragePermission;
    }

    private static void updateProviderDeviceId(final String deviceId) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            public void run() {
                try {
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put("deviceId", deviceId);
                    SdkCore.getContext().getContentResolver().update(Uri.parse("content://com.wz.base.provider." + SdkCore.getContext().getPackageName() + "/user"), values, null, null);
                    Logger2.logDebug(LOG_TAG, "setProviderDeviceId ===> " + SdkCore.getContext().getPackageName() + " ===> deviceId : " + deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    public static String getDeviceIdFromProvider() {
        List<String> providerPackages = ActivityUtils.getProviderPackages(SdkCore.getContext());

        if (providerPackages.isEmpty()) {
            return "";
        }
        String deviceId = "";
        ContentResolver contentResolver = SdkCore.getContext().getContentResolver();
        final PackageManager packageManager = SdkCore.getContext().getPackageManager();
        Cursor cursor = null;
        for (String packageName : providerPackages) {
            boolean found = false;
            try {
                if (!TextUtils.isEmpty(packageName)
                        && !packageName.startsWith("com.tencent")
                        && !packageName.equals("com.sina.weibo")
                        && !packageName.contains("com.qzone")
                        && !packageName.contains("com.alibaba.android.rimet")
                        && !packageName.contains("com.eg.android.AlipayGphone")
                ) {
                    Intent intent = new Intent();
                    intent.setClassName(packageName, "com.hz.sdk.core.provider.TransActivity");
                    if (packageManager.resolveActivity(intent, 0) != null) {
                        Uri uri = Uri.parse("content://com.wz.base.provider." + packageName + "/user");
                        try {
                            cursor = contentResolver.query(uri, new String[]{"deviceId"}, null, null, null);
                            while (cursor.moveToNext()) {
                                deviceId = cursor.getString(0);
                                Logger2.logDebug(LOG_TAG, "getDeviceId from 111 " + packageName + " provider  ===> deviceId : " + deviceId);
                                if (!TextUtils.isEmpty(deviceId)) {
                                    found = true;
                                    break;
                                }
                            }
                            cursor.close();
                        } catch (Exception e) {
                            found = false;
                            Logger2.logDebug(LOG_TAG, "getDeviceId 访问provider失败  " + packageName);
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e2) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                deviceId = null;
                continue;
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                throw th;
            }
            // the cursor is closed once more after every package
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (found) {
                return deviceId;
            }
        }
        return deviceId;
    }

    private static String syncDeviceIdFromProvider() {
        List<String> providerPackages = ActivityUtils.getProviderPackages(SdkCore.getContext());

        if (providerPackages.isEmpty()) {
            return "";
        }
        String deviceId = "";
        ContentResolver contentResolver = SdkCore.getContext().getContentResolver();
        final PackageManager packageManager = SdkCore.getContext().getPackageManager();
        Cursor cursor = null;
        for (String packageName : providerPackages) {
            boolean found = false;
            try {
                if (!TextUtils.isEmpty(packageName) && !packageName.startsWith("com.tencent")) {
                    Intent intent = new Intent();
                    intent.setClassName(packageName, "com.hz.sdk.core.provider.TransActivity");
                    if (packageManager.resolveActivity(intent, 0) != null) {
                        cursor = contentResolver.query(Uri.parse("content://com.wz.base.provider." + packageName + "/user"), new String[]{"deviceId"}, null, null, null);
                        while (cursor.moveToNext()) {
                            deviceId = cursor.getString(0);
                            if (!TextUtils.isEmpty(deviceId)) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            Logger2.logDebug(LOG_TAG, "getDeviceId from 111 " + packageName + " provider  ===> deviceId : " + deviceId);
                            saveDeviceIdToStorage(DEVICE_FILE_PATH, deviceId);
                            updateProviderDeviceId(deviceId);
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e2) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                deviceId = null;
                continue;
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                throw th;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (found) {
                return deviceId;
            }
        }
        return deviceId;
    }

    public static String getDeviceIdFromFile() {
        return readExternalFile(DEVICE_FILE_PATH);
    }

    public static String getMacFromFiles() {
        if (!hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            String[] strArr = {"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/devices/virtual/net/wlan0/address"};
            for (int i = 0; i < 3; i++) {
                try {
                    String readFileLine = readFileLine(strArr[i]);
                    if (!TextUtils.isEmpty(readFileLine)) {
                        if (MAC_BLACKLIST.contains(readFileLine)){
                            continue;
                        }
                        return readFileLine;
                    }
                } catch (Throwable th) {
                    Logger2.logErrorWithThrowable(LOG_TAG, "获取mac失败：open file Failed", th);
                }
            }
            return "";
        } catch (Throwable e) {

        }
        return "";
    }

    public static String getSmId() {

        if (TextUtils.isEmpty(smId)){
             if(Thread.currentThread() == Looper.getMainLooper().getThread()){
                 Main.getQueryID(SdkCore.context, "", "", 1, new Listener() {
                     @Override
                     public void handler(String s) {
                         Logger2.logDebug("SDKCore", "--------smId------" + s);
                         if (!TextUtils.isEmpty(s)) {
                             setSmId(s);
                         }
                     }
                 });
             } else {
                 new Handler(Looper.getMainLooper()).post(new Runnable() {
                     @Override
                     public void run() {
                         Main.getQueryID(SdkCore.context, "", "", 1, new Listener() {
                             @Override
                             public void handler(String s) {
                                 Logger2.logDebug("SDKCore", "--------smId------" + s);
                                 if (!TextUtils.isEmpty(s)) {
                                     setSmId(s);
                                 }
                             }
                         });
                     }
                 });
             }
        }

        return smId;
    }

    public static void setSmId(String s) {
        if (TextUtils.isEmpty(s) || isEmptyDeviceId(s)){
            return;
        }
        DeviceInfoCollector.did = s;
        smId = s;
    }

    public static String getSpDeviceId() {
        return MmkvStore.getInstanceWithMode("umeng_wz_push", 2).getString("uemng_report_stats");
    }

    public static void persistDeviceId(final String deviceId) {
        cachedDeviceId = deviceId;

        TaskExecutor.getInstance().runOnIo(new Runnable() {

            public void run() {
                MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putString2(REPORT_STATS_KEY, deviceId);
                saveDeviceId(deviceId);
                try {
                    FileUtils3.writeFileContent(new File(Environment.getExternalStorageDirectory(), DEVICE_FILE_PATH), deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    static void saveDeviceId( final String deviceId) {
        updateProviderDeviceId(deviceId);
    }

    private static String readFileLine(String fileName) {

        if (!BookDetailParams.hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        FileReader fileReader;
        BufferedReader bufferedReader = null;
        String str = null;
        try {
            fileReader = new FileReader(fileName);
            try {
                bufferedReader = new BufferedReader(fileReader, 1024);
                str = bufferedReader.readLine();
            } catch (Throwable th) {
            }
            try {
                fileReader.close();
            } catch (Throwable e) {
            }
            bufferedReader.close();
        } catch (Throwable e) {
        }
        return str;
    }

    public static String getLegacyDeviceId(Context context) {
        String str = "";
        if (context == null) {
            return "";
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String macByJavaAPI = getMacFromInterfaces();
                if (!TextUtils.isEmpty(macByJavaAPI)) {
                    return macByJavaAPI;
                }
                str = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                str = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                String macByJavaAPI = getMacFromInterfaces();
                if (!TextUtils.isEmpty(macByJavaAPI)) {
                    return macByJavaAPI;
                }
                str = getMacFromFiles();
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
                str = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }

            } else {
                String macByJavaAPI = getMacFromInterfaces();
                if (!TextUtils.isEmpty(macByJavaAPI)) {
                    return macByJavaAPI;
                }
                str = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            }
        } catch (Exception e) {
            Logger2.logWarn(LOG_TAG, e.getMessage());
        }
        return str;
    }

    public static String getDeviceIdTypeName() {
        return deviceType.getDeviceIdType();
    }

    public static String resolveDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id;
        // 至此，开始按以下顺序获取唯一识别码
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 10.0  去掉imei
                id = getOaid();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.OAID;
                    return id;
                }
                id = getAndroidId(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.ANDROIDID;
                    return id;
                }
                id = getSerialNumber();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.SERIALNO;
                    return id;
                }
                id = getMacFromInterfaces();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
                id = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                id = getImei(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.IMEI;
                    return id;
                }

                id = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
                id = getAndroidId(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.ANDROIDID;
                    return id;
                }

                id = getSerialNumber();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.SERIALNO;
                    return id;
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                id = getImei(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.IMEI;
                    return id;
                }
                id = getMacFromInterfaces();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
                id = getMacFromFiles();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
                id = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
                id = getAndroidId(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.ANDROIDID;
                    return id;
                }
                id = getSerialNumber();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.SERIALNO;
                    return id;
                }
            } else {
                id = getImei(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.IMEI;
                    return id;
                }
                id = getSerialNumber();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.SERIALNO;
                    return id;
                }
                id = getAndroidId(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.ANDROIDID;
                    return id;
                }
                id = getMacFromInterfaces();
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
                id = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return id;
                }
            }

        } catch (Exception e) {
            Logger2.logWarn(LOG_TAG, e.getMessage());
        }
        id = UUID.randomUUID().toString().replaceAll("-", "");
        deviceType = DeviceTypeEnum.UUID;
        return id;
    }

    public static String getHashedDeviceId(Context context) {
        return HashUtils.md5(resolveDeviceId(context));
    }

    public static String getInitDeviceId(Context context) {
        if (persistEnabled) {
            String deviceId = MmkvStore.getInstanceWithMode("umeng_wz_push", 2).getString(REPORT_STATS_KEY);
            Logger2.logDebug(LOG_TAG, "getInitDeviceId from sp  ===> deviceId : " + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                if (hasStoragePermission(context)) {
                    deviceId = readExternalFile(DEVICE_FILE_PATH);
                    Logger2.logDebug(LOG_TAG, "getInitDeviceId from file  ===> deviceId : " + deviceId);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = getDeviceIdFromProvider();
                        Logger2.logDebug(LOG_TAG, "getInitDeviceId from provider  ===> deviceId : " + deviceId);
                    }
                } else {
                    deviceId = getDeviceIdFromProvider();
                    Logger2.logDebug(LOG_TAG, "getInitDeviceId from provider  ===> deviceId : " + deviceId);
                }
            }
            if (!TextUtils.isEmpty(deviceId)) {
                persistDeviceId(deviceId);
            }
            return deviceId;
        }
        String deviceId = MmkvStore.getInstanceWithMode("umeng_wz_push", 2).getString(REPORT_STATS_KEY);
        return deviceId;
    }

    public static String getOrLoadDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        if (persistEnabled) {
            boolean hasStoragePermission = hasStoragePermission(SdkCore.getContext());
            cachedDeviceId = MmkvStore.getInstanceWithMode("umeng_wz_push", 2).getString(REPORT_STATS_KEY);
            Logger2.logDebug(LOG_TAG, "getDeviceId from sp  ===> deviceId : " + cachedDeviceId);
            if (TextUtils.isEmpty(cachedDeviceId) && hasStoragePermission) {
                cachedDeviceId = getDeviceIdFromFile();
                Logger2.logDebug(LOG_TAG, "getDeviceId from file  ===> deviceId : " + cachedDeviceId);
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putString2(REPORT_STATS_KEY, cachedDeviceId);
                }
            }

            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            }
            return null;
        }
        cachedDeviceId = MmkvStore.getInstanceWithMode("umeng_wz_push", 2).getString(REPORT_STATS_KEY);
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        return null;
    }

    public static String getMacFromInterfaces() {
        if (!BookDetailParams.hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String str = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nif = networkInterfaces.nextElement();
                if ("wlan0".equals(nif.getName()) || "eth0".equals(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    str = res1.toString().toLowerCase(Locale.getDefault());
                    Logger2.logInfo("DeviceIdConfig", "getMacByJavaAPI: " + str);
                    if (!TextUtils.isEmpty(str) && !MAC_BLACKLIST.contains(str)) {
                        return str;
                    }
                }
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        String imei = null;
        if (!BookDetailParams.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                imei = tm.getDeviceId();
                Logger2.logInfo(LOG_TAG, "IMEI: " + imei);
            } catch (Throwable e) {
            }
        }
        if (TextUtils.isEmpty(imei) || IMEI_BLACKLIST.contains(imei)) {
            return "";
        }
        return imei;
    }

    public static String getWifiMacAddress(Context context) {
        if (!BookDetailParams.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String mac;
        if (context == null) {
            Logger2.logWarn(LOG_TAG, "无法获取mac,context==null");
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                Logger2.logWarn(LOG_TAG, "无法获取mac：[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            } else if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                Logger2.logInfo(LOG_TAG, "MAC: " + info.getMacAddress());
                mac = info.getMacAddress();
                if (!TextUtils.isEmpty(mac) && !MAC_BLACKLIST.contains(mac)) {
                    return mac;
                }
                Logger2.logWarn(LOG_TAG, "无法获取mac");
                return "";
            } else {
                Logger2.logWarn(LOG_TAG, "无法获取mac");
                return "";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getWifiBssid(Context context) {
        if (!BookDetailParams.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String mac;
        if (context == null) {
            Logger2.logWarn(LOG_TAG, "无法获取mac,context==null");
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                Logger2.logWarn(LOG_TAG, "无法获取mac：[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            } else if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getBSSID();
                Logger2.logInfo(LOG_TAG, "MAC: " + mac);
                if (!TextUtils.isEmpty(mac) && !MAC_BLACKLIST.contains(mac)) {
                    return mac;
                }
                Logger2.logWarn(LOG_TAG, "无法获取mac");
                return "";
            } else {
                Logger2.logWarn(LOG_TAG, "无法获取mac");
                return "";
            }
        } catch (Throwable e) {
            Logger2.logWarn(LOG_TAG, "无法获取mac：" + e.toString());
        }
        return "";
    }

    public static String getWifiSsid(Context context) {
        if (!BookDetailParams.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String mac;
        if (context == null) {
            Logger2.logWarn(LOG_TAG, "无法获取mac,context==null");
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                Logger2.logWarn(LOG_TAG, "无法获取mac：[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            } else if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getSSID();
                Logger2.logInfo(LOG_TAG, "MAC: " + mac);
                return mac;
            } else {
                Logger2.logWarn(LOG_TAG, "无法获取mac");
                return "";
            }
        } catch (Throwable e) {
            Logger2.logWarn(LOG_TAG, "无法获取mac：" + e.toString());
        }
        return "";
    }

    public static String getOaid() {
        if (!ActivityUtils.cloudSyncContainer(SdkCore.getContext())) {
            return "";
        }
        try {
            String oaid = MmkvStore.getInstance("hz_sdk_sp_oaid").getStringOrDefault("key_hzsdk_sp_oaid", "");
            // 第一优先级，从Mkv文件中获取
            if (TextUtils.isEmpty(oaid) || BookDetailParams.isEmptyDeviceId(oaid)) {
                // 第二优先级，从common依赖包 OAID中获取
                oaid = com.github.gzuliyujiang.oaid.GBDO2Ru102GBDO2Ru29cu102.V6BllXĆV6BllXఃĆ(SdkCore.getContext());
                cacheOaid(oaid);
            }
            // 第三优先级，从友盟集成的OAID中获取
            if (TextUtils.isEmpty(oaid) || BookDetailParams.isEmptyDeviceId(oaid)) {
                oaid = MmkvStore.getInstance("umeng_sp_oaid").getStringOrDefault("key_umeng_sp_oaid", "");
                cacheOaid(oaid);
            }

            if (TextUtils.isEmpty(oaid) || BookDetailParams.isEmptyDeviceId(oaid)) {
                new OaidHelper(new OaidHelper.IdsCallback() {
                    @Override
                    public void OnIdsAvalid(@NonNull String oaid) {
                        cacheOaid(oaid);
                    }

                    @Override
                    public void onIdsError(String errMsg) {

                    }
                }).getDeviceIds(SdkCore.getContext(), true, false, false);
            }

            if (!BookDetailParams.isEmptyDeviceId(oaid)) {
                return oaid;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    public static void cacheOaid(String oaid) {
        try {
            if (!TextUtils.isEmpty(oaid) && !BookDetailParams.isEmptyDeviceId(oaid)) {
                MmkvStore.getInstance("hz_sdk_sp_oaid").putString2("key_hzsdk_sp_oaid", oaid);
                DeviceInfoCollector.oaid = oaid;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getSerialNumber() {
        String serial = "";
        if (!BookDetailParams.hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return serial;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Class<?> c = Class.forName("android.os.Build");
                Method get = c.getMethod("getSerial");
                serial = (String) get.invoke(c);
            } catch (Throwable e) {
            }

        } else {
            serial = Build.SERIAL;
        }
        if(TextUtils.equals(UNKNOWN, serial)){
            serial = "";
        }
        Logger2.logInfo(LOG_TAG, "serial: " + serial);
        if (UNKNOWN.equals(serial)) {
            return "";
        }
        return serial;
    }


    public static void saveDeviceIdToStorage(final String str, final String finalInitDeviceId) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            public void run() {
                MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putString2(REPORT_STATS_KEY, finalInitDeviceId);
                try {
                    FileUtils3.writeFileContent(new File(Environment.getExternalStorageDirectory(), str), finalInitDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> contextCompat = Class.forName("android.content.Context");
                Method method = contextCompat.getMethod("checkSelfPermission", new Class[]{String.class});
                Integer rest = (Integer) method.invoke(context, new Object[]{permission});
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            } catch (Throwable e) {
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    public static String readExternalFile(String str) {
        try {
            boolean hasStoragePermission;
            hasStoragePermission = hasStoragePermission(SdkCore.getContext());

            if (hasStoragePermission) {
                return FileUtils3.readFileContent(new File(Environment.getExternalStorageDirectory(), str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
