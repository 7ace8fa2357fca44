package novel.novel.sdk.ad.shelf.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Starts a screen from any context (a new task when the context is not a screen). */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("ActivityLauncher", "cannot start " + intent, e);
            return false;
        }
    }

    /** As startActivity(context, intent); the flag (the caller's open transition) is not read here. */
    public static boolean startActivity(Context context, Intent intent, boolean withAnim) {
        return startActivity(context, intent);
    }

    /** Starts a screen whose result comes back to the given screen with the request code; the flags are not read here. */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, boolean withAnim,
            boolean newTask) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("ActivityLauncher", "cannot start " + intent, e);
            return false;
        }
    }
}
