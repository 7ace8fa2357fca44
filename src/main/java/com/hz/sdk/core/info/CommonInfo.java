package com.hz.sdk.core.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hz.sdk.core.utils.DeviceIdUtils;

/**
 * The Wi-Fi the device is on.
 */
public class CommonInfo {

    public static String getWifiBssid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String bssid = info == null ? null : info.getBSSID();
            return bssid == null ? "" : bssid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SSID without quotes ("" when unknown).
     */
    public static String getCleanWifiSsid(Context context) {
        String ssid = DeviceIdUtils.getWifiSsidRaw(context);
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }
}
