package com.alnenix.support;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.telsaria.jtrw.bean.AppMonitorRecodeBean;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;

import org.json.JSONObject;

import java.util.TimerTask;

/**
 * One second of a monitored task. The second counts toward the task when no app is watched (a
 * plain countdown) or when the watched app is in front; then the countdown goes down by one and
 * the float window shows it. At zero the window switches to "return to app" and the ticking
 * stops. With tryRecode the state is kept, so a service bound again within a minute resumes it.
 */
public class AppUsageCheckTask extends TimerTask {

    public final MonitorController controller;
    private AppMonitorRecodeBean currentStretch;
    private String lastForeground;

    public AppUsageCheckTask(MonitorController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.monitoring || controller.recordIndex <= 0) {
            return;
        }
        controller.totalTime++;
        boolean counts = !AppUtils2.isValidValue(controller.packageName)
                || controller.packageName.equals(foregroundPackage(controller.context));
        if (counts) {
            controller.taskTime++;
            controller.recordIndex--;
            recordStretch();
        } else {
            controller.offlineTime++;
            currentStretch = null;
        }
        if (controller.tryRecode && AppUtils2.isValidValue(controller.taskId)) {
            try {
                JSONObject record = new JSONObject();
                record.put("taskId", controller.taskId);
                record.put("addTime", System.currentTimeMillis());
                record.put("taskTime", controller.recordIndex);
                record.put("totalTime", controller.totalTime);
                SharedPrefsUtil.putString(controller.context, "mzq_task_try_recode", record.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMonitorService service = controller.callback instanceof AppMonitorService ? (AppMonitorService) controller.callback : null;
        if (controller.recordIndex <= 0) {
            controller.monitoring = false;
            if (service != null) {
                service.postRefresh();
            }
            cancel();
        } else if (service != null) {
            service.postUpdateCountdown(controller.recordIndex);
        }
    }

    private void recordStretch() {
        if (!AppUtils2.isValidValue(controller.packageName)) {
            return;
        }
        if (currentStretch == null) {
            currentStretch = new AppMonitorRecodeBean();
            currentStretch.packageName = controller.packageName;
            currentStretch.openAppTime = System.currentTimeMillis();
            controller.recordList.add(currentStretch);
        }
        currentStretch.runTime++;
    }

    /** The package of the last activity moved to the front and still there, or null. */
    private String foregroundPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60000L, now);
        String last = lastForeground;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                last = event.getPackageName();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                    && event.getPackageName() != null && event.getPackageName().equals(last)) {
                last = null;
            }
        }
        lastForeground = last;
        return last;
    }
}
