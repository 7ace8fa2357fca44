package com.hz.sdk.core.utils;

import android.content.Context;

/**
 * The corner radius for GlideUtils: dp as px.
 */
public class AdHolder {

    public static int roundedTransform(Context context, float dp) {
        return DensityUtils2.dp2px(context, dp);
    }
}
