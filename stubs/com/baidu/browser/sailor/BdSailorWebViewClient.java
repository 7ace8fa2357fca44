/*
 * Stand-in for the sailor web view kernel's page client (outside code that can't be had): a plain
 * android.webkit.WebViewClient whose page events reach the sailor-typed hooks when the view is a
 * BdSailorWebView. Set it with setWebViewClient on the view.
 */
package com.baidu.browser.sailor;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BdSailorWebViewClient extends WebViewClient {

    public void onPageStarted(BdSailorWebView view, String url) {
    }

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedIcon(BdSailorWebView view, String favIconUrl, Bitmap bitmap) {
    }

    public void onLoadUrl(BdSailorWebView view, String url) {
    }

    public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
        return null;
    }

    public void onUpdateHistory(BdSailorWebView view, String url, boolean isReload) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (view instanceof BdSailorWebView) {
            onLoadUrl((BdSailorWebView) view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return view instanceof BdSailorWebView ? shouldInterceptRequest((BdSailorWebView) view, request.getUrl().toString()) : null;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (view instanceof BdSailorWebView) {
            onUpdateHistory((BdSailorWebView) view, url, isReload);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof BdSailorWebView) {
            onPageStarted((BdSailorWebView) view, url);
            if (favicon != null) {
                onReceivedIcon((BdSailorWebView) view, url, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof BdSailorWebView) {
            onPageFinished((BdSailorWebView) view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return view instanceof BdSailorWebView && shouldOverrideUrlLoading((BdSailorWebView) view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof BdSailorWebView) {
            onReceivedError((BdSailorWebView) view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString());
        }
    }
}
