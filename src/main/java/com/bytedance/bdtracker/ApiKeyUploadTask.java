package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.AppLogInterface;
import com.bytedance.applog.listener.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the JSON body with the API key header, then reports the outcome on the main thread. A
 * failed context check reports code 0 and skips the request; any throwable reports code 1.
 */
public class ApiKeyUploadTask implements Runnable{
    /**
     * Uses the main looper, so callbacks run on the UI thread whatever thread runs this task.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public final String url;
    public final String apiKey;
    public final String body;
    public final AppLogInterface appLog;
    public final ResultCallback callback;
    public final Context context;

    public ApiKeyUploadTask(AppLogInterface appLog,String url,String apiKey,String body, ResultCallback callback,Context context){
        this.appLog = appLog;
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void run() {
        try {
            if (!app.util.DeviceUtil.isNetworkAvailable(this.context)){
                this.postFailure(0);
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            headers.put("X-APIKEY",this.apiKey);
            // The response is ignored; only a thrown exception counts as failure. getBytes uses
            // the default charset, UTF-8 on Android.
            this.appLog.getNetworkClient().post(this.url, this.body.getBytes(),headers);
            this.postSuccess();
        }catch (Throwable error){
            android.util.Log.e("AppLog", "upload", error);
            this.postFailure(1);
        }
    }

    private void notifyFailure(int codeError){
        // The callback is optional; without one the result is dropped.
        if (this.callback!=null){
            this.callback.onFailure(codeError);
        }
    }
    private void notifySuccess(){
        if (this.callback!=null){
            this.callback.onSuccess();
        }
    }
    /**
     * Can be called from any thread, because delivery is posted to the main thread.
     */
    public final void postFailure(final int codeError){
        MAIN_HANDLER.post(
                () -> ApiKeyUploadTask.this.notifyFailure(codeError)
        );
    }

    public final void postSuccess(){
        MAIN_HANDLER.post(
                () -> ApiKeyUploadTask.this.notifySuccess()
        );
    }
}
