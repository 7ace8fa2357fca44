package com.yj.obrovia.core.utils;

import android.widget.Toast;

import com.yj.obrovia.core.manager.ActivityStackManager;

import org.json.JSONObject;

import app.obrovia.core.net.http.callback.ApiResponse;

/**
 * Checks a task-server answer: the body is a JSON object whose "code" is 200; otherwise its "msg" is shown
 * as a toast and the answer counts as refused.
 */
public class NetVerifyUtils {

    public static boolean isSuccess(ApiResponse<?, ?> response) {
        return check(response, 200);
    }

    /** Uploads answer with code 0 (or 200) and the stored file's path in data. */
    public static boolean isImgSuccess(ApiResponse<?, ?> response) {
        return check(response, 0, 200);
    }

    private static boolean check(ApiResponse<?, ?> response, int ok) {
        return check(response, ok, ok);
    }

    private static boolean check(ApiResponse<?, ?> response, int ok, int alt) {
        if (response == null || response.body() == null) return false;
        try {
            JSONObject o = new JSONObject(response.body());
            int code = o.optInt("code", -1);
            if (code == ok || code == alt) return true;
            String msg = o.optString("msg", "");
            if (!msg.isEmpty() && ActivityStackManager.getApplication() != null) {
                Toast.makeText(ActivityStackManager.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** The string {@code key} of the answer's "data" object. */
    public static String getDataString(String body, String key) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            return data == null ? "" : data.optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
