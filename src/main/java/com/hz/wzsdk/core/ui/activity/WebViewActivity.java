package com.hz.wzsdk.core.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.JsBridge;

/**
 * 网页: opens the "url" extra with the app's JsBridge ("android"). The title bar shows the "title"
 * extra, else the page's own title.
 */
public class WebViewActivity extends BaseCoreActivity {

    protected CustomWebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzwz_activity_web);
        mWebView = findViewById(R.id.web_view);
        final TextView title = findViewById(R.id.tv_web_title);
        final String fixedTitle = getIntent().getStringExtra("title");
        title.setText(fixedTitle);
        mWebView.addJavascriptInterface(new JsBridge(mWebView, this), "android");
        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(fixedTitle)) {
                    title.setText(view.getTitle());
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
