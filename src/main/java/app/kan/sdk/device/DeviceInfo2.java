/*
 * Static helpers that read device identity from Android Build constants and the telephony service
 * and return it as strings for reporting. getDeviceSummary joins brand, device, model and release
 * with single spaces, and getImei never returns null.
 */
package app.kan.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo2 {

    // 获取制造商信息
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    // 获取主板信息
    public static String getBoard() {
        return Build.BOARD;
    }

    // 获取设备摘要信息
    public static String getDeviceSummary() {
        // getReleaseVersion reads the same Build.VERSION.RELEASE value as getOsVersion, so the
        // summary ends with the OS release.
        return getBrand() + " " + getDevice() + " " + getModel() + " " + getReleaseVersion();
    }

    // 获取Android Release版本
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 获取品牌信息
    public static String getBrand() {
        return Build.BRAND;
    }

    // 获取Android系统Release版本
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // Starting empty means a missing service or any thrown exception below still ends in an
        // empty string.
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and later read getImei; older releases fall back to getDeviceId.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The telephony calls can return null, which becomes an empty string for callers.
        if (imei == null) {
            imei = "";
        }

        return imei;
    }

    // 获取设备型号
    public static String getModel() {
        return Build.MODEL;
    }

    // 获取终端设备代号
    public static String getDevice() {
        return Build.DEVICE;
    }
}
