package com.baidu.searchbox.reader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.reader.ReaderManager;

/**
 * The reader's service: requests that ReaderManager sends it by action. ENABLE_AUTO_SWITCH
 * (extra "enable") turns the automatic mode switch of the scroll reader on or off.
 */
public class ReaderService extends Service {

    public static final String ACTION_ENABLE_AUTO_SWITCH = "com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ENABLE_AUTO_SWITCH.equals(intent.getAction())) {
            ReaderManager.autoSwitchEnabled = intent.getBooleanExtra("enable", ReaderManager.autoSwitchEnabled);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
