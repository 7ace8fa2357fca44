/*
 * Thin wrapper around a BdSailorWebView that forwards loading, navigation, script and display
 * calls to it. Every method checks webView for null first. When it is null, void calls do nothing,
 * boolean queries return false, and lookups return null. getTarget and getHolder build a new
 * wrapper object on each call, so two calls do not return the same instance. getWebViewHolder and
 * getCurrentPage return this page itself.
 */
package app.ad.inner.content.web.sailor.page;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.BusMarker;
import app.ad.inner.ui.browser.WebViewHolder;

public class BrowserPage implements BusMarker {

    /**
     * Public and reassignable; setting it to null turns every forwarding method into a no-op
     * instead of throwing.
     */
    public BdSailorWebView webView;

    public BrowserPage(BdSailorWebView webView) {
        this.webView = webView;
    }

    /**
     * Suppresses the lint check about JavascriptInterface annotations on the registered object.
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public AdTarget getTarget(){
        if (webView != null) {
            core.novel.web.page.PageTarget cur = webView.getCurrentPageTarget();
            // With no current target, null is returned rather than an AdTarget wrapping null.
            if(cur != null){
                return new AdTarget(cur);
            }
        }
        return null;
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void evaluateJavascript(String url, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(url, callback);
        }
    }

    /**
     * Gives the same result as hasPreviousPage.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }
    }


    public String getUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }


    /**
     * The runnable is dropped silently when there is no view, so it never runs.
     */
    public void post(Runnable runnable) {
        if (webView != null) {
            webView.post(runnable);
        }
    }

    public void clearView() {
        if (webView != null) {
            webView.clearView();
        }
    }

    public void setBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    /** The page holds its web view itself (its webView field). */
    public BrowserPage getWebViewHolder() {
        return this;
    }

    /** A screen of one page: the page it shows is this one. */
    public BrowserPage getCurrentPage() {
        return this;
    }

    public boolean hasPreviousPage() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public String getTitle() {
        return webView != null ? webView.getTitle() : null;
    }

    public WebViewHolder getHolder() {
        if(webView!=null) {
            if(webView!=null) {
                // A new WebViewHolder is created on every call.
                return new WebViewHolder(webView);
            }
        }
        return null;
    }
}
