package com.alnenix.support;

import android.content.Context;
import android.os.CountDownTimer;

import com.telsaria.jtrw.bean.AppMonitorRecodeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Holds monitoring state and records. The callback comes from the caller and the recorder is
 * created here.
 */
public class MonitorController implements StorageCallback {
    public Context context;
    public ScreenShotMarker callback;
    public AdHolder recorder;
    public boolean monitoring = true;
    public Timer timer;
    public String currentPage;

    public int recordIndex;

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

    /**
     * Cancels both timers and clears the fields. Repeated calls skip whatever is already null.
     */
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
