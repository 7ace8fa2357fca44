package app.novel.detail.base.device.screen;

import android.content.res.Resources;

/** Screen size of the device. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
