package com.hz.wzsdk.common.widget.guide.util;

import android.content.Context;

/**
 * dp to px.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
