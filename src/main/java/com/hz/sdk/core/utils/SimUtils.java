package com.hz.sdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM facts; each is empty when the phone cannot tell or may not be asked.
 */
public class SimUtils {

    private static TelephonyManager tm(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsiValue(Context context) {
        try {
            TelephonyManager tm = tm(context);
            String v = tm == null ? null : tm.getSubscriberId();
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager tm = tm(context);
            String v = tm == null ? null : tm.getSimSerialNumber();
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = tm(context);
        String v = tm == null ? null : tm.getSimOperatorName();
        return v == null ? "" : v;
    }

    public static int getSimStateValue(Context context) {
        TelephonyManager tm = tm(context);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }
}
