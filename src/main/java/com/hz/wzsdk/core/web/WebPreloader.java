/*
 * Keeps WebViews ready so pages can open without building a view each time. A static stack is
 * filled at the first idle moment, and a per-URL map hands the same view back with a "fromCache"
 * tag. Every view sits on a MutableContextWrapper over the application context, and each obtain
 * method rebinds that wrapper to the caller's context. fetchCacheConfig loads from the server the
 * H5 URLs and API paths to cache, retrying every 10 seconds after failures, at most six times in a
 * row. Getters return the live collections.
 */
package com.hz.wzsdk.core.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.WebCacheCfgBean;
import com.tencent.smtt.sdk.WebSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class WebPreloader {
    /**
     * Views pushed per call of prefillPoolWhenIdle. The stack itself has no cap, so each call adds
     * five more.
     */
    private static final int POOL_SIZE = 5;
    private static final Stack<CustomWebView> pool = new Stack<>();
    private static final String TAG = "PreloadWebView";
    /**
     * Counts retries since the last good response. It is set back to 0 by any successful response
     * that is not flagged as an error.
     */
    private int retryCount;
    /**
     * Maps a raw URL to its replacement and is filled only through addUrlMapping; getMappedUrl
     * returns null for unknown keys.
     */
    private HashMap<String, String> urlMapping = new HashMap<>();
    private List<String> h5Urls = new ArrayList<>();
    /**
     * Keys are API paths from the config. Every value is set to false here and not changed by this
     * class.
     */
    private HashMap<String, Boolean> cacheApiPaths = new HashMap<>();
    /**
     * Views bound to a URL by obtainAndCacheWebView. No method here removes entries, so a URL
     * keeps its view.
     */
    private HashMap<String, CustomWebView> cachedViews = new HashMap<>();


    private CustomWebView createWebView() {
        // The application context lets the view outlive any single screen. The wrapper is later
        // pointed at each caller's context.
        CustomWebView webView = new CustomWebView(new MutableContextWrapper(XUtil.getContext().getApplicationContext()));
        webView.setInitialScale(220);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportMultipleWindows(false);
        // -1 is WebSettings.LOAD_DEFAULT, which follows HTTP cache headers.
        webSetting.setCacheMode(-1);
        webSetting.setBlockNetworkImage(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        return webView;
    }

    private void scheduleRetry() {
        // A failure schedules a retry while retryCount is 0 to 5. After six retries in a row fail,
        // the seventh failure stops here, giving seven attempts in all.
        if (retryCount >= 6) {
            return;
        }
        // Waits 10000 ms before the next attempt; the count is raised before fetching again.
        RxTimerUtils.get().timer(10000, new RxTimerUtils.OnRxTimer() {
            public void onComplete() {}

            public void doNext(long number) {
                WebPreloader.this.retryCount++;
                WebPreloader.this.fetchCacheConfig();
            }
        });
    }
    
    public static WebPreloader getInstance() {
        return WebPreloader.InstanceHolder.INSTANCE;
    }

    public String getMappedUrl(String rawUrl) {
        return this.urlMapping.get(rawUrl);
    }

    public CustomWebView obtainWebView(Context context, String targetUrl) {
        // Reuses a view stored for this exact URL. Unlike obtainAndCacheWebView, a miss here does
        // not store the pooled view it returns.
        if (this.cachedViews.containsKey(targetUrl) && this.cachedViews.get(targetUrl) != null) {
            CustomWebView existWebView = this.cachedViews.get(targetUrl);
            ((MutableContextWrapper)existWebView.getContext()).setBaseContext(context);
            // The tag lets the caller tell a view from the URL cache apart from a fresh or pooled
            // one.
            existWebView.setTag("fromCache");
            return existWebView;
        } else {
            return obtainPooledWebView(context);
        }
    }

    public void prefillPoolWhenIdle() {
        // Looper.myQueue needs a thread with a Looper. Returning false removes the handler, so
        // each call fills the pool only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                for (int i = 0; i < POOL_SIZE; i++) {
                    pool.push(createWebView());
                }
                return false;
            }
        });
    }

    public CustomWebView obtainPooledWebView(Context context) {
        // pool is static final, so the null check always passes. An empty stack falls through to
        // building a new view.
        if (pool != null && !pool.isEmpty()) {
            CustomWebView customWebView = pool.pop();
            ((MutableContextWrapper) customWebView.getContext()).setBaseContext(context);
            return customWebView;
        }
        CustomWebView customWebView = createWebView();
        ((MutableContextWrapper) customWebView.getContext()).setBaseContext(context);
        return customWebView;
    }

    public HashMap<String, Boolean> getCacheApiPaths() {
        return this.cacheApiPaths;
    }

    /**
     * Does nothing for null or when the parent is not a ViewGroup, including a view with no
     * parent.
     */
    public void detachFromParent(CustomWebView webview) {
        // removeView takes only this view out of its parent, leaving any siblings.
        if (webview != null && webview.getParent() instanceof ViewGroup) {
            ((ViewGroup) webview.getParent()).removeView(webview);
        }
    }

    public void fetchCacheConfig() {
        // The request starts from the I/O executor, but results are observed on the main thread.
        // The maps and list below are therefore changed there.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            
            public void run() {
                HttpClient.INSTANCE
                        .getService(ActivityApi.WzApi.class)
                        .fetchWebviewConfig(
                                HttpParamsUtils.buildDefaultParams()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean t) {
                                super.onSuccess(t);
                                // An error-flagged response neither resets retryCount nor
                                // schedules a retry.
                                if (t.getError()) {
                                    return;
                                }
                                WebPreloader.this.retryCount = 0;
                                WebCacheCfgBean webCacheCfgBean = t.getJavaBean(WebCacheCfgBean.class);
                                // A missing or empty config leaves the previous lists in place
                                // rather than clearing them.
                                if (webCacheCfgBean == null || webCacheCfgBean.getH5Config() == null || webCacheCfgBean.getH5Config().isEmpty()) {
                                    return;
                                }

                                // Both collections are rebuilt on each usable config. urlMapping
                                // and cachedViews are left unchanged.
                                WebPreloader.this.h5Urls.clear();
                                WebPreloader.this.cacheApiPaths.clear();
                                for (WebCacheCfgBean.ItemCacheCfgBean item : webCacheCfgBean.getH5Config()) {
                                    if (!TextUtils.isEmpty(item.getH5Url())) {
                                        WebPreloader.this.h5Urls.add(item.getH5Url());
                                    }
                                    if (item.getCacheApiPath() != null && !item.getCacheApiPath().isEmpty()) {
                                        for (String str : item.getCacheApiPath()) {
                                            // Paths repeated across items end up as a single key.
                                            WebPreloader.this.cacheApiPaths.put(str, false);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                                // Failures reported to the observer start the delayed retry,
                                // within the limit in scheduleRetry.
                                WebPreloader.this.scheduleRetry();
                            }
                        });
            }
        });
    }

    /**
     * A second call with the same key replaces the earlier target.
     */
    public void addUrlMapping(String str, String str2) {
        this.urlMapping.put(str, str2);
    }

    /**
     * Returns the live list, which the next usable config clears and refills.
     */
    public List<String> getH5Urls() {
        return this.h5Urls;
    }

    public CustomWebView obtainAndCacheWebView(Context context, String url) {
        if (this.cachedViews.containsKey(url) && this.cachedViews.get(url) != null) {
            CustomWebView view = this.cachedViews.get(url);
            ((MutableContextWrapper)view.getContext()).setBaseContext(context);
            view.setTag("fromCache");
            return view;
        } else {
            CustomWebView view = this.obtainPooledWebView(context);
            // From now on, either obtain method returns this same view for this URL.
            this.cachedViews.put(url, view);
            return view;
        }
    }

    private WebPreloader() {}

    /**
     * Creates the single instance lazily on first getInstance, under the JVM's
     * class-initialization lock.
     */
    private static class InstanceHolder {
        private static final WebPreloader INSTANCE = new WebPreloader();
    }
}
