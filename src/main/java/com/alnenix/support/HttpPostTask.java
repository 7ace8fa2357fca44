/*
 * A Runnable that, when run, posts params as one JSON object to url with a login token header and
 * reports through ResultCallback. A 200 or 201 status goes to onStart with the raw body. Any other
 * status goes to onFinish with the body's message field. onError is used when that body cannot be
 * handled or the request itself fails. Streams and the connection are released in finally on every
 * path.
 */
package com.alnenix.support;

import app.sdk.core.prefs.SdkPreferences;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpPostTask implements Runnable {
    public final String url;
    public final Context context;
    public final Map params;
    public final ResultCallback callback;

    public HttpPostTask(String url, Context context, Map params, ResultCallback callback) {
        this.url = url;
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        InputStream errorInputStream = null;
        try {
            URL url = new URL(this.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.addRequestProperty("accept", "application/json");
            // The login token header is the user id read from SdkPreferences through the
            // application context.
            urlConnection.addRequestProperty("x-login-token", SdkPreferences.getInstance().getUserId(context.getApplicationContext()));
            urlConnection.addRequestProperty("request-platform","android");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            // Both timeouts are 10000 ms, so a stalled connect or read fails after 10 s and lands
            // in the outer catch with code 0.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            out = urlConnection.getOutputStream();

            JSONObject jsonObject = new JSONObject();
            if (params != null) {
                Set keys = params.keySet();
                for (Object key : keys) {
                    // Each key is cast to String, so a non-String key throws and is reported by
                    // the outer catch; a null params map sends {}.
                    jsonObject.put((String) key, params.get(key));
                }
            }
            out.write(jsonObject.toString().getBytes());

            // Only 200 and 201 count as success here, so a 204 or 302 body is read from the error
            // stream instead.
            int code = urlConnection.getResponseCode();

            if (code == 200 || code == 201) {
                errorInputStream = urlConnection.getInputStream();
            } else {
                errorInputStream = urlConnection.getErrorStream();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorInputStream));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                sb.append(line);

            String s = "" + sb.toString();
            String message = "" + s;

            // Closed here before the callbacks run, and closed again in finally through
            // closeQuietly, which ignores that second close.
            errorInputStream.close();
            out.close();
            urlConnection.disconnect();

            if (code == 200||code == 201) {
                if (callback != null) {
                    callback.onStart(code, s);
                }
            } else if (callback != null) {
                try {
                    // A non-JSON or non-object error body throws here, and so does any exception
                    // from onFinish itself; both are turned into onError with the same status
                    // code.
                    JSONObject jsonObj = new JSONObject(s);
                    message = jsonObj.optString("message");
                    callback.onFinish(code, message, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(code, "初始化失败!", e.getMessage() + "-" + s, e);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Code 0 covers every failure outside the inner catch, such as a malformed URL, a
                // timeout or an unreadable stream; the exception message fills both text
                // arguments.
                callback.onError(0, e.getMessage(), e.getMessage(), e);
            }
        } finally {
            closeQuietly(errorInputStream);
            closeQuietly(out);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Closes a nullable stream and discards any exception, so cleanup in finally cannot replace
     * the outcome already reported.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
