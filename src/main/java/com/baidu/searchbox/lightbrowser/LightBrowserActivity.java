package com.baidu.searchbox.lightbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.browser.page.HostActivity;
import app.browser.webclient.AdCache;
import app.browser.webclient.ViewportHeightListener;
import app.browser.webclient.WebViewReleaser;
import app.config.flag.CuidProvider;
import app.novel.detail.js.NovelJsInterface;

/**
 * A light web page: opens "bdsb_light_start_url" in a web view that carries the novel JS
 * interface, through which the page talks to the app (and closes itself). "bdsb_append_param"
 * adds the device parameter to the URL. The novel's pay, comment and third-party detail pages are
 * light pages.
 */
public class LightBrowserActivity extends Activity implements HostActivity {
    public static final String EXTRA_URL = "bdsb_light_start_url";
    public static final String EXTRA_APPEND_PARAM = "bdsb_append_param";
    public static final String JS_INTERFACE_NAME = "Bdbox_android_novel";

    public BdSailorWebView webView;
    public LightBrowserView browserView;
    public BrowserPage page;
    public NovelJsInterface jsInterface;
    public String startUrl;
    public AdCache presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BdSailorWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        browserView = new LightBrowserView(new LightBrowserWebView(webView));
        FrameLayout root = new FrameLayout(this);
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        presenter = new AdCache(this, null, null, null, null);
        presenter.rootLayout = root;
        presenter.browserView = browserView;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewportHeightListener(presenter));
        page = new BrowserPage(webView);
        jsInterface = new NovelJsInterface(this, page);
        page.addJsInterface(jsInterface, JS_INTERFACE_NAME);
        startUrl = buildUrl(getIntent());
        if (TextUtils.isEmpty(startUrl)) {
            finish();
            return;
        }
        page.loadUrl(startUrl);
    }

    /**
     * The page's address: "url" (an easybrowse scheme's parameter), else bdsb_light_start_url.
     */
    public static String buildUrl(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url) && intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
        }
        if (!TextUtils.isEmpty(url) && intent.getBooleanExtra(EXTRA_APPEND_PARAM, false)) {
            url = CuidProvider.getInstance().addCuidParam(url);
        }
        return url;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPageReady() {
    }

    /** Closes the page (the page's close action). */
    public static void closePage(LightBrowserActivity activity) {
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (browserView != null) {
            new WebViewReleaser(presenter, browserView).run();
        }
        super.onDestroy();
    }
}
