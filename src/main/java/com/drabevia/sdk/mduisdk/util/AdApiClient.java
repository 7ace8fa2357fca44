package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.MduiSdk;
import com.drabevia.sdk.mduisdk.api.AdUrlBuilder;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests of the outside/news tasks to the SDK's server, on the addresses AdUrlBuilder makes; their
 * host is replaced by the server the SDK is set to (MduiSdk.baseUrl(), the setting
 * "mduisdk.api.base").
 */
public class AdApiClient {

    /** The address on the server the SDK is set to: same path and query. */
    public static String onServer(String url) {
        Uri uri = Uri.parse(url);
        String pathAndQuery = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        return MduiSdk.baseUrl() + pathAndQuery;
    }

    private static void get(String url, HttpCallback callback) {
        HttpUtil.get(onServer(url), callback);
    }

    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** Today's outside tasks of the news task (data.list), with the user's earnings. */
    public static void getOutsideTasks(Context context, HttpCallback callback) {
        get(AdUrlBuilder.getOutsideTasksUrl(context), callback);
    }

    /** The news task's ad settings (data: [ {price, keeptime, ...} ]). */
    public static void getXwzAds(Context context, HttpCallback callback) {
        get(AdUrlBuilder.getAdsUrl(context), callback);
    }

    public static void loadNewsConfig(Context context, String taskId, HttpCallback callback) {
        Map<String, String> params = AdUrlBuilder.getCommonParams(context);
        params.put("id", "" + taskId);
        get(AdUrlBuilder.handleParams(AdUrlBuilder.getOutsideTaskUrl(context), params), callback);
    }

    public static void loadNewsAdConfig(Context context, String taskId, HttpCallback callback) {
        Map<String, String> params = AdUrlBuilder.getCommonParams(context);
        params.put("id", "" + taskId);
        get(AdUrlBuilder.handleParams(AdUrlBuilder.getAccessPosUrl(context), params), callback);
    }

    /** Reports the outside task done; the answer ({"code":1} when paid) goes to the callback. */
    public static void finishTask(Context context, String taskId, boolean isNewsTask, HttpCallback callback) {
        Map<String, String> params = AdUrlBuilder.getCommonParams(context);
        params.put("id", "" + taskId);
        params.put("is_news", isNewsTask ? "1" : "0");
        get(AdUrlBuilder.handleParams(AdUrlBuilder.getOutsideTaskOkUrl(context), params), callback);
    }

    /**
     * Asks whether a page is barred: onSuccess with the warning page to show instead when it is,
     * onFailure when it is not (or the check failed).
     */
    public static void postAntiNews(Context context, String url, String title, final HttpCallback callback) {
        Map<String, String> params = AdUrlBuilder.getCommonParams(context);
        params.put("url", URLEncoder.encode("" + url));
        params.put("title", URLEncoder.encode("" + title));
        get(AdUrlBuilder.handleParams(AdUrlBuilder.getAntiUrl(), params), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    String redirect = data == null ? "" : data.optString("redirect_url");
                    if (json.optInt("code") == 1 && !TextUtils.isEmpty(redirect)) {
                        callback.onSuccess(redirect);
                    } else {
                        callback.onFailure(json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    public static void reportTaskEvent(Context context, TaskInfo2 taskInfo, String status, int adCount, int finishPageCount, String pageUrl) {
        get(AdUrlBuilder.buildAliyunMonitorUrl(context, taskInfo, status, adCount, finishPageCount, pageUrl), null);
    }

    public static void reportNewsAction(Context context, String reportType, String adid, String taskUrl, String newsUrl,
                                        long time, int x, int y, int newsOkCount) {
        get(AdUrlBuilder.buildReadReportUrl(context, reportType, adid, "" + taskUrl, "" + newsUrl, time, x, y, newsOkCount), null);
    }

    public static void reportPageLoad(Context context, String adid, String adUrl, String pageUrl, String title, String referer, String ua) {
        get(AdUrlBuilder.buildOutsideVisitUrl(context, adid, "" + adUrl, "" + pageUrl, "" + title, "" + referer, "" + ua), null);
    }

    public static void reportWebError(Context context, String url, String activityName, String taskUrl, String errCode, String errDesc) {
        get(AdUrlBuilder.buildWebViewErrorUrl(context, "" + url, activityName, "" + taskUrl, errCode, "" + errDesc), null);
    }
}
