package base.app.activity.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.novel.slide.ActivityLifecycleTracker;

/**
 * The novel's open screens, as ActivityLifecycleTracker records them (newest last): the top one,
 * and finishing them all.
 */
public final class ActivityStack {
    private ActivityStack() {
    }

    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance().getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Finishes every open screen, the newest first. */
    public static void finishAll() {
        List<WeakReference<Activity>> stack =
                new ArrayList<>(ActivityLifecycleTracker.getInstance().activityStack);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void clearStack() {
        finishAll();
    }
}
