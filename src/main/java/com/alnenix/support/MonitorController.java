/*
 * Holds the shared, publicly writable state of one app-monitoring session: the callback and an
 * AdHolder recorder set up in the constructor, the timers, the task, offline and total second
 * counters, the list of AppMonitorRecodeBean records and the sampling fields. stopTimers cancels
 * both timers and clears their references, so a second call does nothing.
 */
package com.alnenix.support;

import android.content.Context;
import android.os.CountDownTimer;

import com.telsaria.jtrw.bean.AppMonitorRecodeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MonitorController implements StorageCallback {
    public Context context;
    public ScreenShotMarker callback;
    public AdHolder recorder;
    /**
     * Starts true, so a new controller counts as monitoring until something sets it false.
     */
    public boolean monitoring = true;
    public Timer timer;
    public String currentPage;

    /** Seconds of the task still to run in the monitored app. */
    public int recordIndex;
    public String taskId;
    public String packageName;
    public long timeOut;
    public boolean tryRecode;
    /** Seconds counted toward the task, seconds the app was away, seconds since start. */
    public long taskTime;
    public long offlineTime;
    public long totalTime;

    public List<AppMonitorRecodeBean> recordList = new ArrayList<>();
    public CountDownTimer countDownTimer;

    public long lastSampleTime;
    public String lastEventName;
    public int sampleCount;
    public int sampleInterval;

    public MonitorController(ScreenShotMarker callback) {
        this.callback = callback;
        recorder = new AdHolder();
    }

    public void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
