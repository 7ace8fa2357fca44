/*
 * Builds the request and report URLs the SDK calls. Fixed endpoints switch between a test host and
 * a production host on AppConfig.isTestEnv, while some base URLs are read from AppConfigStore
 * instead. Most builders start from getCommonParams, add endpoint-specific keys, and pass the map
 * to handleParams. handleParams joins the map into a query and, unless
 * PrefsStore.plainParamsEnabled is set, replaces the whole query with one encrypted m= value.
 * appendParams joins the same way without encryption. Neither method URL-encodes values, so
 * callers encode any value that may hold reserved characters before putting it in the map.
 */
package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.PrefKeys;
import com.drabevia.sdk.mduisdk.PrefsStore;
import com.drabevia.sdk.mduisdk.SdkConstants;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.drabevia.sdk.mduisdk.task.JsBridge;
import com.drabevia.sdk.mduisdk.util.AppConfigStore;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.CryptoUtils;
import com.drabevia.sdk.mduisdk.util.FileLogger;
import com.drabevia.sdk.mduisdk.util.ScreenUtils2;
import com.drabevia.sdk.mduisdk.util.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

// 模块功能文件：广告、统计、配置相关 API 地址拼装与通用参数处理。
public class AdUrlBuilder {

    public static boolean testEnabled = false;


    // 广告相关
    public static String getCpaListUrl(){
        // The test branch reads SdkConstants.testHost at call time, so changing that static field
        // redirects this URL.
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/cpa/yylist" : "https://ad.adsdk.example/api/cpa/yylist";
    }

    public static String getCpaMonitorUrl(){
        return AppConfig.isTestEnv ? "https://testad.adsdk.example/api/cpa/monitor/" : "https://ad.adsdk.example/api/cpa/monitor/";
    }

