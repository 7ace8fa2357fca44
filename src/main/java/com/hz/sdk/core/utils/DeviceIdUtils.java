package com.hz.sdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;

import java.io.File;
import java.util.UUID;

/**
 * The device id and the device facts sent with requests. The id is kept in the app's preferences
 * and, where storage allows, in a file on external storage so that it survives a reinstall.
 */
public class DeviceIdUtils {

    private static final String PREFS = "hz_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String DEVICE_FILE_PATH = "sys/hz/device.dat";
    /**
     * Whether the id is also written to external storage.
     */
    public static boolean persistEnabled = true;

    private static String cachedDeviceId;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAndroidId(Context context) {
        if (context == null || !ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The stored device id, or a new random one that is stored.
     */
    public static synchronized String getOrLoadDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        Context context = SdkCore.getContext();
        String id = context == null ? null : loadDeviceId(context);
        if (TextUtils.isEmpty(id)) {
            id = getDeviceIdFromFileSafe();
        }
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        if (context != null) {
            prefs(context).edit().putString(KEY_DEVICE_ID, id).apply();
        }
        persistDeviceId(id);
        cachedDeviceId = id;
        return id;
    }

    public static String loadDeviceId(Context context) {
        return prefs(context).getString(KEY_DEVICE_ID, "");
    }

    public static void persistDeviceId(String deviceId) {
        if (!persistEnabled || TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            FileUtils3.writeFileText(new File(Environment.getExternalStorageDirectory(), DEVICE_FILE_PATH), deviceId);
        } catch (Exception ignored) {
        }
    }

    public static String getDeviceIdFromFile() {
        return FileUtils3.readFileText(new File(Environment.getExternalStorageDirectory(), DEVICE_FILE_PATH));
    }

    public static String getDeviceIdFromFileSafe() {
        try {
            String id = getDeviceIdFromFile();
            return id == null ? "" : id.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSpDeviceId() {
        Context context = SdkCore.getContext();
        return context == null ? "" : loadDeviceId(context);
    }

    public static String getChannelFromManifest(Context context) {
        return ActivityUtils.getMetaData(context, "channelID");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsiFromDevice(Context context) {
        return SimUtils.getImsiValue(context);
    }

    public static String getDeviceBrandRaw(Context context) {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getInstallerPackage(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWifiMacValue(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiSsidRaw(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "manufacturer|model|release|sdk".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    public static String getDeviceParam() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDeviceExtra() {
        return Build.PRODUCT + "|" + Build.DEVICE + "|" + Build.HARDWARE;
    }

    public static String getDeviceTag() {
        return Build.TAGS == null ? "" : Build.TAGS;
    }

    /**
     * No advertising-id service here: the OAID is empty.
     */
    public static String getOaid() {
        return "";
    }
}
