package app.novel.slide;

import android.app.Activity;
import android.app.Application;

/** A listener of ActivityLifecycleTracker: the screens' lifecycle and the app's going to and from the background. */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onEnterForeground(Activity activity);

    void onEnterBackground(Activity activity);
}
