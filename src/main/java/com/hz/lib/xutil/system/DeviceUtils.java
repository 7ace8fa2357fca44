package com.hz.lib.xutil.system;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.hz.lib.xutil.XUtil;

import java.io.File;

/**
 * Device facts and a short vibration.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    @SuppressWarnings("deprecation")
    public static void vibratorShort() {
        Vibrator v = (Vibrator) XUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            v.vibrate(50);
        }
    }

    /**
     * A su binary in one of the usual places.
     */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) XUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Whether USB debugging is switched on.
     */
    public static boolean isOpenAdb() {
        return Settings.Global.getInt(XUtil.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }
}
