package com.bytedance.bdtracker;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.volcengine.onekit.service.Analytics;

import org.json.JSONObject;

/**
 * Adapts the onekit Analytics service to AppLog; both methods forward event and params
 * unchanged.
 */
public class AppLogAnalytics implements Analytics {
    public void logEventBundle(String event, Bundle params) {
        AppLog.trackEventBundle(event, params);
    }

    public void logEventJson(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }
}
