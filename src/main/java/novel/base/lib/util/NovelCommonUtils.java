package novel.base.lib.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

/** Small checks of the novel screens. */
public final class NovelCommonUtils {

    private static long lastClickTime;

    private NovelCommonUtils() {
    }

    /** Whether the screen draws under the status bar (translucent or full-screen layout). */
    public static boolean isImmersiveMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** The statistics source: "reader" inside the reader, else "novel". */
    public static String getUbcSource(boolean inReader) {
        return inReader ? "reader" : "novel";
    }

    /** True when the previous click was less than interval ms ago; a click that counts is remembered. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
