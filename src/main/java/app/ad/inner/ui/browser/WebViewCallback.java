/*
 * Declares the page lifecycle callbacks a browser host receives: load start, progress, commit,
 * finish and errors, URL overrides and changes, favicon and history updates, and pause, resume,
 * stop and reload.
 */
package app.ad.inner.ui.browser;

import android.graphics.Bitmap;

import app.ad.inner.BusMarker;
import app.ad.inner.content.web.sailor.page.BrowserPage;

/**
 * 浏览器生命周期、URL加载相关回调
 * 职责: 页面加载、导航、错误处理
 */
public interface WebViewCallback extends BusMarker {

    /**
     * Any page argument in this interface can be null, since SailorClientForwarder passes null for
     * a null view.
     */
    boolean shouldOverrideUrlLoading(BrowserPage page, String url);

    void onProgressChanged(BrowserPage page, int progress);

    void handleUrl(String url);

    void reload();

    void stop();

    void onResume();

    void onPause();

    boolean canGoBack();

    void clearHistory();

    void onFaviconReceived(BrowserPage page, String url, Bitmap icon);

    void onUpdateVisitedHistory(BrowserPage page, String url, boolean isNavigataionFlag);

    void onPageStarted(BrowserPage page, String url);

    void onReceivedError(BrowserPage page, int errorCode, String description, String url);

    void onPageFinished(BrowserPage page, String url);

    void onPageCommit(BrowserPage page, String url);
}
