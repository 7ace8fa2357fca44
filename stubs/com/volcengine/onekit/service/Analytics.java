/*
 * Stand-in for the Volcengine OneKit SDK's Analytics service (outside code, not served here): the
 * service type only; AppLogAnalytics implements it and forwards to the AppLog facade.
 */
package com.volcengine.onekit.service;

import android.os.Bundle;

import org.json.JSONObject;

public interface Analytics {

    void logEventBundle(String event, Bundle params);

    void logEventJson(String event, JSONObject params);
}
