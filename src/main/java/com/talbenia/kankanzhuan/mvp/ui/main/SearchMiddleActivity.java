package com.talbenia.kankanzhuan.mvp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page between a search banner with several online entries and the search: it shows the
 * banner's H5 link.
 */
public class SearchMiddleActivity extends Activity {

    public static final String EXTRA_LINK = "h5Link";
    public static final String EXTRA_BANNER_ID = "bannerId";
    public static final String EXTRA_FROM_BANNER = "fromBanner";

    public WebView webView;

    public static void start(Context context, String h5Link, String bannerId, boolean fromBanner) {
        Intent intent = new Intent(context, SearchMiddleActivity.class);
        intent.putExtra(EXTRA_LINK, h5Link);
        intent.putExtra(EXTRA_BANNER_ID, bannerId);
        intent.putExtra(EXTRA_FROM_BANNER, fromBanner);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String link = getIntent().getStringExtra(EXTRA_LINK);
        if (link == null) {
            finish();
            return;
        }
        webView.loadUrl(link);
    }
}
