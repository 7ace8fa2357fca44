package app.novel.theme;

import android.graphics.drawable.Drawable;

import app.ad.inner.union.stats.UbcUtils;

/**
 * Colour lookups of the novel's views. The day and night colours are separate resources, which
 * the callers choose; this only resolves one.
 */
public final class ThemeColorUtils {
    private ThemeColorUtils() {
    }

    public static int getColor(int colorRes) {
        return UbcUtils.getAppContext().getResources().getColor(colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return UbcUtils.getAppContext().getResources().getDrawable(drawableRes);
    }
}
