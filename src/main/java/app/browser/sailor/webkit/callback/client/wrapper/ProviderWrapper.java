/*
 * Holds a BdSailorWebView in a public, reassignable field so callbacks can pass the engine view as
 * one object.
 */
package app.browser.sailor.webkit.callback.client.wrapper;

import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.core.NovelBase;

public class ProviderWrapper implements NovelBase {
    public BdSailorWebView currentProgress;

    public ProviderWrapper(BdSailorWebView iProvider) {
        this.currentProgress = iProvider;
    }
}
