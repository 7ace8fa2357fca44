package com.alnenix.support;

import android.app.ActivityManager;
import android.content.Context;

/**
 * After a tap on the float window moved this app's task to the front: checks again shortly after
 * and moves it once more when the system had not brought it up.
 */
public class TaskFrontRunner implements Runnable {

    public final TaskFloatWindow floatWindow;
    public final Context context;
    public final ActivityManager activityManager;
    public final ActivityManager.RunningTaskInfo task;

    public TaskFrontRunner(TaskFloatWindow floatWindow, Context context, ActivityManager activityManager,
                           ActivityManager.RunningTaskInfo task) {
        this.floatWindow = floatWindow;
        this.context = context;
        this.activityManager = activityManager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            return;
        }
        if (!TaskFloatWindow.isAppInForeground(floatWindow, context)) {
            activityManager.moveTaskToFront(task.id, 0);
        }
    }
}
