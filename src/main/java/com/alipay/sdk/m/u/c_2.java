/*
 * Gathers device details. The MAC address is read once when the object is built, falls back to
 * DEFAULT_MAC, and is cached in the lazily created sharedInstance. Static helpers return the
 * locale, the network type and a device-id prefix built from that instance. getDeviceId joins two
 * 15-character parts with "|"; both parts come from getters that here return fixed zeros.
 */
package com.alipay.sdk.m.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.w.b_2;

/**
 * <p>
 * 获取设备信息
 */
public class c_2 {

    /**
     * 默认的 MAC 地址
     */
    public static final String DEFAULT_MAC = "00:00:00:00:00:00";

    public static c_2 sharedInstance = null;

    /**
     * MAC 地址
     */
    public String macAddress;

    /**
     * 构造方法
     */
    public c_2(Context context) {
        // The finally block applies the DEFAULT_MAC fallback whether the lookup returned empty or
        // threw, so macAddress is never left empty.
        try {
            macAddress = b_2.WLftJXąWLftJXਘą(null, context).getMacAddress();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
        } catch (Exception e) {
            gVZhzu103gVZhzuecdu103.WLftJXąWLftJXਘą(e);
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
        }
    }

    public static c_2 getInstance(Context context) {
        // The context from the first call builds the instance, and the contexts passed on later
        // calls are ignored.
        if (sharedInstance == null) {
            sharedInstance = new c_2(context);
        }
        return sharedInstance;
    }

    /**
     * 获取当前设备的 locale
     */
    public static String getLocale(Context context) {
        String locale = "";
        if (context == null) {
            return locale;
        }
        try {
            // Any failure here, including a null locale, leaves the empty string.
            locale = context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
        }
        return locale;
    }

    /**
     * 设备Id的前 8 位
     */
    public static String getDeviceIdPrefix(Context context) {
        c_2 instance = getInstance(context);
        String deviceId = instance.getDeviceId();
        // getDeviceId here gives "000000000000000|000000000000000", 31 characters long, so the
        // prefix is "00000000". substring would throw on a string shorter than 8 characters.
        deviceId = deviceId.substring(0, 8);
        return deviceId;
    }

    /**
     * 获取当前网络类型
     */
    public static g getNetworkType(Context context) {
        try {
            NetworkInfo activeNetInfo;

            activeNetInfo = b_2.QkW1eKĀQkW1eKՍĀ(null, context);
            // Mobile networks map their subtype through g.a and Wi-Fi maps to g.WIFI. No active
            // network, any other type, or an exception gives g.NONE.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return g.a(activeNetInfo.getSubtype());
            } else if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return g.WIFI;
            }

            return g.NONE;
        } catch (Exception e) {
            return g.NONE;
        }
    }

    /**
     * 获取设备ID(meid/imei)
     */
    public String getDeviceId() {
        // The format is "<first>|<imei>", and an empty imei is replaced by fifteen zeros.
        String deviceId = gVZhzăgVZhzໍă() + "|";
        String imei = getImei();
        if (TextUtils.isEmpty(imei)) {
            deviceId += "000000000000000";
        } else {
            deviceId += imei;
        }
        return deviceId;
    }

    /**
     * 获取 MAC 地址
     */
    public String getMacAddress() {
        return macAddress;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String gVZhzăgVZhzໍă() {
        return "000000000000000";
    }
}
