package com.talbenia.kankanzhuan.manager.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.net.HttpClient;

/**
 * Sends the SDK's own tracking points and error texts to the news-reward server.
 */
public class HttpCreatManager {

    private static HttpCreatManager instance;

    private final Context context;

    private HttpCreatManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized HttpCreatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpCreatManager(context);
        }
        return instance;
    }

    public void AppTrack(int trackId, String value) {
        JSONObject json = HttpClient.getInstance().getJsonDefault();
        json.put("trackId", trackId);
        json.put("value", value);
        HttpClient.getInstance().sendHttp("/sdk/v1/appTrack", json, null);
    }

    public void AppError(String error) {
        JSONObject json = HttpClient.getInstance().getJsonDefault();
        json.put("error", error);
        HttpClient.getInstance().sendHttp("/sdk/v1/appError", json, null);
    }
}
