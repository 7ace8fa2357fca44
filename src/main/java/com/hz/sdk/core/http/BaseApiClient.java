/*
 * Abstract base for API requests: a subclass supplies the path and the parameter map, and each
 * request method joins getBaseUrl() with getPath() and hands the map from getParams() to a poster
 * along with the callback. getParams() is called at send time, so parameters are gathered again
 * for every request. One static switch chooses between the JSON poster and the multipart poster,
 * and encryptParams picks its cipher by the same switch. Two static getters read override URLs
 * from a hidden JSON file on external storage and keep them in static fields once a read succeeds.
 */
package com.hz.sdk.core.http;

import android.os.Environment;
import android.text.TextUtils;

import com.hz.sdk.core.McUrl;
import com.hz.sdk.core.utils.AesUtils;
import com.hz.sdk.core.utils.DeviceInfoCollector;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.FileUtils3;
import com.hz.sdk.core.utils.CryptoUtil;
import com.hz.sdk.core.utils.LogUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求的基类
 */
public abstract class BaseApiClient {

    /**
     * Cached debug values; they stay null until a read succeeds, and while null or empty each call
     * reads the file again.
     */
    private static String requestUrl;
    private static String h5Url;

    //全局控制是使用默认 HttpPoster 还是 MultipartHttpPoster
    private static boolean useDefaultPoster() {
        // Fixed at true, so every request method and encryptParams take their first branch: JSON
        // posting with options, and AES encryption.
        return true;
    }

    /**
     * 获取请求参数
     *
     * @return 请求参数
     * @throws Throwable 异常
     */
    public abstract Map<String, Object> getParams() throws Throwable;

    public String getBaseUrl() {
        return McUrl.BASE_API_URL;
    }

    /**
     * Plain concatenation, so getPath() carries its own leading slash, as UserActivityApi's path
     * does.
     */
    protected String buildUrl() {
        final String url = getBaseUrl() + getPath();
        LogUtils2.debug2("[url] :" + url);
        return url;
    }

    public abstract String getPath();

    /**
     * 请求
     *
     * @param apiHost 请求的服务器host
     * @param success 成功回调
     * @throws Throwable 异常
     */
    public void request(String apiHost, SuccessCallback success) throws Throwable {
        // apiHost is only passed on in the multipart branch; the JSON branch ignores it.
        if (useDefaultPoster()) {
            Map<String, Object> options = new HashMap<>();
            options.put("skType", 1);
            HttpPoster.postJsonWithParams(buildUrl(), getParams(), options, success);
        } else {
            MultipartHttpPoster.postMultipart(buildUrl(), apiHost, getParams(), success);
        }
    }

    /**
     * 请求
     *
     * @param success 成功回调
     * @throws Throwable 异常
     */
    public void requestDefault(SuccessCallback success) throws Throwable {
        // Sends without an options map, unlike request(), so no skType is given.
        HttpPoster.postJsonAsync(buildUrl(), getParams(), success);
    }


    /**
     * @param apiHost 请求的服务器host
     * @param timeOut 超时时间
     * @param success 成功回调
     * @throws Throwable 异常
     */
    public void requestWithTimeout(String apiHost, int timeOut, SuccessCallback success) throws Throwable {
        if (useDefaultPoster()) {
            Map<String, Object> options = new HashMap<>();
            options.put("skType", 1);
            // Same as request() plus a timeout option; the int is passed through unchanged, and
            // its unit is set by HttpPoster.
            options.put("timeout", timeOut);
            HttpPoster.postJsonWithParams(buildUrl(), getParams(), options, success);
        } else {
            MultipartHttpPoster.postMultipart(buildUrl(), apiHost, getParams(), success);
        }
    }


    /**
     * 请求
     * 这里可以自定义一些额外的请求参数，例如：SK值、超时等
     *
     * @param apiHost 请求的服务器host
     * @param options 额外的请求参数
     * @param success 成功回调
     * @throws Throwable 异常
     */
    public void requestWithParams(String apiHost, Map<String, Object> options, SuccessCallback success) throws Throwable {
        if (useDefaultPoster()) {
            // The caller's options go through as given, so skType is not added here.
            HttpPoster.postJsonWithParams(buildUrl(), getParams(), options, success);
        } else {
            MultipartHttpPoster.postMultipart(buildUrl(), apiHost, getParams(), success);
        }
    }

    /**
     * encrypt程序
     *
     * @param paramData  参数
     * @param privateKey 密钥
     * @throws Throwable 异常
     */
    public static String encryptParams(String paramData, String privateKey) throws Throwable {
        if (useDefaultPoster()) {
            // privateKey is used only by the 3DES branch; the AES branch uses its own fixed key
            // string.
            return AesUtils.AESEncode(paramData, "YOUR_AES_KEY");
        } else {
            return CryptoUtil.encrypt3Des(paramData, privateKey, "UTF-8");
        }
    }

    /**
     * 获取用户参数
     */
    public Map<String, Object> getUserInfo() throws Throwable {
        return DeviceInfoCollector.collectUserInfo();
    }

    /**
     * 获取设备参数
     */
    public Map<String, Object> getDeviceInfo() throws Throwable {
        return DeviceInfoCollector.collectDeviceInfo();
    }

    public static String getDebugRequestUrl() {
        // A file without a request key returns "" and caches nothing, while a parse failure
        // returns the cached value unchanged, which may still be null.
        if (TextUtils.isEmpty(requestUrl)) {
            File file = new File(Environment.getExternalStorageDirectory(), ".hzdebug");
            FileUtils2.prepareFile(file);
            String json = FileUtils3.readFile(file);
            try {
                JSONObject object = new JSONObject(json);
                if (!object.has("request")) return "";
                requestUrl = object.getString("request");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestUrl;
    }

    public static String getDebugH5Url() {
        // Same caching rules as getDebugRequestUrl, keyed on h5; each getter reads the same
        // .hzdebug file on its own.
        if (TextUtils.isEmpty(h5Url)) {
            File file = new File(Environment.getExternalStorageDirectory(), ".hzdebug");
            FileUtils2.prepareFile(file);
            String json = FileUtils3.readFile(file);
            try {
                JSONObject object = new JSONObject(json);
                if (!object.has("h5")) return "";
                h5Url = object.getString("h5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return h5Url;
    }

}
