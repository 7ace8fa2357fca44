package app.novel.detail.core.api;

import android.content.Context;

import app.ad.inner.content.web.sailor.page.BrowserPage;

/** Makes the JavaScript interface of a novel web page (NovelJsInterface registers one). */
public interface NovelJsApiFactory {
    NovelJsApi create(Context context, BrowserPage webView);
}
