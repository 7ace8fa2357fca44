package com.hz.sdk.core.utils;

import android.content.Context;

import com.hz.sdk.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and user fields of the device/stat requests (the same fields as the wz API's, see
 * ReaderSettings), and the device ids last collected.
 */
public class DeviceInfoCollector {

    public static volatile String did = "";
    public static volatile String androidId = "";
    public static volatile String oaid = "";

    /**
     * A new mutable map of the device fields.
     */
    public static Map<String, Object> collectDeviceInfo() {
        Map<String, Object> map = new HashMap<>(ReaderSettings.getDeviceInfo());
        Context context = SdkCore.getContext();
        did = String.valueOf(map.get("deviceId"));
        androidId = context == null ? "" : DeviceIdUtils.getAndroidId(context);
        oaid = DeviceIdUtils.getOaid();
        map.put("oaid", oaid);
        return map;
    }

    /**
     * A new mutable map of the app's and user's fields.
     */
    public static Map<String, Object> collectUserInfo() {
        return new HashMap<>(ReaderSettings.getUserInfo());
    }

    public static Map<String, Object> getDeviceInfo() {
        return collectDeviceInfo();
    }

    public static Map<String, Object> getUserInfo() {
        return collectUserInfo();
    }
}
