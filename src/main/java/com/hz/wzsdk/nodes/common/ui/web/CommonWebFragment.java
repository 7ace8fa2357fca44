package com.hz.wzsdk.nodes.common.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.JsBridge;
import com.hz.wzsdk.nodes.common.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An H5 page of the wz pages: the home's H5 tabs and the OPEN_APP_H5 / OPEN_PROGRAM_H5 routes.
 * The page talks to the app through JsBridge ("android"); h5Type is 1 for the app's own H5 and
 * 0 for a program H5. A title shows the tool bar; with no title the page has none. The back key
 * goes back in the page's history first.
 */
public class CommonWebFragment extends BaseCoreFragment {

    private static final String KEY_TYPE = "h5Type";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private CustomWebView mWebView;
    private CustomToolBar mToolBar;
    private int mType;
    private String mUrl;

    public static CommonWebFragment newInstance(int type, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected void initView() {
        Bundle args = getSupportArguments();
        mType = args.getInt(KEY_TYPE);
        mUrl = args.getString(KEY_URL, "");
        String title = args.getString(KEY_TITLE, "");
        mToolBar = findViewById(R.id.tool_bar);
        mWebView = findViewById(R.id.web_view);
        if (TextUtils.isEmpty(title)) {
            mToolBar.setVisibility(View.GONE);
        } else {
            mToolBar.setVisibility(View.VISIBLE);
            mToolBar.setTitle(title);
        }
        mWebView.addJavascriptInterface(new JsBridge(mWebView, this, mType), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideLoading(null);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(view -> {
            if (!onBackPressedSupport()) {
                pop();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        if (!TextUtils.isEmpty(mUrl)) {
            showLoading(null);
            mWebView.loadUrl(mUrl);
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
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
