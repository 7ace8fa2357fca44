/*
 * A Tencent X5 WebView in which every constructor applies one fixed set of settings. JavaScript is
 * on, and file URLs may not reach other files or origins. DOM storage, database, app cache, form
 * saving and geolocation are on. Zoom works without on-screen controls, and pages use a wide
 * viewport in overview mode. Remote content debugging follows whether the app is a debug build.
 * createJsBridge returns a WebViewJsBridge tied to this view for calling page functions.
 */
package com.hz.wzsdk.core.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.hz.lib.xutil.app.AppUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView {
    private Context appContext;
    public CustomWebView(Context context) {
        super(context);
        // initSettings runs before appContext is assigned, so the settings step cannot depend on
        // that field.
        initSettings();
        appContext = context;
    }

    public CustomWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
        appContext = context;
    }

    public CustomWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initSettings();
        appContext = context;
    }
    public WebViewJsBridge createJsBridge() {
        WebViewJsBridge jsBridge = new WebViewJsBridge(this);
        return jsBridge;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        WebSettings mWebSettings = getSettings();
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setJavaScriptEnabled(true);
        // Together with multiple-window support below, this lets page script open new windows
        // without a user gesture.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        // NARROW_COLUMNS fits text columns to the screen width, while the wide viewport and
        // overview mode below start wide pages zoomed out to fit.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        // LOAD_DEFAULT follows normal HTTP caching rules: cached data is used while valid,
        // otherwise the network is used.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setSaveFormData(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process. It only exists from KitKat, hence the version check.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }
    }
}
