/*
 * Adapts X5 WebViewClient events to a ClientCallback. URL loading decisions, page start and
 * finish, resource errors and HTTP errors are forwarded as plain strings and numbers, with super
 * called first for the page and error events. A null callback leaves the WebView's default
 * handling in place. The legacy error overload and SSL errors only run the superclass behaviour
 * and never reach the callback.
 */
package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.telsaria.jtrw.impl.ClientCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {

    private ClientCallback callback;

    public X5WebViewClient(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without a callback this returns false, so the WebView loads the URL itself.
        return callback != null ? callback.shouldOverrideUrlLoading(url) : false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (callback != null) {
            callback.onPageStarted(s);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (callback != null) {
            callback.onPageFinished(s);
        }
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (callback != null) {
            // Missing error data yields an empty description and code 0; a null description from a
            // present error becomes the text "null" through String.valueOf.
            String description = "";
            int code = 0;
            if (webResourceError != null) {
                description = String.valueOf(webResourceError.getDescription());
                code = webResourceError.getErrorCode();
            }
            String requestUrl = "";
            if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
                requestUrl = webResourceRequest.getUrl().toString();
            }
            // The arguments go in the order description, code, url, unlike onReceivedHttpError
            // below, which takes url first.
            callback.onReceivedError(description, code, requestUrl);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (callback != null) {
            String description = "";
            // Without a response the code stays -1 and the description stays empty; with one, its
            // reason phrase is passed as is, null included.
            int code = -1;

            String requestUrl = "";
            if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
                requestUrl = webResourceRequest.getUrl().toString();
            }
            if (webResourceResponse != null) {
                description = webResourceResponse.getReasonPhrase();
                code = webResourceResponse.getStatusCode();
            }
            callback.onReceivedHttpError(requestUrl, description, code);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}
