package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.hz.sdk.core.SdkCore;

/**
 * Battery facts from the sticky battery broadcast; -1 when unknown.
 */
public class BatteryUtils2 {

    private static Intent battery(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    private static int extra(Context context, String name) {
        Intent intent = battery(context);
        return intent == null ? -1 : intent.getIntExtra(name, -1);
    }

    public static int getBatteryHealth(Context context) {
        return extra(context, BatteryManager.EXTRA_HEALTH);
    }

    public static int getBatteryStatusValue(Context context) {
        return extra(context, BatteryManager.EXTRA_STATUS);
    }

    public static int getBatteryTemperatureValue(Context context) {
        return extra(context, BatteryManager.EXTRA_TEMPERATURE);
    }

    public static float getBatteryScale() {
        return extra(SdkCore.getContext(), BatteryManager.EXTRA_SCALE);
    }

    /**
     * The battery level in percent.
     */
    public static int getSignalLevelValue(Context context) {
        Intent intent = battery(context);
        if (intent == null) {
            return -1;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
