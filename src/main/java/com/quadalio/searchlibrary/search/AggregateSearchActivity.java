/*
 * Shows a search hot-words page in a WebView. On creation it reads launch parameters from the data
 * URI query, falling back to intent extras, and stores them in the stats configuration. It then
 * loads either the supplied url or the default hot-words url. Page script reaches the activity
 * through a bridge registered as "aggregatesearch_api", which can finish the activity, reload the
 * page or run returned script. Leaving through the back button or a back press at the root of the
 * history reports an exit with the time since the latest page start. onDestroy removes the bridge
 * and tears down the WebView.
 */
package com.quadalio.searchlibrary.search;

import app.search.guide.SearchJsManager;
import app.search.guide.SearchStatsReporter;
import app.search.guide.ServerUrls;
import app.search.guide.StatsConfig;
import app.search.js.SearchJsListener;
import app.search.js.SearchResultJsInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.util.DeviceUtil;
import app.util.LogUtils2;
import app.util.StatusBarUtils2;
import app.util.SystemUtils;
import app.util.UrlUtils;

import web.WebViewHelper;

import com.talbenia.kankanzhuan.R;

public class AggregateSearchActivity extends Activity implements View.OnClickListener {

    private static final String LAYOUT_LOG_TAG = "AGS.AggregateSearchActivity";
    public WebView webView;
    /**
     * Set by ensureJsInterface and cleared by removeJsInterface, so the bridge is removed at most
     * once.
     */
    public boolean jsInterfaceAdded = false;
    public SearchResultJsInterface mJSInterface;
    public Context appContext;
    public View navigationBar;
    public View backButton;

