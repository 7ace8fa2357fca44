/*
 * Static helpers that derive screen size, status bar height and dp-to-pixel values from the
 * application context's display metrics. Width and height return 0 without a context, and the
 * status bar fallback fills the shared displayMetrics field once for later calls to reuse.
 */
package app.ui.widget.setting.preference.display;

import android.content.Context;
import android.util.DisplayMetrics;

import app.ad.inner.union.stats.UbcUtils;

public abstract class ScreenUtils2 {
    public static DisplayMetrics displayMetrics;


    public static int getScreenWidth() {
        UbcUtils.getContext();
        Context context = UbcUtils.getContext();
        DisplayMetrics displayMetrics = context == null ? null : context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    public static int getScreenHeight() {
        UbcUtils.getContext();
        Context context = UbcUtils.getContext();
        DisplayMetrics displayMetrics = context == null ? null : context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = UbcUtils.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimen, so the lookup is
        // skipped and the fallback below is used.
        if (resourceId > 0) {
            try {
                result = UbcUtils.getContext().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
            }
        }
        if (result != 0) {
            return result;
        }
        // Fallback: 25dp
        Context context = UbcUtils.getContext();
        Context context2 = UbcUtils.getContext();
        if (displayMetrics == null) {
            context = context2 != null ? context2 : context;
            if (context != null) {
                displayMetrics = context.getResources().getDisplayMetrics();
            }
        }
        // Example: density 3.0 gives 75 px; with no metrics the result is 0.
        return (int) ((displayMetrics != null ? displayMetrics.density : 0.0f) * 25.0f);
    }

    public static int dipToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. density 2.75 and 10 dp
        // give 27.5 + 0.5 = 28.
        return (int) ((UbcUtils.getContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
}
