package com.obrevel.sdk.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app2.sdk.core.env.SdkUtils;

/**
 * Watches the app of a task that asks the user to use it for a while: every second the app in
 * front is read from the usage stats the user allowed the SDK to read, and once the task's app was
 * in front for need_run_time seconds the task is reported done (status 3).
 */
public class GetTopTaskService extends Service {
    public String packageName;
    public String appName;
    public String taskId;
    public String taskType;
    public int needRunTime;
    public String request;
    /** Seconds the app has been seen in front so far. */
    public int ranSeconds;
    /** The app last seen coming to the front. */
    public String lastTop;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (packageName == null) {
                return;
            }
            // the app in front stays so until another one comes to the front
            String top = getTopPackageName(GetTopTaskService.this, 5000L);
            if (top != null) {
                lastTop = top;
            }
            if (packageName.equals(lastTop)) {
                ranSeconds++;
            }
            if (ranSeconds >= needRunTime) {
                SdkUtils.executeReport(taskId, taskType, "3");
                stopSelf();
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public static Intent createIntent(Context context, String packageName, String appName, String taskId,
                                      String taskType, int needRunTime, String request) {
        Intent intent = new Intent(context, GetTopTaskService.class);
        intent.putExtra("package_name", packageName);
        intent.putExtra("app_name", appName);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_type", taskType);
        intent.putExtra("need_run_time", needRunTime);
        intent.putExtra("request", request);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handler.removeCallbacks(tick);
            packageName = intent.getStringExtra("package_name");
            appName = intent.getStringExtra("app_name");
            taskId = intent.getStringExtra("task_id");
            taskType = intent.getStringExtra("task_type");
            needRunTime = intent.getIntExtra("need_run_time", 0);
            request = intent.getStringExtra("request");
            ranSeconds = 0;
            lastTop = null;
            handler.postDelayed(tick, 1000L);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    /**
     * The package of the last activity moved to the foreground within the last windowMillis, or
     * null when there is none or usage access is missing.
     */
    public static String getTopPackageName(Context context, long windowMillis) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - windowMillis, now);
        if (events == null) {
            return null;
        }
        String top = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
