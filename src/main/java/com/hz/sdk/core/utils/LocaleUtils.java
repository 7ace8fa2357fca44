package com.hz.sdk.core.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The locale the device shows.
 */
public class LocaleUtils {

    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
