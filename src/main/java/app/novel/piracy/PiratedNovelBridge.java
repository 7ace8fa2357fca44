/*
 * Connects a web page's JavaScript bridge to the novel reader while the reader uses pirated novel
 * sites, through one lazily created shared instance. enqueueRequest numbers and stores JS
 * requests, and dispatchAction spaces out the content and menu actions before handing them to a
 * JsCallbackRunnable. fetchResponse performs the HTTP fetch and packs the status, message, headers
 * and body into JSON, and getFilterTextJson returns stored text in the same shape. sendExitResult
 * reports an exit or go-back result through the contract's logger, and scheduleExit runs that path
 * after a short delay. The activity, JS interface and contract are held weakly, so each lookup may
 * come back null.
 */
package app.novel.piracy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.inner.widget.novel.reader.CursorCloser;
import sdk.novel.core.runtime.http.NetworkResponse;
import sdk.novel.core.runtime.http.HttpRequestBuilder;
import sdk.novel.core.runtime.http.HttpClientFactory;
import sdk.novel.core.runtime.http.ResponseHeaders;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.provider.ProviderWrapper;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.js.NovelJsInterface;
import sdk.novel.core.task.AdPrefixHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data.CacheEntry;
import app.reader.data.ReaderRepositoryHolder;
import app.novel.detail.NovelLog;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import app.core.novel.feature.task.base.NovelUtils;
import app.reader.data.BookDetailParams;

public class PiratedNovelBridge {

    /**
     * Created by the first getInstance call; the static helpers and sendExitResult read their
     * state through it rather than through this.
     */
    public static PiratedNovelBridge instance;

    /**
     * Created on the first enqueueRequest, so the first id handed out is 1.
     */
    public AtomicInteger requestCounter;

    /**
     * Minimum spacing in seconds between throttled actions in dispatchAction; while it stays 0,
     * sleepTime is always 0.
     */
    public int delaySeconds;

    /**
     * 上次发送请求时间
     */
    public long lastCallTime;

    // 暂存JS请求URL
    public Map<Integer, String> pendingRequests;

    /**
     * Weak, so the bridge does not keep a finished dialog alive; sendExitResult finishes it on a
     * JSON error.
     */
    public WeakReference<NovelPiratedDialogActivity> activityRef;

    /**
     * Static, so setSourceUrl and getSourceUrl share one value across every instance.
     */
    public static String sourceUrl;

    /**
     * getService returns null both when this was never set and when the referent has been
     * collected.
     */
    public WeakReference<NovelJsInterface> serviceRef;

    /**
     * sendExitResult casts the referent to ProviderWrapper to reach its logger.
     */
    public WeakReference<SourceContract> contractRef;

    /** The download ad offered to append a legal copy of the book; null when there is none. */
    public ad.response.AbstractNovelModel legalDownloadAd;

    /**
     * The forReader flag is not consulted; both callers get the same field.
     */
    public static ad.response.AbstractNovelModel getLegalAppendDownloadAd(boolean forReader) {
        return getInstance().legalDownloadAd;
    }

