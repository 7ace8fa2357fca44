package com.yj.obrovia.utils;

import androidx.core.content.ContextCompat;

import com.yj.obrovia.core.utils.Utils;

/** Resource values of the host app. */
public class ResUtils {
    public static int getColor(int id) {
        return ContextCompat.getColor(Utils.getAppContext(), id);
    }
}
