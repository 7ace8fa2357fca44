package com.hz.lib.xutil.common;

import android.os.SystemClock;

/**
 * Tells a second click within a short time from a real one.
 */
public final class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500;
    private static long sLastClickTime;
    private static int sLastViewId;

    private ClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(long interval) {
        return isFastDoubleClick(-1, interval);
    }

    public static synchronized boolean isFastDoubleClick(android.view.View view) {
        return isFastDoubleClick(view == null ? -1 : view.getId(), DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        return isFastDoubleClick(viewId, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(android.view.View view, long interval) {
        return isFastDoubleClick(view == null ? -1 : view.getId(), interval);
    }

    /**
     * True when the same view (or any, for -1) was clicked less than interval ms ago.
     */
    public static synchronized boolean isFastDoubleClick(int viewId, long interval) {
        long now = SystemClock.elapsedRealtime();
        long diff = now - sLastClickTime;
        if (sLastViewId == viewId && sLastClickTime > 0 && diff >= 0 && diff < interval) {
            return true;
        }
        sLastClickTime = now;
        sLastViewId = viewId;
        return false;
    }
}
