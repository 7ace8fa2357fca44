/*
 * Builds a signed report request for one task key and sends it through the shared HTTP client,
 * with a RetryTaskObserver bound to this runnable so that a failure can schedule a delayed resend.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api.ApiServices;

import java.util.HashMap;
import java.util.Map;

class TaskReportRunnable implements Runnable {
    final TimedRedPacketManager manager;
    final String taskKey;

    TaskReportRunnable(TimedRedPacketManager object, String str) {
        this.manager = object;
        this.taskKey = str;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        // The num parameter is sent as 0 on every report; only taskKey changes between calls.
        map.put("num", 0);
        map.put("taskKey", this.taskKey);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).reportTask(HttpParamsUtils.buildSignedParams(map)), new RetryTaskObserver(this));
    }
}
