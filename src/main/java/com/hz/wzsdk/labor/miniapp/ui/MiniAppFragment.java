package com.hz.wzsdk.labor.miniapp.ui;

import android.os.Bundle;
import android.view.View;

import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.labor.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnevia.sdk.util.UrlConfig;
import com.velnevia.sdk.web.WebAppInterface;

/**
 * The mini-app earn page (OPEN_APPLET_EARN): the mini-app SDK's page at its base address, which
 * reads the user's config that LaborQuickProcessor set through the SDK's WebAppInterface.
 */
public class MiniAppFragment extends BaseCoreFragment {

    private CustomWebView mWebView;

    public static MiniAppFragment newInstance() {
        MiniAppFragment fragment = new MiniAppFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setVisibility(View.GONE);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new WebAppInterface(getContext()), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideLoading(null);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mWebView.loadUrl(UrlConfig.getBaseUrl());
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
