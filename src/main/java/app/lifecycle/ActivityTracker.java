package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录所有activity，并把生命周期回调分发给监听者
 *
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once by getInstance.
     */
    public static ActivityTracker instance;

    /**
     * Ordered by creation with the newest last. Weak references keep the list from holding
     * destroyed activities alive.
     */
    public LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    public int startedCount;

    /**
     * Copy-on-write lets a listener add or remove listeners during dispatch without breaking the
     * loop.
     */
    public CopyOnWriteArrayList<ActivityListener> listeners;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    // 构造了一个activitytracker，调用了application的registerActivityLifecycleCallbacks()方法，注册自己为生命周期回调
                    instance = new ActivityTracker();
                    // Registration happens inside the lock, so the tracker subscribes to the
                    // application only once.
                    app.context.AppContext.getApplication()
                            .registerActivityLifecycleCallbacks(instance);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when the newest reference has been cleared.
     */
    public Activity getTopActivity() {
        if (!activities.isEmpty()) {
            WeakReference<Activity> wr = activities.getLast();
            if (wr != null) {
                return wr.get();
            }
        }
        return null;
    }

    public boolean inForeground = false;

    public ActivityTracker() {
        listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    // 在实现类ActivityTracker的onActivityCreated方法中，对于活动不断的写入活动列表，越新的活动的引用越在后面
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<Activity>(activity));
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    // 实现类ActivityTracker的onActivityDestroyed方法中，遍历活动列表，销毁的活动要删除
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!activities.isEmpty()) {
            int foundIndex = -1;
            // Searches from the newest end and removes only the first match. Cleared references
            // are skipped, not removed.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity item = activities.get(i).get();
                if (item != null && item == activity) {
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex != -1) {
                activities.remove(foundIndex);
            }
        }
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
        // Counts activities that are started but not yet stopped. A change from 0 to 1 means
        // foreground and a change from 1 to 0 means background. Listeners get the per-activity
        // callback before the app-level one.
        startedCount++;

        if (startedCount == 1) {
            // app is in foreground
            inForeground = true;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityListener listener : listeners) {
                    listener.onAppForeground(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }

        // When one activity replaces another, the new one starts before the old one stops, so the
        // count stays above zero and no background event fires.
        startedCount--;

        if (startedCount == 0) {
            // app is in background
            inForeground = false;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityListener listener : listeners) {
                    listener.onAppBackground(activity);
                }
            }
        }

    }
}
