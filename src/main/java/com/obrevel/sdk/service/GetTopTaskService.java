package com.obrevel.sdk.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Finds which app is in front, from the usage stats the user allowed the SDK to read.
 */
public class GetTopTaskService extends Service {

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
