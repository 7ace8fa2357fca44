/*
 * WebViewClient that returns an empty response for requests whose URL contains any of a few fixed
 * markers, and refuses navigation to URLs not starting with "http" or ending in ".apk".
 */
package com.hz.wzsdk.ad.webhook;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

public class BlockingWebViewClient extends WebViewClient {

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            // 拦截快应用跳转相关的资源
            if (url.contains("routerinline.min.js") || url.contains("router.fastapp.js") || url.contains("thefatherofsalmon")
                    || url.contains("fastappjump") || url.contains("hapjs.org")) {
                // A response with null MIME type, encoding and stream gives the page no content
                // for that request instead of loading it.
                return new WebResourceResponse(null, null, null);
            }
        } catch (Exception e) {
        }
        // An exception while reading the URL also falls through here, so that request loads
        // normally.
        return super.shouldInterceptRequest(view, request);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return true;
        }
        if (url.endsWith(".apk")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
