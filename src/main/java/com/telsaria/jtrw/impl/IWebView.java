package com.telsaria.jtrw.impl;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * The task page's web view, whichever engine draws it: the page's life-cycle, navigation and the
 * JS bridge's hooks.
 */
public interface IWebView {

    void clearWebCache();

    void destroyWebView();

    void androidCallJs(String js);

    void evaluateJavascript(String js);

    View getWebView();

    void reload();

    boolean canGoBack();

    void goBack();

    void lowCreate(String url);

    void lowOnPause();

    void lowOnResume();

    void lowOnStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPageFinished(String url);

    void onPageStarted(String url);

    void pauseWebView();

    void resumeWebview();

    void setOnKeyListener(OnKeyListener onKeyListener);

    void setVisibility(int visibility);

    void setWebChromeClient(Context context, ChromeClientCallback chromeClientCallback);

    void setWebViewClient(ClientCallback clientCallback);

    void shouldOverrideUrlLoading(String url);

    void initView(Context context);

    boolean isX5(Context context);

    void loadUrl(String url);

    void unBindService();
}
