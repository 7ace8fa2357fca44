package com.yj.obrovia.utils;

import android.content.res.Resources;

/** The screen's width in pixels. */
public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
