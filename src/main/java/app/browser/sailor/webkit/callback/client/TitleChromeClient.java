package app.browser.sailor.webkit.callback.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.sailor.webkit.callback.client.wrapper.ProviderWrapper;
import app.novel.core.NovelBase;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * Turns each received title into a ProviderWrapper before handing it on.
 */
public abstract class TitleChromeClient extends WebChromeClient implements NovelBase {
    // Hands the title to the base client together with the engine view held by the wrapper.
    public void dispatchReceivedTitle(ProviderWrapper providerWrapper, String title) {
        // A null wrapper passes a null view to the base client.
        super.onReceivedTitle(providerWrapper != null ? providerWrapper.currentProgress : null, title);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The view must be a BdSailorWebView, or the cast throws ClassCastException.
        dispatchReceivedTitle(webView != null ? new ProviderWrapper((BdSailorWebView) webView) : null, title);
    }
}
