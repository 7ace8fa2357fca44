/*
 * Reads device IMEI and MEID values and returns nothing useful unless READ_PHONE_STATE is granted.
 * getImeiMap picks a strategy by API level: the single device id below 5.0; system properties plus
 * getDeviceId(slot) for 5.0 to 6.x; a reflected getImei(int) for 7.x and 8.x; and
 * TelephonyManager.getImei/getMeid from 9 on. Results are keyed "imei1", "imei2" and "meid".
 * getImei prefers getDeviceId and falls back to the map's slot values, while getImei1 and getImei2
 * each read a single key. Every helper rechecks the permission itself.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 *      获取IMEI号工具
 */
public class ImeiUtils {





    public static String getImei1(Context context){
        Map<String, String> map = getImeiMap(context);
        // The key can be present with a null value (the 7.x branch stores nulls), so this can
        // return null as well as "".
        if (map.containsKey("imei1")) {
           return map.get("imei1");
        }
        return "";
    }

    public static String getImei(Context context){

        // A denied permission gives null here. getImei1 and getImei2 give "" in that case, because
        // the map comes back empty.
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            return null;
        }
        // A non-empty device id wins. Null or empty moves on to the per-slot map.
        String deviceId = getDeviceId(context);
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }

        Map<String, String> map = getImeiMap(context);
        if (map.containsKey("imei1")) {
            String imei_1 = map.get("imei1");
            if(!TextUtils.isEmpty(imei_1)){
                return imei_1;
            }
        }
        if (map.containsKey("imei2")) {
            String imei_2 = map.get("imei2");
            if(!TextUtils.isEmpty(imei_2)){
                return imei_2;
            }
        }
        // Reached when the permission is granted but no source yields a non-empty value.
        return "";
    }



    /**
     * Get the imei according to the index
     *
     * @param index SIM卡所在卡槽的索引，一般为0和1
     * @return 某个卡槽的imei号
     */
    private static String getImeiByIndex(int index,Context context) {
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            return null;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The method is looked up reflectively at run time. A missing method, an invocation
            // failure or a null manager all land in the catch and give null.
            Method getImei = TelephonyManager.class.getMethod("getImei", int.class);
            getImei.setAccessible(true);
            return (String) getImei.invoke(manager, index);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Get the imei number map
     *
     * @return imei map<br>
     * The keys are "imei1", "imei2" and "meid", depending on what the device provides
     */
    public static Map<String, String> getImeiMap(Context context) {
        Map<String, String> imeiMap = new HashMap<>();
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            return imeiMap;
        }
        int apiLevel = Build.VERSION.SDK_INT;
        // Each API range uses its own reader. Below 5.0 only the single device id is stored, under
        // "imei1".
        if (apiLevel < Build.VERSION_CODES.LOLLIPOP) {
            //< 5.0
            imeiMap.put("imei1", getDeviceId(context));
            return imeiMap;
        } else if (apiLevel < Build.VERSION_CODES.N) {
            // >= 5.0 < 7.0
            Map<String, String> legacyMap = getImeiMapLegacy(context);
            // A null from the legacy reader, which covers any failure or a denied permission, is
            // replaced by the empty map.
            return legacyMap != null ? legacyMap : imeiMap;
        } else if (apiLevel < Build.VERSION_CODES.P) {
            // >= 7.0 < 9
            String imeiOne = getImeiByIndex(0,context);
            String imeiTwo = getImeiByIndex(1,context);

            // Both keys are stored even when the reflective call returned null.
            imeiMap.put("imei1", imeiOne);
            imeiMap.put("imei2", imeiTwo);
        } else {
            // >= 9
            imeiMap = getImeiMapApi26(context);
        }



        return imeiMap;
    }



    public static String getImei2(Context context) {

        Map<String, String> map = getImeiMap(context);
        if (map.containsKey("imei2")) {
            return map.get("imei2");
        }
        return "";
    }



    /**
     * Get DeviceId
     *
     * @param context context
     * @return DeviceId from TelephonyManager, or null if it cannot be read
     */
    @SuppressLint("MissingPermission")
    private static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Any exception from the telephony call is printed, and null is returned.
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Get the imei numbers from the system properties, falling back to TelephonyManager
     *
     * @param context context
     * @return imei map<br>
     * 1.Obtain the imeiOne number and imeiTwo number by get("ril.gsm.imei") on some phones;<br>
     * 2.Obtain the meid by get("ril.cdma.meid");<br>
     * 3.Obtain the missing imei numbers by the "getDeviceId(int)" of TelephonyManager;<br>
     * 4.Return null if anything fails.<br>
     */
    @TargetApi(23)
    @SuppressLint("MissingPermission")
    private static Map getImeiMapLegacy(Context context) {
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            return null;
        }
        Map imeiMap = new HashMap();


        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class, String.class);
            // Get the imeis from the system properties by key "ril.gsm.imei"
            String imeiKeyName = "ril.gsm.imei";
            // The two-argument SystemProperties.get returns the supplied "" when the property is
            // unset.
            String imeiValueStr = (String) method.invoke(null, imeiKeyName, "");

            // Get the meid by the key("ril.cdma.meid") from system properties
            String meidKeyName = "ril.cdma.meid";
            String meidValueStr = (String) method.invoke(null, meidKeyName, "");
            // The meid entry is stored even when the property is empty.
            imeiMap.put("meid", meidValueStr);



            if (!TextUtils.isEmpty(imeiValueStr)) {
                // A comma-separated value such as "A,B" gives imei1 A and imei2 B. A single value
                // "A" gives imei1 A, with imei2 taken from slot 1 of TelephonyManager.
                String[] splitArr = imeiValueStr.split(",");
                if (splitArr != null && splitArr.length > 0) {
                    imeiMap.put("imei1", splitArr[0]);
                    if (splitArr.length > 1) {
                        imeiMap.put("imei2", splitArr[1]);
                    } else {
                        // getDeviceId(int) exists from API 23. Where it is missing, or the manager
                        // is null, the error is caught below and the whole map becomes null.
                        imeiMap.put("imei2", manager.getDeviceId(1));
                    }
                } else {
                    imeiMap.put("imei1", manager.getDeviceId(0));
                    imeiMap.put("imei2", manager.getDeviceId(1));
                }
            } else {
                imeiMap.put("imei1", manager.getDeviceId(0));
                imeiMap.put("imei2", manager.getDeviceId(1));
            }


            return imeiMap;
        } catch (Throwable t) {
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private static Map<String, String> getImeiMapApi26(Context context) {
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            return null;
        }

        Map<String, String> result = new HashMap<>();
        if (Build.VERSION.SDK_INT < 26) {
            return result;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Each slot is added only when its value is non-null, so an absent key means that
                // slot gave no value.
                String imeiOne = telephonyManager.getImei(0);
                if (imeiOne != null) {
                    result.put("imei1", imeiOne);
                }

                String imeiTwo = telephonyManager.getImei(1);
                if (imeiTwo != null) {
                    result.put("imei2", imeiTwo);
                }


                // Only the MEID of slot 0 is read.
                String meid = telephonyManager.getMeid(0);
                if (meid != null) {
                    result.put("meid", meid);
                }
            }
        } catch (Throwable ignored) {

        }

        return result;
    }



}
