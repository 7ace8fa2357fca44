/*
 * Sends JSON POST requests carrying a fixed set of device, app and token headers, and turns the
 * reply into a payload string. The public helpers build the body from a map or take a JSON string,
 * log request and result, and all end in doPost. postJson passes isDecrypt false, so the
 * envelope's data comes back as is. The postJsonString, postRequest and postJsonWithHeaders paths
 * pass true, so data is decrypted with APP_KEY through ApiHelper.parseResponse. Every helper
 * blocks on the request and calls its callback on the calling thread.
 */
package com.hz.sdk.core.http;

import android.os.Build;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.StreamCloser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpPoster extends ApiHelper {

    /**
     * Returned in place of a body when the server answers 204, with no parsing or decryption.
     */
    private static final String NO_CONTENT_CODE = "204";
    /**
     * Passed as appId to parseResponse with isKeyed true, so this is the value
     * AesUtils2.decryptKeyed receives on every decrypting request.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";


    /**
     * 获取请求返回结果
     *
     * @param is 输入流
     */
    private static String readStream(InputStream is) throws Throwable {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        // Decoding happens once, after all bytes are collected, so chunk boundaries cannot split a
        // UTF-8 character.
        return new String(baos.toByteArray(), CHARSET_UTF8);
    }



    /**
     * 业务请求Post
     * @param requestUrl
     * @param userAgent
     * @param content
     * @param options
     * @param isDecrypt
     * @return
     */
    public static String doPost(String requestUrl, String userAgent, String content, Map<String, Object> options, boolean isDecrypt) throws Throwable {

        // Headers are set in order: fixed defaults, then device and app identity, then hzToken,
        // then every entry of options. A later setRequestProperty replaces an earlier one, so an
        // option key can override any built-in header. Each option value is sent as "" + value, so
        // a null value becomes the text "null", and a timeout entry is sent as a header too.
        URL url = new URL(requestUrl);
        PrintWriter out = null;
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        // 设置通用的请求属性
        connection.setRequestProperty("Accept-Charset", "utf-8");
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        connection.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
        connection.setRequestProperty("appId", TokenManager.getSdkAppId());
        connection.setRequestProperty("cid", TokenManager.getDeviceUid());
        connection.setRequestProperty("packageName", SdkCore.getContext().getPackageName());
        connection.setRequestProperty("deviceId", TokenManager.getDeviceId());
        connection.setRequestProperty("brand", Build.BRAND);
        connection.setRequestProperty("model", Build.MODEL);
        connection.setRequestProperty("networkType", "" + TokenManager.getNetworkTypeCode(SdkCore.getContext()));
        connection.setRequestProperty("appVersionCode", ""+ ActivityUtils.getAppVersionCode(SdkCore.getContext()));
        connection.setRequestProperty("appVersionName", ActivityUtils.getAppVersionName(SdkCore.getContext()));
        connection.setRequestProperty("operator", "" + TokenManager.getOperatorInfo(SdkCore.getContext()));
        connection.setRequestProperty("appSign", ActivityUtils.getAppSign(SdkCore.getContext()));
        connection.setRequestProperty("appMd5", ActivityUtils.getAppMd5(SdkCore.getContext()));
        // The app name is URL-encoded in UTF-8, so non-ASCII characters travel as percent escapes;
        // the other values are sent as returned.
        connection.setRequestProperty("appName", URLEncoder.encode(ActivityUtils.getAppName(SdkCore.getContext()), CHARSET_UTF8));
        connection.setRequestProperty("hzToken", TokenManager.getToken());
        if (options != null && !options.isEmpty()) {
            for (String headerKey : options.keySet()) {
                connection.setRequestProperty(headerKey, "" + options.get(headerKey));
            }
        }
        connection.setInstanceFollowRedirects(false);
        // options.get("timeout") must be an Integer: another type throws ClassCastException, and a
        // null value throws NullPointerException on unboxing. The one value serves as both connect
        // and read timeout, defaulting to 30000 ms.
        int timeOut = DEFAULT_TIMEOUT_MS;
        if (options != null && options.containsKey("timeout")) {
            timeOut = (Integer) options.get("timeout");
        }
        connection.setReadTimeout(timeOut);
        connection.setConnectTimeout(timeOut);
        connection.connect();
        BufferedInputStream retryOnConnectionFailure = null;
        try {
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(connection.getOutputStream());
            // 发送请求参数
            out.print(content);
            // flush输出流的缓冲
            out.flush();
            // 获取响应码，再用BufferedInputStream读取URL的响应
            final int code = connection.getResponseCode();
            // A 200 body goes through parseResponse when isDecrypt is true, which means an error
            // check, a token refresh on 100001, and keyed decryption with APP_KEY. Otherwise it
            // goes through parseResult. A parse failure or an error envelope propagates as a
            // Throwable.
            switch (code) {
                case 204:
                    return NO_CONTENT_CODE;
                case 200:
                    retryOnConnectionFailure = new BufferedInputStream(connection.getInputStream());
                    if (isDecrypt) {
                        return ApiHelper.parseResponse(readStream(retryOnConnectionFailure), APP_KEY, true);
                    } else {
                        return ApiHelper.parseResult(readStream(retryOnConnectionFailure));
                    }
                default:
                    throw new IOException("Http Status Code Error: " + code);
            }

        } finally {
            // Runs on every exit, including thrown status and parse errors, so the writer and
            // reader are closed and the response headers are logged even for failed requests.
            StreamCloser.close(out, retryOnConnectionFailure);
            Map<String, List<String>> map = connection.getHeaderFields();
            //遍历所有的响应头字段
            Logger2.debug2("显示响应Header信息..." + "\n");
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                Logger2.debug2("Key : " + entry.getKey() + " ,Value : " + entry.getValue());
            }


        }
    }

    /**
     * Json格式Post请求
     *
     * @param requestUrl 请求URL
     * @throws Throwable
     */
    public static void postJsonAsync(String requestUrl, Map<String, Object> contentMap, SuccessCallback successCallback) throws Throwable {
        // A null or empty map is rejected before any network work. The map is serialized with
        // JSONObject and posted through postJsonString, so data is decrypted. The callback, if
        // present, receives the result synchronously.
        if (contentMap == null || contentMap.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        String json = new JSONObject(contentMap).toString();
        String resultStr = HttpPoster.postJsonString(requestUrl, json);
        if (successCallback != null) {
            successCallback.onSuccess(resultStr);
        }
    }

    /**
     * Json格式Post请求
     *
     * @param requestUrl 请求URL
     * @throws Throwable
     */
    public static void postJsonWithParams(String requestUrl, Map<String, Object> contentMap, Map<String, Object> headers, SuccessCallback successCallback) throws Throwable {
        // Like postJsonAsync, but headers is forwarded to doPost as its options map, where each
        // entry becomes a request header and a timeout entry also sets both timeouts.
        if (contentMap == null || contentMap.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        String json = new JSONObject(contentMap).toString();
        String resultStr = HttpPoster.postJsonWithHeaders(requestUrl, null, json, headers);
        if (successCallback != null) {
            successCallback.onSuccess(resultStr);
        }
    }

    /**
     * Unlike the other map-based helpers, this one posts with isDecrypt false. The callback
     * therefore gets the envelope's data undecrypted, an empty string when data is empty, or "204"
     * on No Content.
     */
    public static void postJson(String requestUrl, Map<String, Object> contentMap, SuccessCallback successCallback) throws Throwable {
        if (contentMap == null || contentMap.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        String json = new JSONObject(contentMap).toString();
        Logger2.logHttp(json, requestUrl);
        final String result = HttpPoster.doPost(requestUrl, null, json, null, false);
        Logger2.logHttp(result, requestUrl);
        if (successCallback != null) {
            successCallback.onSuccess(result);
        }
    }

    /**
     * 传递参数String字符串
     *
     * @param url         请求URL
     * @param contentJson 参数内容
     * @return
     * @throws Throwable
     */
    public static String postJsonString(String url, String contentJson) throws Throwable {
        // Sends no custom User-Agent, so doPost falls back to "Android".
        return postRequest(url, null, contentJson);
    }

    /**
     * json格式Post请求
     *
     * @param url         请求URL
     * @param userAgent   请求User Agent
     * @param contentJson 参数内容
     * @return
     * @throws Throwable
     */
    public static String postRequest(String url, String userAgent, String contentJson) throws Throwable {
        // The result is logged only when postInternal returns; an exception skips the second log
        // call.
        Logger2.logHttp(contentJson, url);
        final String result = postInternal(url, userAgent, contentJson, null);
        Logger2.logHttp(result, url);
        return result;
    }

    /**
     * Same as postRequest, except that headers is passed through as doPost options.
     */
    public static String postJsonWithHeaders(String url, String userAgent, String contentJson, Map<String, Object> headers) throws Throwable {
        Logger2.logHttp(contentJson, url);
        final String result = postInternal(url, userAgent, contentJson, headers);
        Logger2.logHttp(result, url);
        return result;
    }

    /**
     * Every string-based post path ends here, so these paths always parse with decryption enabled.
     */
    private static String postInternal(String url, String userAgent, String contentJson, Map<String, Object> headers) throws Throwable {
        return doPost(url, userAgent, contentJson, headers, true);
    }
}
