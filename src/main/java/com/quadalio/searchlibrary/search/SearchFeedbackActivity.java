/*
 * Shows a full-screen feedback page in a WebView, with a URL built from the "url", "keyword" and
 * "trace_id" extras of the launching intent. onCreate sets window flags, wires the back and cancel
 * buttons and pushes the navigation bar below the status bar. It then calls initWebView, which
 * registers a JavaScript bridge named "aggregatesearch_api" whose callback can run script in the
 * page, reload it or close the screen. The cancel button and the bridge's onClose set RESULT_OK
 * with an "action" extra of 11, while the back button and onFinish2 finish without setting a
 * result. onDestroy removes the bridge and destroys the WebView, after which webView is null.
 */
package com.quadalio.searchlibrary.search;

import guide.AdUrlClickListener;
import app.search.guide.SearchJsManager;
import app.search.js.FeedbackJsInterface;
import app.search.js.SearchJsListener;
import app.jsapi.ActivityHelper;
import app.util.LogUtils2;
import app.util.StatusBarUtils2;
import app.util.SystemUtils;
import app.util.UrlUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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

import androidx.annotation.RequiresApi;

import web.WebViewHelper;

import com.talbenia.kankanzhuan.R;

public class SearchFeedbackActivity extends Activity implements View.OnClickListener{
    public Context appContext;
    public boolean jsApiAdded = false;
    public FeedbackJsInterface jsApiListener;
    public WebView webView;
    public View navigationBar;
    public View backButton;
    public View cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView. FLAG_TRANSLUCENT_STATUS lets
        // content draw under the status bar, which is why adjustStatusBar later adds a top margin.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String keyword = intent.getStringExtra("keyword");
        String traceID = intent.getStringExtra("trace_id");
        // A missing string extra arrives as null and a missing flag as false; buildFeedbackUrl
        // skips empty values.
        boolean showCloseIcon = intent.getBooleanExtra("show_close_icon", false);

        setContentView(R.layout.search_feedback_layout);
        ActivityHelper.attach(this);

