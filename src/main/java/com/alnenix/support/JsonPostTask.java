package com.alnenix.support;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a JSON body to the task server. An answer with code 200 goes to onStart with the whole
 * body; another code to onFinish with its msg; a failed exchange to onError.
 */
public class JsonPostTask implements Runnable {

    public final String url;
    public final Map<String, Object> body;
    public final ResultCallback callback;

    public JsonPostTask(String url, Map<String, Object> body, ResultCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] out = new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(out);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            if (callback == null) {
                return;
            }
            JSONObject answer = new JSONObject(text);
            int code = answer.optInt("code", status);
            if (code == 200) {
                callback.onStart(code, text);
            } else {
                callback.onFinish(code, answer.optString("msg"), text);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, "" + e.getMessage(), "", e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString(StandardCharsets.UTF_8.name());
        }
    }
}
