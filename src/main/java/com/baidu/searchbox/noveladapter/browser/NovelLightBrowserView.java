package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.proxy.delegate.sailor.SailorWebViewClient;

/**
 * A novel web page in a view: its web view, a loading view over it while a page loads, and the
 * network error view when loading fails (its reload button is the owner's).
 */
public class NovelLightBrowserView extends FrameLayout {
    public final int mode;
    public final NovelLightBrowserWebViewWarpper webViewWrapper;
    public View loadingView;
    public View errorView;
    public SailorWebViewClient webClient;

    public NovelLightBrowserView(Context context, int mode) {
        super(context);
        this.mode = mode;
        webViewWrapper = new NovelLightBrowserWebViewWarpper(context);
        addView(webViewWrapper.webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        loadingView = progress;
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        webViewWrapper.webView.setWebViewClient(new PageClient());
    }

    public NovelLightBrowserWebViewWarpper getWebViewWrapper() {
        return webViewWrapper;
    }

    /** The view shown over the page while it loads. */
    public View getPlaceholderView() {
        return loadingView;
    }

    public void setLoadingView(View view) {
        replace(loadingView, view);
        loadingView = view;
    }

    public void setErrorView(View view) {
        replace(errorView, view);
        errorView = view;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void setNetworkErrorView(NovelNetworkErrorView view) {
        setErrorView(view);
    }

    private void replace(View old, View view) {
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        if (view != null && view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setWebViewClient(SailorWebViewClient client) {
        this.webClient = client;
    }

    public void setWebClient(SailorWebViewClient client) {
        setWebViewClient(client);
    }

    public void showLoading() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the error view (the type only names why: 3 is no network). */
    public void showErrorPage(int type) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.bringToFront();
        }
    }

    public void hideStates() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void loadUrl(String url) {
        showLoading();
        webViewWrapper.loadUrl(url);
    }

    public void destroy() {
        webViewWrapper.destroy();
    }

    /** Hands the web view's page events to the owner's client and keeps the state views in step. */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webClient != null && webClient.shouldOverrideUrlLoading((BdSailorWebView) view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webClient != null) {
                webClient.onPageStarted((BdSailorWebView) view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (webClient != null) {
                webClient.onPageFinished((BdSailorWebView) view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request != null && request.isForMainFrame()) {
                showErrorPage(0);
                if (webClient != null) {
                    webClient.onReceivedError((BdSailorWebView) view, error.getErrorCode(),
                            String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
                }
            }
        }
    }
}