        // These lookups must follow setContentView; if a view is absent from the layout the
        // following calls throw a NullPointerException.
        navigationBar = findViewById(R.id.navigation_bar);
        backButton = findViewById(R.id.ic_aggregate_back);
        cancelButton = findViewById(R.id.ic_aggregate_cancel);

        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        cancelButton.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);

        adjustStatusBar();

        // initWebView must run before loadUrl because it is what assigns webView.
        initWebView();
        String feedbackUrl = buildFeedbackUrl(url, keyword, traceID);
        webView.loadUrl(feedbackUrl);

        SearchJsManager.getInstance().onFeedbackPageOpened(appContext);
    }

    /**
     * Creates the bridge object lazily and registers it with the WebView only while it has no
     * listener, so repeated calls do not register it again; jsApiAdded is set in every case.
     */
    public final void addJsApi() {
        if (jsApiListener == null) {
            jsApiListener = new FeedbackJsInterface(getApplicationContext());
        }
        if (jsApiListener.getListener() == null) {
            jsApiListener.setListener(new JsBridgeCallback());
            webView.addJavascriptInterface(jsApiListener, "aggregatesearch_api");
            if (LogUtils2.isDebugEnabled()) {
                LogUtils2.logDebug("AGS.SearchFeedbackActivity", "JSApiListener is null, add js api");
            }
        }
        jsApiAdded = true;
    }

    /**
     * Guarded by jsApiAdded, so a second call, or a call before addJsApi, does nothing.
     */
    public final void removeJsApi() {
        if (!jsApiAdded) {
            return;
        }
        jsApiAdded = false;
        webView.removeJavascriptInterface("aggregatesearch_api");
    }

    /**
     * Installed as the bridge's listener in addJsApi; each of its methods acts on the enclosing
     * activity.
     */
    public class JsBridgeCallback implements SearchJsListener {

        @Override
        public String getJsString() {
            return null;
        }

        @Override
        public void onJsResult(final String s) {
            // Returns without posting once onDestroy has set webView to null.
            if (getWebView(SearchFeedbackActivity.this) == null
                    || getWebView(SearchFeedbackActivity.this) == null) {
                return;
            }
            // WebView calls JavaScript-interface methods off the UI thread, and post moves
            // evaluateJavascript onto the view's thread.
            getWebView(SearchFeedbackActivity.this).post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // Checked again because the activity may be destroyed between post and run;
                    // the script's result is discarded because the callback is null.
                    if (getWebView(SearchFeedbackActivity.this) != null) {
                        getWebView(SearchFeedbackActivity.this).evaluateJavascript(s, null);
                    }
                }
            });
        }

        @Override
        public void onFinish2() {
            // Finishes without setResult, so the caller receives RESULT_CANCELED.
            finish();
        }

        @Override
        public void onReload() {
            if (getWebView(SearchFeedbackActivity.this) != null) {
                getWebView(SearchFeedbackActivity.this).reload();
            }
        }

        /**
         * Has the same outcome as the cancel button.
         */
        public void onClose() {
            finishWithResult();
        }
    }

    public static WebView getWebView(SearchFeedbackActivity activity) {
        return activity.webView;
    }

    /**
     * webView must be assigned before addJsApi, which calls addJavascriptInterface on it.
     */
    public final void initWebView() {
        this.webView = (WebView) findViewById(R.id.search_feedback_webview);
        addJsApi();
        WebViewHelper.attach(this, this.webView);

        // Apart from shouldOverrideUrlLoading, every override here only delegates to the default
        // behaviour.
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
                super.doUpdateVisitedHistory(webView, str, z);
            }

            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            // Only URLs accepted by UrlUtils are loaded by the WebView; everything else is swallowed.
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                if (UrlUtils.isUrl(str)) {
                    return super.shouldOverrideUrlLoading(webView, str);
                }
                return true;
            }
        });

        // Each override only delegates to the default WebChromeClient behaviour.
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
            }
        });
    }

    /**
     * Appends only non-empty values, encoded by appendQueryParameter and placed after any query
     * already in AdUrlClickListener.mFeedbackUrl. For example, url "" with keyword "cat" and
     * traceID "t1" adds keyword=cat&traceId=t1. The query key is traceId, not the extra's name
     * trace_id.
     */
    public final String buildFeedbackUrl(String url,String keyword,String traceID){
        Uri.Builder builder = Uri.parse(AdUrlClickListener.mFeedbackUrl).buildUpon();
        if (!TextUtils.isEmpty(url)) {
            builder.appendQueryParameter("url", url);
        }
        if (!TextUtils.isEmpty(keyword)) {
            builder.appendQueryParameter("keyword", keyword);
        }
        if (!TextUtils.isEmpty(traceID)) {
            builder.appendQueryParameter("traceId", traceID);
        }
        Uri parse = builder.build();
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.SearchFeedbackActivity", "url=" + url + ";keyword=" + keyword + ";traceId=" + traceID + "; url=" + parse.toString());
        }
        return parse.toString();
    }

    /**
     * Passes the result back to the starting activity with the "action" extra set to 11.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("action", 11);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the views stored in onCreate.
        if (v == backButton) {
            finish();
        } else if (v == cancelButton) {
            finishWithResult();
        }
    }

    @Override public void onDestroy() {
        // Must run before the WebView is destroyed, since it calls removeJavascriptInterface on
        // it.
        removeJsApi();
        if (webView != null) {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            // The WebView is destroyed and cleared only when it still has a parent; otherwise the
            // field keeps its reference.
            if (viewGroup != null) {
                viewGroup.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        // The null check covers a resume that comes after onDestroy cleared the field.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public final void adjustStatusBar(){
        // The cast requires the navigation bar's parent to be a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigationBar.getLayoutParams();
        // For example, a 72 px status bar plus a 40 px dip_13_5 gives a 112 px top margin.
        params.topMargin = SystemUtils.getStatusBarHeight(SearchFeedbackActivity.this) + getResources().getDimensionPixelSize(R.dimen.dip_13_5);
        navigationBar.setLayoutParams(params);
        StatusBarUtils2.applyStatusBarStyle(getWindow(), R.color.white_color);
    }

}
