/*
 * Posts a signed status report for one task, then passes the task id and status to every
 * StatusListener registered in DownloadManager2. A 200 reply with a positive price sends a reward
 * broadcast. No reply at all, when the status is "3", shows a toast. Listener notification runs
 * after the try block, so it happens whatever the request outcome.
 */
package app.common.task;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.download.DownloadManager2;
import app.download.DownloadManager2.StatusListener;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * 任务状态上报
 */
public class TaskReportTask implements Runnable {
    public final String taskId;
    public final String taskStatus;
    public final String type;

    public TaskReportTask(String taskId, String type, String taskStatus) {
        this.taskId = taskId;
        this.type = type;
        this.taskStatus = taskStatus;
    }

    public void run() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("task_id", taskId);
            map.put("type", type);
            map.put("status", taskStatus);
            // The passcode is SdkUtils.sign applied to the task id alone.
            map.put("passcode", SdkUtils.sign(taskId));
            // Four types (screenshot_task, screenshot_game_task, investment_task,
            // screenshot_cpl_task) go to pTaskReport. Every other type, including null, goes to
            // qTaskReport.
            JSONObject accessToken = SdkUtils.postForm(SdkUtils.getBaseUrl() + (
                    !"screenshot_task".equals(type) && !"screenshot_game_task".equals(type) && !"investment_task".equals(type) && !"screenshot_cpl_task".equals(type) ?
                    "/app/channel/qTaskReport" : "/app/channel/pTaskReport"), map);
            if (accessToken != null) {
                if (accessToken.getString("code").equals("200")) {
                    // If price is missing, toString() on it throws, and a non-numeric price makes
                    // parseDouble throw. The catch below handles both, and no broadcast is sent.
                    double price = Double.parseDouble(accessToken.opt("price").toString());
                    if(price > 0) {
                        Intent intent = new Intent("com.obrevel.screenshot.reward");
                        intent.putExtra("task_id", taskId);
                        // Price is passed on as a string, so 1.5 is sent as "1.5".
                        intent.putExtra("price", price+"");
                        ((AppEnvironment) SdkUtils.app).application.sendBroadcast(intent);
                    }
                }
            } else {
                // Only a missing response with status "3" shows the toast; other statuses stay
                // silent.
                if ("3".equals(taskStatus)) {
                    SdkUtils.toastOnMain("\u7f51\u7edc\u5f02\u5e38\uff0c\u5956\u52b1\u7a0d\u540e\u53d1\u653e");
                }
            }

        } catch (Exception ignored) {

        }

        DownloadManager2 instance = DownloadManager2.getInstance();
        String taskStatus = this.taskStatus;
        String taskId = this.taskId;
        Map<String, StatusListener> statusListeners = instance.statusListeners;
        for (Map.Entry<String, StatusListener> listener : statusListeners.entrySet()) {
            listener.getValue().onStatusChanged(taskId, taskStatus);
        }
    }
}
