package com.talbenia.kankanzhuan.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.core.sdk.util.common.AppInfo;
import kankan.sdk.core.common.storage.SpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the news-reward server. The base address is the system property
 * "kankanzhuan.api.base" (this machine by default); a path is appended to it.
 */
public class HttpClient {

    public static final String BASE_URL_PROPERTY = "kankanzhuan.api.base";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(KanNewsSDK.TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(KanNewsSDK.TIME_OUT, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:18808");
    }

    /**
     * The fields every request carries: the account the SDK is logged in with and this device.
     */
    public JSONObject getJsonDefault() {
        JSONObject json = new JSONObject();
        json.put("appKey", KanNewsSDK.getAppKey());
        json.put("userId", KanNewsSDK.getUserId());
        json.put("devId", AppInfo.getDeviceUuid());
        json.put("pkg", AppInfo.getPackageName());
        json.put("sdkVersion", KanNewsSDK.SDK_VERSION);
        return json;
    }

    public void sendHttp(String path, JSONObject json, final NetCallback callback) {
        String url = path.startsWith("http") ? path : getBaseUrl() + path;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, json == null ? "{}" : json.toJSONString()));
        String token = SpUtils.getString(KanNewsSDK.app.getString(R.string.str_preference_token), "");
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.failed(-1, "网络错误，请重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.success(body);
                } else {
                    callback.failed(response.code(), response.message());
                }
            }
        });
    }
}