    public static void removeFromParent(android.view.View view) {
        // A null view or one with no ViewGroup parent is left as it is.
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The video series of a chapter ad: the url of the ad's video, or null when it has none. */
    public static String buildVideoSeries(Object adModel, ad.response.AppCard adInfo) {
        // An ad with no app card or no video info has no series, so callers get null.
        if (adInfo == null || adInfo.videoInfo == null) {
            return null;
        }
        return adInfo.videoInfo.videoUrl;
    }

    /** The video series of a page ad, built the same way as a chapter ad's. */
    public static String createVideoSeries(Object adModel, ad.response.AppCard adInfo) {
        return buildVideoSeries(adModel, adInfo);
    }

    public static PiratedNovelBridge getInstance() {
        // Created on first use without locking, so later calls return the same object.
        if (instance == null) {
            instance = new PiratedNovelBridge();
        }
        return instance;
    }


    /**
     * 重置
     */
    public void resetState() {
        // Clears static state kept on NovelJsInterface, not on this bridge.
        NovelJsInterface.sharedSource = null;
        NovelJsInterface.downloadInfo = 0L;
    }


    /**
     * 构造返回json
     */
    public void sendExitResult(boolean isExit, String js_war, String js_callback_data) {
        // For isExit true with data d, the reported string is
        // {"status":0,"message":...,"data":{"isExit":true,"action":"exit","data":d}}; for false
        // the data key is absent and action is goBack.
        final JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("isExit", isExit);
            if (!isExit) {
                dataObject.put("action", "goBack");
            } else {
                dataObject.put("action", "exit");
                dataObject.put("data", js_callback_data);
            }

            final JSONObject dataSourceJSON = new JSONObject();
            dataSourceJSON.put("status", 0);
            dataSourceJSON.put("message", "调起成功");
            dataSourceJSON.put("data", dataObject);
            // If no contract was set or it has been collected, nothing is reported.
            SourceContract pb = getInstance().contractRef != null ? getInstance().contractRef.get() : null;
            if (pb != null)
            {
                ((ProviderWrapper) pb).logger.report(js_war, dataSourceJSON.toString());
            }
        } catch (JSONException e) {
            NovelLog.logException(e);
            // The dialog is closed on a JSON error only when the activity's finishOnError flag is
            // set.
            if (NovelPiratedDialogActivity.finishOnError) {
                NovelPiratedDialogActivity activity = getInstance().activityRef != null ? getInstance().activityRef.get() : null;
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public void setContract(SourceContract pb) {
        this.contractRef = new WeakReference<SourceContract>(pb);
    }

    public void setSourceUrl(String url) {
        sourceUrl = url;
    }
    public NovelJsInterface getService() {
        if (serviceRef == null) {
            return null;
        }

        return serviceRef.get();
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setActivity(NovelPiratedDialogActivity activity) {
        activityRef = new WeakReference<>(activity);
    }


    /**
     * 暂存请求信息，返回其编号
     */
    public int enqueueRequest(String jsWar, String url, String callbackData) {
        // An empty action name stores nothing and returns -1, which is never a valid id.
        if (TextUtils.isEmpty(jsWar)) {
            return -1;
        }

        if (requestCounter == null) {
            requestCounter = new AtomicInteger();
        }

        if (pendingRequests == null) {
            pendingRequests = new HashMap<Integer, String>();
        }

        // Ids increase by one per call, e.g. 1, 2, 3, and key the pending map.
        final int newKey = requestCounter.incrementAndGet();

        JSONObject callbackDataJson = new JSONObject();
        try {
            callbackDataJson.put("actions", jsWar);
            callbackDataJson.put("url", url);
            callbackDataJson.put("data", callbackData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The entry is stored even if a put failed, holding whatever keys were added before the
        // failure.
        pendingRequests.put(newKey, callbackDataJson.toString());
        return newKey;
    }

    /**
     * Returns {status, message, headers, body}, or null when any exception or an OutOfMemoryError
     * escapes.
     */
    public JSONObject fetchResponse(String requestUrl, String headers, int timeOut, String pageCode, String webPageCode) {
        try {
            Context context = UbcUtils.getAppContext();
            HttpRequestBuilder client = HttpClientFactory.getInstance().newRequest(context);
            try {
                if (!TextUtils.isEmpty(headers)) {
                    // Headers arrive as a JSON object string; a malformed string or a non-string
                    // value stops adding the remaining headers, but the request is still sent.
                    final JSONObject headersJSON = new JSONObject(headers);
                    Iterator<?> keys = headersJSON.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            String value = (String)headersJSON.get(key);
                            client.addHeader(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first attempt follows redirects; a redirect status seen below means it was not
            // resolved here.
            NetworkResponse response = client.followRedirects(true).timeout(timeOut).url(requestUrl).build().execute();
            JSONObject headerJson = new JSONObject();
            NetworkResponse hr = response;
            if (hr != null) {
                if (hr.wrapper == null) {
                        // The header wrapper is built once and cached on the response.
                        hr.wrapper = new ResponseHeaders(hr.response.headers());
                }

                ResponseHeaders headerResponse = hr.wrapper;
                if (headerResponse != null) {
                    try {
                        Set<String> nameSet = null;
                        if (headerResponse.headers != null) {
                            nameSet = headerResponse.headers.names();
                        } else {
                            nameSet = new HashSet<>();
                        }

                        // Header names or values that are empty are left out of the returned
                        // headers.
                        if (nameSet != null && !nameSet.isEmpty()) {
                            for (String name : nameSet) {
                                String value = headerResponse.headerValue(name);
                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                                    headerJson.put(name, value);
                                }
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                boolean isRedirect = (hr.response == null) ? false : hr.response.isRedirect();
                if (isRedirect &&  headerResponse != null && (headerResponse.headers != null)) {
                    // 重定向时按location再请求一次，不再跟随跳转
                    hr.response.close();
                    final String location = headerResponse.headers.get("location");
                    // The location is URL-decoded with the page charset and fetched once without
                    // following, so a further redirect's status is returned as is.
                    final String decodeLocationStr = URLDecoder.decode(location, webPageCode);
                    response = client.followRedirects(false).timeout(timeOut).url(decodeLocationStr).build().execute();
                }
            }

            // These defaults stay when there is no response, and body stays empty unless the
            // response succeeded.
            int status = -1;
            String message = "";
            String body = "";
            if (response != null && response.response != null) {
                status = response.response.code();
                message = response.response.message();
            }
            if (response != null) {
                if (response.response.isSuccessful()) {
                    // GBK and GB2312 pages are decoded by hand from raw bytes; a read failure
                    // gives an empty body. Other charsets go through bodyString.
                    if (!TextUtils.isEmpty(webPageCode) && (webPageCode.equalsIgnoreCase("GBK")
                            || webPageCode.equalsIgnoreCase("GB2312"))) {
                        byte[] pageData = null;
                        try {
                            pageData = response.response.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageData = new byte[0];
                        }
                        if (pageData != null) {
                            body = new String(pageData, webPageCode);
                        }
                    } else {
                        body = response.bodyString();
                    }
                }
            }
            if (response != null && response.response != null) {
                // Closed before the result JSON is built; the body has already been read into a
                // string.
                response.response.close();
            }
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("message", message);
            json.put("headers", headerJson);
            json.put("body", body);
            return json;
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e) {
            // An out-of-memory while reading the page requests a collection and returns null.
            System.gc();
            e.printStackTrace();
        }
        return null;
    }

    //禁用关键词
    public static JSONObject getFilterTextJson() {
        try {
            final JSONObject json = new JSONObject();
            String body = "";
            final int status = 200;
            final String message = "ok";
            json.put("status", status);
            json.put("message", message);
            json.put("headers", "");
            SharedPreferences sp = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
            if (sp != null) {
                // When the preference is missing, the body stays an empty string.
                body = sp.getString("key_huangfan_filter_text", "");
            }
            json.put("body", body);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void scheduleExit(boolean isExit, String callbackData) {
        ExitReaderTask exitReaderTask = new ExitReaderTask(PiratedNovelBridge.this, isExit, callbackData);
        // Runs ExitReaderTask after 100 ms instead of on the spot.
        CursorCloser.postDelayed(exitReaderTask, 100L);
    }

    public void dispatchAction(final String className, final String url,
            final String callbackData) {
        UbcUtils.getAppContext();
        // Offline with a current entry, its callback gets an error and the action is dropped;
        // offline with no entry, it still proceeds.
        boolean isNetworkConnected = NovelUtils.isNetworkConnected();
        CacheEntry entry = ReaderRepositoryHolder.repository.currentEntry;
        if (!isNetworkConnected && entry != null) {
                entry.callback.onError(0, "fe return error");
                return;
        }
        if (className.equals("getContent") || className.equals("getMenu")) {
            // Only getContent and getMenu record the action name and url on the book detail
            // params.
            BookDetailParams.getInstance().hijackId = className;
            BookDetailParams.getInstance().bookId = url;
        }
        // Only these four actions reach the runnable; any other name ends here.
        boolean timer = className.equals("getContent") || className.equals("getMenu") || className.equals("getMenuGroup") || className.equals("mapUrlToMenu");
        if (timer) {
            // 距上次请求不足 delaySeconds 秒时，延迟剩余时间再执行
            lastCallTime = lastCallTime > 0 ? lastCallTime : System.currentTimeMillis();
            long sleepTime = System.currentTimeMillis() - lastCallTime < delaySeconds * 1000 ? delaySeconds * 1000 - (System.currentTimeMillis() - lastCallTime) : 0;
            lastCallTime = System.currentTimeMillis();

            // The runnable gets the current entry captured above, and sleepTime is passed with the
            // tag and priority 3.
            AdPrefixHelper.executeWithPriority(
                    new JsCallbackRunnable(PiratedNovelBridge.this, entry, className, url, callbackData), "priatedNovel", 3, sleepTime);
        }
    }
}
