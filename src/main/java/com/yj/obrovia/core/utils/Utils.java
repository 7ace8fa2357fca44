package com.yj.obrovia.core.utils;

import android.app.Application;
import android.content.Context;

import com.yj.obrovia.core.manager.ActivityStackManager;

/** The application the task SDK runs in. */
public class Utils {
    public static Application getApplication() {
        return ActivityStackManager.getApplication();
    }

    public static Context getAppContext() {
        return ActivityStackManager.getApplication();
    }
}
