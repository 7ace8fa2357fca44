package novel.sdk.core.util.page.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

/** Starts a screen from a screen; a screen that is not there is logged, not thrown. */
public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static boolean startActivityWithFallback(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("ActivityStarter", "cannot start " + intent, e);
            return false;
        }
    }
}
