/*
 * Stand-in for the AppLog analytics SDK (EventObserver): no analytics service; a listener of events.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface EventObserver {
    void onEvent(String category, String tag, String label, long value, long extValue, String extJson);
}