    public static String getAdPackagesUrl(Context ctx){
        // The base already ends with '?', so handleParams appends the query directly after it.
        return handleParams(AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/ads/ad_packages?" : "https://ad.adsdk.example/api/ads/ad_packages?", getCommonParams(ctx));
    }

    public static String getAdsUrl(Context ctx){
        String url = AppConfig.isTestEnv ? "https://testad.adsdk.example/api/xwzv/getads?" : "https://ad.adsdk.example/api/xwzv/getads?";
        Map<String, String> params = getCommonParams(ctx);
        params.put("pos_code", "xwz");
        // pos_id is the decimal string of AppConfig.posId at the moment of the call.
        params.put("pos_id", "" + AppConfig.posId);
        return handleParams(url, params);
    }

    // 新闻相关

    public static String getNewsUrl(Context ctx){
        // The base URL comes from stored config rather than a constant.
        String url = AppConfigStore.getInstance(ctx).getString(PrefKeys.NEWS_URL_KEY);
        FileLogger.debug("UrlConstant", "urlNews:" + url);
        // An empty value only shows a toast; building continues. An empty base becomes "?"
        // followed by the query, because handleParams adds the missing '?'.
        if (TextUtils.isEmpty(url)){
            ToastUtils.showToastWhenReady(ctx, "看看赚任务未配置");
        }
        return handleParams(url, getCommonParams(ctx));
    }

    public static String buildReadReportUrl(Context ctx, String reportType, String adid, String taskUrl, String newsUrl, long startTime, int endX, int endY, int newsOkCount){
        String url = AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/dd/index?" : "https://ad.adsdk.example/api/dd/index?";
        Map<String, String> params = getCommonParams(ctx);
        params.put("product", "xwz");
        params.put("type", "read");
        params.put("tablename", "dd_xwz_read");
        params.put("pos_code", "xwz");
        params.put("report_type", reportType);
        params.put("adid", adid);
        // Both URLs are encoded with the platform default charset, because handleParams inserts
        // values raw and a bare '&' or '=' would split the query.
        params.put("task_url", URLEncoder.encode(taskUrl));
        params.put("news_url", URLEncoder.encode(newsUrl));
        params.put("time", "" + startTime);
        params.put("pos_x", "" + endX);
        params.put("pos_y", "" + endY);
        params.put("newsok_count", "" + newsOkCount);
        // from_pos_code is read from the static field JsBridge.newsPosCode, so it reflects
        // whatever value that field holds when the report is built.
        params.put("from_pos_code", JsBridge.newsPosCode);
        return handleParams(url, params);
    }

    // 上报 和统计相关

    public static String buildAddRecordUrl(){
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/ads/addrecord" : "https://ad.adsdk.example/api/ads/addrecord";
    }

    public static String buildAliyunMonitorUrl(Context ctx, TaskInfo2 ti, String status, int adCount, int finishPageCount, String pageUrl){
        // adSence, adSource and status go in unencoded. Only the two URL values are encoded.
        Map params = getCommonParams(ctx);
        params.put("report_type", "SDK"); //阿里统计
        params.put("ad_sence", ti.adSence);
        // Concatenating with "" turns a null ti.url into the text "null" before encoding, so
        // encode never receives null here.
        params.put("url", URLEncoder.encode("" + ti.url));
        params.put("page_count", "" + ti.pageNum);
        params.put("page_time", "" + ti.stayTime);
        params.put("ad_source", ti.adSource);
        params.put("status", status);
        params.put("ad_count", "" + adCount);
        params.put("page_url", URLEncoder.encode("" + pageUrl));
        params.put("finish_page_count", "" + finishPageCount);
        FileLogger.debug("aliyunMonitor paramsMap", params.toString());
        // appendParams keeps these fields readable even when encryption is on. The base already
        // contains "?APIVersion=0.6.0" and does not end with '?', so the query is joined after a
        // '&'.
        return appendParams("https://ggpt.cn-shenzhen.log.aliyuncs.com/logstores/yyz/track_ua.gif?APIVersion=0.6.0", params);
    }

    public static String buildOutsideVisitUrl(Context ctx, String adid, String adUrl, String pageUrl, String title, String referer, String ua) {
        String url = "https://ggpt.cn-shenzhen.log.aliyuncs.com/logstores/outside_visit_m/track?APIVersion=0.6.0&";
        Map<String, String> params = getCommonParams(ctx);
        params.put("adid", adid);
        params.put("adurl", URLEncoder.encode(adUrl));
        params.put("url", URLEncoder.encode(pageUrl));
        params.put("title", URLEncoder.encode(title));
        params.put("referer", URLEncoder.encode(referer));
        params.put("ua", URLEncoder.encode(ua));
        return handleParams(url, params);
    }

    public static String buildWebViewErrorUrl(Context ctx, String url, String activityName, String taskUrl, String wvErrCode, String wvErrDesc){
        String ddurl = AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/dd/index?" : "https://ad.adsdk.example/api/dd/index?";
        Map<String, String> params = getCommonParams(ctx);
        params.put("product", "xwz");
        params.put("type", "webviewerror");
        params.put("tablename", "dd_sdk_webviewerror");
        params.put("pos_id", "" + AppConfig.posId);
        params.put("enter_url", URLEncoder.encode(url));
        // vendor is inserted unencoded, while model and the other free-text values are encoded.
        params.put("vendor", ScreenUtils2.getVendor());
        params.put("model", URLEncoder.encode(Build.MODEL));
        params.put("android_version", Build.VERSION.RELEASE);
        params.put("activity", URLEncoder.encode(activityName));
        params.put("url", URLEncoder.encode(taskUrl));
        params.put("err_code", wvErrCode);
        params.put("err_msg", URLEncoder.encode(wvErrDesc));
        return handleParams(ddurl, params);
    }

    // 通用接口请求
    public static String handleParams(String url, Map<String, String> params) {
        StringBuilder param = new StringBuilder();
        // A null map returns the URL unchanged, without a '?' and without encryption.
        if (params == null) {
            return url;
        }
        // Key order follows the map. For the HashMap from getCommonParams that order is
        // unspecified, so parameter order in the URL is not fixed.
        for (String key : params.keySet()) {
            param.append("&" + key + "=");
            // A null value is appended as the text "null".
            param.append(params.get(key));
        }
        String par = param.toString();

        // Each pair was written with a leading '&', so only the first one is stripped. An empty
        // map leaves par empty.
        if (!TextUtils.isEmpty(par) && par.startsWith("&")) {
            par = par.substring(1);

        }
        // 未开启明文参数时，整串参数加密后以 m= 传递
        if (!(PrefsStore.plainParamsEnabled)){
            // The whole joined query, including any values already URL-encoded, is encrypted as
            // one string. An empty query still becomes "m=" plus the encryption of "".
            par = "m=" + CryptoUtils.encryptUrl(par);
        }

        if (!url.contains("?")) {
            url += "?";
        }
        if (url.endsWith("?")) {
            url = url + par;
        } else {
            url = url + "&" + par;
        }
        return url;
    }

    public static String getAntiUrl() {
        return AppConfig.isTestEnv ? "https://testad.adsdk.example/api/anti/url/" : "https://ad.adsdk.example/api/anti/url/";
    }

    public static String getCrashUrl() {
        return AppConfig.isTestEnv ? "https://testad.adsdk.example/api/dd/crash/" : "https://ad.adsdk.example/api/dd/crash/";
    }

    public static String getOrderOkUrl() {
        return AppConfig.isTestEnv ? "https://testad.adsdk.example/api/tb618/orderok/" : "https://ad.adsdk.example/api/tb618/orderok/";
    }

    public static String getAppInitUrl() {
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/ads/appinit" : "https://ad.adsdk.example/api/ads/appinit";
    }

    public static String getMonitorUrl() {
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/ads/monitor" : "https://ad.adsdk.example/api/ads/monitor";
    }

    public static String getSignedPrefUrl(Context ctx) {
        String url = AppConfigStore.getInstance(ctx).getString(PrefKeys.SIGNED_PREF_KEY);
        // An empty stored URL is returned as is, with no common params added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return handleParams(!url.contains("?") ? url + "?" : url, getCommonParams(ctx));
    }

    public static String getShareUrl() {
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/wxs/share" : "https://ad.adsdk.example/api/wxs/share";
    }

    public static String buildSignedConfigUrl(Context ctx, int positionId) {
        // The config key is the prefix followed by the position id. For example, positionId 7
        // reads the key AD_POS_KEY_PREFIX + "7".
        return handleParams(AppConfigStore.getInstance(ctx).getString(PrefKeys.AD_POS_KEY_PREFIX + positionId), getCommonParams(ctx));
    }

    public static String getSignedAccessUrl(Context ctx) {
        return handleParams(AppConfigStore.getInstance(ctx).getString(PrefKeys.ACCESS_POS_KEY), getCommonParams(ctx));
    }

    /**
     * Same joining and separator rules as handleParams, but the query is never encrypted. A null
     * map returns the URL unchanged.
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder param = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                param.append("&" + key + "=");
                param.append(params.get(key));
            }
            String par = param.toString();
            if (!TextUtils.isEmpty(par) && par.startsWith("&")) {
                par = par.substring(1);
            }
            if (!url.contains("?")) {
                url += "?";
            }
            if (url.endsWith("?")) {
                url = url + par;
            } else {
                url = url + "&" + par;
            }
        }
        return url;
    }

    public static String getOutsideTaskUrl(Context ctx){
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/cps/outsidetask" : "https://ad.adsdk.example/api/cps/outsidetask";
    }

    public static String getAccessPosUrl(Context ctx){
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/yyz/accesspos" : "https://ad.adsdk.example/api/yyz/accesspos";
    }

    public static String getOutsideTaskOkUrl(Context ctx){
        return AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/cps/outsidetaskok" : "https://ad.adsdk.example/api/cps/outsidetaskok";
    }

    public static String getOutsideTasksUrl(Context ctx){
        String url = AppConfig.isTestEnv ? "https://" + SdkConstants.testHost + "/api/cps/outsidetasks?" : "https://ad.adsdk.example/api/cps/outsidetasks?";
        Map<String, String> params = getCommonParams(ctx);
        params.put("pos_code", "xwz");
        params.put("pos_id", "" + AppConfig.posId);
        return handleParams(url, params);
    }

    /**
     * Each call returns a new HashMap, so callers can add their own keys without affecting other
     * requests.
     */
    public static Map<String, String> getCommonParams(Context ctx){
        // cid and cuid are read from the stored config on every call.
        String cid = AppConfigStore.getInstance(ctx).getString(PrefKeys.CID_KEY);
        String cuid = AppConfigStore.getInstance(ctx).getString(PrefKeys.CUID_KEY);
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("cuid", cuid);
        // The device-id parameter name is whatever AppUtils2.getImeiKey() returns, not a fixed
        // literal.
        params.put(AppUtils2.getImeiKey(), ScreenUtils2.getImei(ctx));
        params.put("oaid", ScreenUtils2.getOaid(ctx));
        params.put("sdkversion", AppConfig.sdkVersion);
        // The boolean is sent as a digit: true becomes "1" and false becomes "0".
        params.put("isX5Success", String.valueOf(AppConfig.isX5Success ? 1 : 0));
        return params;
    }
}
