package app.novel.detail.core.bridge.web;

import android.app.Activity;
import android.content.Context;

/** Whether a page's screen can still take work: not finishing or gone. */
public final class PageStateChecker {

    private PageStateChecker() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
