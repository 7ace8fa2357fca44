/*
 * When run, posts a JSON payload with an API key header to a URL on the running thread. It then
 * reports success or a failure code to an optional ResultCallback, always on the main thread.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.AppLogInterface;
import com.bytedance.applog.listener.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class UploadTask implements Runnable {

    /**
     * A single handler shared by all tasks, bound to the main looper, so callbacks never run on
     * the thread that does the upload.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final AppLogInterface netClientFactory;
    public final String url;
    public final String apiKey;
    public final String payload;
    public final ResultCallback callback;
    public final Context context;

    public UploadTask(AppLogInterface netClientFactory, String url, String apiKey, String payload,
                      ResultCallback callback, Context context) {
        this.netClientFactory = netClientFactory;
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
        this.callback = callback;
        this.context = context;
    }

    /**
     * With a null callback, both notifications do nothing.
     */
    private void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void notifyFailure(int error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    public final void postSuccess() {
        handler.post(this::notifySuccess);
    }

    public final void postFailure(int error) {
        handler.post(() -> notifyFailure(error));
    }

    @Override
    public void run() {
        try {
            // error code 0: no network, 1: upload threw
            if (!app.util.DeviceUtil.isNetworkAvailable(context)) {
                postFailure(0);
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-APIKEY", apiKey);

            // The response from post is ignored, and success is reported whenever no exception is
            // thrown. getBytes uses the platform default charset.
            netClientFactory.getNetworkClient()
                    .post(url, payload.getBytes(), headers);

            postSuccess();
        } catch (Throwable t) {
            android.util.Log.e("AppLog", "upload", t);
            postFailure(1);
        }
    }
}
