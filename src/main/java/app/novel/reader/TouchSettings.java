/*
 * Static touch values: the app context's scaled touch slop, read once at class load, and
 * tapDelayMs of 55.
 */
package app.novel.reader;

import android.view.ViewConfiguration;

import app.ad.inner.union.stats.UbcUtils;

public abstract class TouchSettings {
    public static int touchSlop = ViewConfiguration.get(UbcUtils.getAppContext()).getScaledTouchSlop();
    public static long tapDelayMs = 55L;
}
