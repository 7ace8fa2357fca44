package com.bytedance.bdtracker;

import android.os.Bundle;

import com.bytedance.applog.EventReporter;
import com.volcengine.onekit.service.Analytics;

import org.json.JSONObject;

/**
 * Adapts the onekit Analytics service to EventReporter; both methods forward event and params
 * unchanged.
 */
public class AppLogAnalytics implements Analytics {
    public void logEventBundle(String event, Bundle params) {
        EventReporter.reportBundleEvent(event, params);
    }

    public void logEventJson(String event, JSONObject params) {
        EventReporter.reportJsonEvent(event, params);
    }
}
