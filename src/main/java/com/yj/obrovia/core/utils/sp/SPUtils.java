package com.yj.obrovia.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.obrovia.core.utils.Utils;

/** The task SDK's preferences ("obrovia_sp"). */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getAppContext().getSharedPreferences("obrovia_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }
}
