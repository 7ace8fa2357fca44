package com.drabevia.sdk.mduisdk.util;

import com.drabevia.sdk.mduisdk.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET requests of the easy-earn SDK, in the background; the answer goes to the callback (may be
 * null).
 */
public class HttpUtil {

    public static void get(final String url, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while (in != null && (n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        if (callback == null) {
                            return;
                        }
                        if (code >= 400) {
                            callback.onFailure("HTTP " + code);
                        } else {
                            callback.onSuccess(out.toString(StandardCharsets.UTF_8.name()));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(String.valueOf(e.getMessage()));
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
