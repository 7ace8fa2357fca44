package com.hz.sdk.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The live activities (fed by the ad SDK's lifecycle callbacks) and the current one.
 */
public class ActivityTracker {

    /**
     * A weak hold on the top activity.
     */
    public static class Holder {
        private final WeakReference<Activity> ref;

        Holder(Activity activity) {
            ref = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return ref.get();
        }
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> current;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static Holder getTopHolder() {
        return new Holder(INSTANCE.getTopActivity());
    }

    public synchronized void onCreated(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void onDestroyed(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    public synchronized void setCurrent(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized Activity getCurrentActivity() {
        Activity a = current == null ? null : current.get();
        return a != null ? a : getTopActivity();
    }

    /**
     * The last created activity still alive.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return current == null ? null : current.get();
    }

    /**
     * The live activities, newest first.
     */
    public synchronized List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }
}
