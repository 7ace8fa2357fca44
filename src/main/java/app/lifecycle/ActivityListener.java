package app.lifecycle;

import android.app.Activity;
import android.app.Application;

/**
 * Hears what ActivityTracker hands on: each activity's lifecycle, and the app coming to the
 * foreground (its first started activity) or going to the background (its last stopped one).
 */
public interface ActivityListener extends Application.ActivityLifecycleCallbacks {
    void onAppForeground(Activity activity);

    void onAppBackground(Activity activity);
}
