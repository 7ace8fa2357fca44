package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.example.novelaarmerge.R;

import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.detail.ActivityLongClickListener;
import app.novel.detail.PersonalBackClickListener;
import app.novel.detail.PersonalClickListener;
import app.novel.detail.PersonalTitleProvider;

/**
 * The novel personal page screen: the web page "key_request_url" under the page's own title; back
 * steps back inside the page first, refresh loads the asked page again.
 */
public class DiscoveryNovelPersonalActivity extends Activity {
    public static final String KEY_REQUEST_URL = "key_request_url";

    public BdSailorWebView webView;
    public BrowserPage page;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_personal_activity);
        titleView = findViewById(R.id.novel_personal_title);
        findViewById(R.id.novel_personal_back).setOnClickListener(new PersonalBackClickListener(this));
        findViewById(R.id.novel_personal_refresh).setOnClickListener(new PersonalClickListener(this));
        webView = new BdSailorWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new ActivityLongClickListener(this));
        final PersonalTitleProvider titleProvider = new PersonalTitleProvider(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                titleView.setText(titleProvider.getTitle());
            }
        });
        ((FrameLayout) findViewById(R.id.novel_personal_web_container)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        page = new BrowserPage(webView);
        handleIntent(this, getIntent());
    }

    /** Loads the page the intent asks for; an intent without a url closes the screen. */
    public static void handleIntent(DiscoveryNovelPersonalActivity activity, Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(KEY_REQUEST_URL);
        if (TextUtils.isEmpty(url)) {
            activity.finish();
            return;
        }
        activity.page.loadUrl(url);
    }

    public static BrowserPage getWebController(DiscoveryNovelPersonalActivity activity) {
        return activity.page;
    }

    public static BrowserPage getPageContainer(DiscoveryNovelPersonalActivity activity) {
        return activity.page;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
