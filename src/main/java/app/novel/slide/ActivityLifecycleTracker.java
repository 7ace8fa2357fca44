/*
 * Follows every activity of the app through the framework's lifecycle callbacks and forwards each
 * callback to the registered listeners. It keeps weak references in creation order, so the top
 * activity is the newest one still tracked. A count of started activities tells when the app
 * enters the foreground or the background. getInstance registers the tracker only if AppContext
 * has an application at that moment. If it has none, the tracker is created but never registered,
 * and later calls do not retry because the instance already exists.
 */
package app.novel.slide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;

/**
 * Class to track ActivityLifeCycle and provide corresponding public interface type
 * 跟踪ActivityLifeCycle并提供相应的公共接口类型
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Oldest first, newest last. Weak references let destroyed activities be collected, so an
     * entry can yield null.
     */
    public LinkedList<WeakReference<Activity>> activityStack = new LinkedList<WeakReference<Activity>>();
    public static ActivityLifecycleTracker instance;
    /**
     * Activities between onStart and onStop; 0 to 1 means foreground, 1 to 0 means background.
     */
    public int startedCount;
    public boolean inForeground = false;
    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners during a callback
     * without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Singleton mode to obtain ActivityLifeCycle callback class
     * 单例模式，获取ActivityLifeCycle回调类
     */
    public static ActivityLifecycleTracker getInstance() {
        // The outer check skips the lock once created; the inner check ensures only one instance
        // is built and registered.
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                    if (AppContext.getApplication() != null) {
                        AppContext.getApplication().registerActivityLifecycleCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    public Activity getTopActivity() {
        // Returns null when the list is empty or when the newest entry's activity was already
        // collected.
        if (!activityStack.isEmpty()) {
            final WeakReference<Activity> weakReference = activityStack.getLast();
            if (weakReference != null) {
                return weakReference.get();
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.add(new WeakReference<Activity>(activity));
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityCreated(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int removeIndex = -1;
        if (!activityStack.isEmpty()) {
            // Scans from the newest end and removes only the first match. For example, with [A, B,
            // C], destroying B checks C, then B at index 1, leaving [A, C]. An untracked activity
            // leaves the list unchanged, but listeners are still notified.
            for (int i=activityStack.size()-1; i>=0; i--) {
                WeakReference<Activity> weakReference = activityStack.get(i);
                Activity tracked = weakReference.get();
                if (tracked != null && tracked == activity) {
                    removeIndex = i;
                    break;
                }
            }
        }
        if (removeIndex != -1) {
            activityStack.remove(removeIndex);
        }

        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Listeners get onActivityStarted before any onEnterForeground for the same activity.
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
        // When B opens over A, B starts (count 2) before A stops (count 1), so switching screens
        // never reaches 0; the count reaches 0 only when the last started activity stops.
        startedCount++;
        if (startedCount == 1) {
            inForeground = true;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityLifecycleListener listener : listeners) {
                    listener.onEnterForeground(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
        startedCount--;
        if (startedCount == 0) {
            inForeground = false;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityLifecycleListener listener : listeners) {
                    listener.onEnterBackground(activity);
                }
            }
        }
    }

}
