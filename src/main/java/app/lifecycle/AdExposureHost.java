package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.novel.slide.ActivityLifecycleListener;
import app.novel.slide.ActivityLifecycleTracker;

/**
 * Puts the screen below a SlideBackActivity back in place when that activity goes away (its
 * content was moved while the pane slid), then stops listening.
 */
public class AdExposureHost implements ActivityLifecycleListener {
    public final SlideBackActivity activity;

    public AdExposureHost(SlideBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != activity) {
            return;
        }
        Activity back = activity.mBackActivityRef != null ? activity.mBackActivityRef.get() : null;
        activity.setContentTranslation(back, 0);
        ActivityLifecycleTracker.getInstance().listeners.remove(this);
    }

    @Override
    public void onEnterForeground(Activity a) {
    }

    @Override
    public void onEnterBackground(Activity a) {
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }
}
