package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Entry of the easy-earn task SDK (com.drabevia.sdk.mduisdk), as LaborQuickProcessor calls it:
 * getInstance gives the instance; init registers the device with the SDK's server (cid, user,
 * key, device id and the host's device data), keeps the addresses of the device's pages the server
 * answers (by position) and reports through the callback; openTaskList opens the task list (type 1)
 * and openH5TaskPage the H5 task page (type 9) in the SDK's task page; setTitle sets the pages' title.
 * The server's address is the system property "mduisdk.api.base" (this machine by default).
 */
public class MduiSdk {

    public static final String BASE_URL_PROPERTY = "mduisdk.api.base";
    public static final String PREFS = "mdtec_sdk_config";

    private static MduiSdk instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String title = "";
    private com.drabevia.sdk.mduisdk.task.TaskActionListener taskActionListener;

    private MduiSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MduiSdk getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MduiSdk(context);
        }
        return instance;
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:18811");
    }

    /**
     * Registers the device. The server's answer carries the device's cuid, kept with cid and
     * key for the pages; success is reported on the main thread with the whole answer.
     */
    public void init(Context ctx, final String cid, final String userId, final String key,
                               final String deviceId, final String deviceData, final InitCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("cid", cid);
                    body.put("userId", userId);
                    body.put("key", key);
                    body.put("deviceId", deviceId);
                    body.put("deviceData", deviceData);
                    final String answer = post(baseUrl() + "/api/ads/appinit", body.toString());
                    JSONObject json = new JSONObject(answer);
                    if (json.optInt("code", -1) != 0) {
                        fail(callback, json.optString("msg", "init failed"));
                        return;
                    }
                    SharedPreferences.Editor editor = prefs().edit().putString("cid", cid)
                            .putString("cuid", json.optJSONObject("data").optString("cuid"))
                            .putString("userId", userId).putString("deviceId", deviceId);
                    JSONObject pages = json.optJSONObject("data").optJSONObject("pages");
                    if (pages != null) {
                        for (java.util.Iterator<String> it = pages.keys(); it.hasNext(); ) {
                            String position = it.next();
                            editor.putString(PrefKeys.AD_POS_KEY_PREFIX + position, pages.optString(position));
                        }
                    }
                    editor.apply();
                    // the server's switch: request parameters in plain text (else encrypted)
                    PrefsStore.plainParamsEnabled = json.optJSONObject("data").optInt("plain_params") == 1;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(answer);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(callback, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /** Opens the task list of the given type (its page position). */
    public void openTaskList(Activity activity, int type) {
        TaskPageActivity.start(activity, type, title);
    }

    /** Opens the H5 (news) task page of the given type (its page position). */
    public void openH5TaskPage(Activity activity, int type) {
        TaskPageActivity.start(activity, type, title);
    }

    /** The host's listener of task results (a page's link checked); none is set by this host. */
    public com.drabevia.sdk.mduisdk.task.TaskActionListener getTaskActionListener() {
        return taskActionListener;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void fail(final InitCallback callback, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

    private static String post(String url, String json) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while (in != null && (n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
