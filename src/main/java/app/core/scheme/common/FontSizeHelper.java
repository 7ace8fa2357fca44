package app.core.scheme.common;

import android.content.Context;

import app.ad.inner.union.stats.UbcUtils;

/** The app's font size step (0 small, 1 standard, 2 large, 3 extra large), kept in the app's settings. */
public final class FontSizeHelper {
    public static final String PREFS = "app_font_settings";
    public static final String KEY_FONT_SIZE = "font_size_index";

    private FontSizeHelper() {
    }

    public static int getFontSizeIndex() {
        Context context = UbcUtils.getContext();
        if (context == null) {
            return 1;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_FONT_SIZE, 1);
    }
}
