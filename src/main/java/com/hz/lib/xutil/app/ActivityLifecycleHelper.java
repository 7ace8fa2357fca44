package com.hz.lib.xutil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the stack of live activities and hands lifecycle events to the tasks added by name.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface ActivityLifeCallback {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, ActivityLifeCallback> tasks = new LinkedHashMap<>();
    private int startedCount;

    public void addTask(String name, ActivityLifeCallback callback) {
        synchronized (tasks) {
            tasks.put(name, callback);
        }
    }

    public void removeTask(String name) {
        synchronized (tasks) {
            tasks.remove(name);
        }
    }

    private List<ActivityLifeCallback> callbacks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }

    public Activity getCurrentActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public boolean isActivityExist(Class<?> cls) {
        synchronized (activities) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRunningForeground() {
        return startedCount > 0;
    }

    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (activities) {
            if (activities.remove(activity)) {
                activities.add(activity);
            }
        }
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onDestroyed(activity);
        }
    }
}
