package com.hz.wzsdk.core.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.JsBridge;

/**
 * 网页页面: opens url in a web view with the app's JsBridge ("android"), over the main fragment
 * (QuickManager.toH5: agreement, privacy and FAQ pages). params "hasSpace=1" keeps a status bar
 * space above the title bar.
 */
public class WebViewFragment extends BaseCoreFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_PARAMS = "web_params";

    private CustomWebView mWebView;

    public static WebViewFragment newInstance(String url, String params) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_PARAMS, params);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hzwz_fragment_web;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mWebView.addJavascriptInterface(new JsBridge(mWebView, this), "android");
        final TextView title = findViewById(R.id.tv_web_title);
        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                title.setText(view.getTitle());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    pop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getSupportArguments();
        if (args == null) {
            return;
        }
        String params = args.getString(KEY_PARAMS);
        findViewById(R.id.web_space).setVisibility(params != null && params.contains("hasSpace=1") ? View.VISIBLE : View.GONE);
        String url = args.getString(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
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
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
