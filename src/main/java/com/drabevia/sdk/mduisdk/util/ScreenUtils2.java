package com.drabevia.sdk.mduisdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * Device facts the easy-earn server asks for: device token (the device id the host registered),
 * IMEI (none is read: empty), OAID (the host's), vendor.
 */
public class ScreenUtils2 {

    @SuppressLint("HardwareIds")
    public static String getDeviceToken(Context context) {
        String id = AppConfigStore.getInstance(context).getString("deviceId");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getOaid(Context context) {
        return AppConfigStore.getInstance(context).getString("oaid");
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device has not registered with the SDK's server (no cuid): its task pages refuse it. */
    public static boolean isRestricted(Context context) {
        return TextUtils.isEmpty(AppConfigStore.getInstance(context).getString("cuid"));
    }
}