    /**
     * Both this and pageStartTime are overwritten on every page start, so exit reports measure
     * time since the latest page began loading, not since the activity opened.
     */
    public String currentUrl;
    public long pageStartTime = 0;

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it reports the exit the same way onBackPressed does at
        // the root of the history.
        if (v == backButton) {
            SearchStatsReporter.reportSearchExit(appContext, currentUrl, System.currentTimeMillis() - pageStartTime);
            finish();
        }
    }

    /**
     * Receives calls that page script makes through the registered bridge object.
     */
    public class SearchCallbackImpl implements SearchJsListener {

        @Override
        public void onFinish2() {
            finish();
        }

        @Override
        public void onReload() {
            if (webView != null) {
                webView.reload();
            }
        }

        @Override
        public void onJsResult(final String js) {
            if (webView != null && webView != null) {
                // Bridge callbacks do not arrive on the WebView's thread, so the script is posted
                // to it. The inner null check covers onDestroy clearing webView before the
                // runnable runs.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(
                                    js, null);
                        }
                    }
                });
            }
        }

        @Override
        public String getJsString() {
            // Always returns null, so the bridge gets no script string from this listener.
            return null;
        }
    }

    public final void removeJsInterface() {
        // The guard makes repeated calls harmless, including the one from onDestroy.
        if (!jsInterfaceAdded) {
            return;
        }
        jsInterfaceAdded = false;
        webView.removeJavascriptInterface("aggregatesearch_api");
    }

    public final void initWebView() {
        // Must come first because ensureJsInterface registers the bridge on this view.
        webView = findViewById(R.id.hotword_webview);
        ensureJsInterface();
        WebViewHelper.attach(this, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL that UrlUtils.isUrl rejects is swallowed by returning true, so the
                    // WebView never loads it; accepted URLs get the default handling.
                    if (UrlUtils.isUrl(url)) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        return true;
                    }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // These feed the exit duration reported by onClick and onBackPressed.
                AggregateSearchActivity.this.currentUrl = url;
                AggregateSearchActivity.this.pageStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This override and the remaining client callbacks only delegate to the default
                // behaviour.
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });
    }

    public final void ensureJsInterface() {
        // Created once, with the application context, so the bridge object does not hold the
        // activity.
        if (mJSInterface == null) {
            mJSInterface = new SearchResultJsInterface(getApplicationContext());
        }
        // The listener is set and the object registered only while it has no listener, so repeated
        // calls do not register it twice.
        if (mJSInterface.getListener() == null) {
            mJSInterface.setListener(new SearchCallbackImpl());
            webView.addJavascriptInterface(mJSInterface, "aggregatesearch_api");
            if (LogUtils2.isDebugEnabled()) {
                LogUtils2.logDebug(LAYOUT_LOG_TAG, "JSApiListener is null, add js api");
            }
        }
        jsInterfaceAdded = true;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only at the first page does it report the exit and
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            SearchStatsReporter.reportSearchExit(appContext, currentUrl, System.currentTimeMillis() - pageStartTime);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, which is why this runs ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        super.onCreate(savedInstanceState);

        appContext = this.getApplicationContext();
        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        String uid = null;
        String pid = null;
        String extra = null;
        String keyword = null;
        String oaid = null;
        // Query parameters of the launch URI take precedence over intent extras
        if (uri != null) {
            uid = uri.getQueryParameter("uid");
            pid = uri.getQueryParameter("pid");
            oaid = uri.getQueryParameter("oaid");
            extra = uri.getQueryParameter("extra");
            keyword = uri.getQueryParameter("keyword");
        }

        // A value that is null or empty in the URI falls back to the extra of the same name. For
        // example, ?uid=&pid=7 with extra uid=abc gives uid=abc and pid=7.
        if (TextUtils.isEmpty(uid)) {
            uid = intent.getStringExtra("uid");
        }
        if (TextUtils.isEmpty(pid)) {
            pid = intent.getStringExtra("pid");
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = intent.getStringExtra("oaid");
        }
        if (TextUtils.isEmpty(extra)) {
            extra = intent.getStringExtra("extra");
        }
        if (TextUtils.isEmpty(keyword)) {
            keyword = intent.getStringExtra("keyword");
        }
        // url and jssdk are read only from the URI, with no extra fallback, so both are null when
        // there is no data URI.
        String url = uri != null ? uri.getQueryParameter("url") : null;
        String jssdk = uri != null ? uri.getQueryParameter("jssdk") : null;
        SearchJsManager.getInstance().setJssdk(jssdk);

        if (!TextUtils.isEmpty(oaid)) {
            DeviceUtil.saveOaid(oaid);
        }

        StatsConfig.setPid(pid);
        // A uid that is still empty falls back to the oaid read from the context. The keyword is
        // stored as the session token.
        StatsConfig.setUid(TextUtils.isEmpty(uid) ? DeviceUtil.getOaidFromContext(appContext) : uid);
        StatsConfig.setExtra(extra);
        StatsConfig.setSessionToken(keyword);

        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug(LAYOUT_LOG_TAG,
                    "uid=" + uid +
                            "; pid=" + pid +
                            "; keyword=" + keyword +
                            "; extra=" + extra +
                            "; url=" + url);
        }
        // The layout must be set before the findViewById calls here and before
        // adjustStatusBarLayout and initWebView, which depend on these views.
        setContentView(R.layout.search_hotword_layout);
        navigationBar = findViewById(R.id.navigation_bar);
        backButton = findViewById(R.id.ic_aggregate_back);
        backButton.setOnClickListener(this);

        adjustStatusBarLayout();
        initWebView();

        // Without a url, pre-release mode is switched off and the default hot-words page is
        // loaded; otherwise pre-release mode follows whether the url contains that path segment.
        if (TextUtils.isEmpty(url)) {
            ServerUrls.setPreReleaseMode(false);
            webView.loadUrl(ServerUrls.hotWordsUrl());
        } else {
            ServerUrls.setPreReleaseMode(url.contains("preview-hot-wrods/"));
            webView.loadUrl(url);
        }

        SearchJsManager.getInstance().init(appContext);
    }

    @Override
    public void onDestroy() {
        // The bridge is removed while webView is still non-null, because removeJsInterface
        // dereferences it.
        removeJsInterface();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            // Destruction happens only while the view is still attached to a parent; clearing the
            // field makes the bridge callbacks' null checks skip work afterwards.
            if (parent != null) {
                parent.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes the page and the WebView's JavaScript timers each time the activity returns
            // to the foreground.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public final void adjustStatusBarLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)navigationBar.getLayoutParams();
        // The translucent status flag set in onCreate lets content draw under the status bar, so
        // the bar is pushed down by the status-bar height plus the dip_13_5 dimension. For
        // example, 72 px plus 40 px gives a 112 px top margin.
        layoutParams.topMargin = SystemUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dip_13_5);
        navigationBar.setLayoutParams(layoutParams);
        StatusBarUtils2.applyStatusBarStyle(getWindow(), R.color.white_color);
    }

}
