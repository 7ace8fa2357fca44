package app.browser.sailor.webkit.callback.client;

import android.webkit.WebView;

import app.browser.sailor.NovelBase;
import app.browser.sailor.webkit.callback.client.wrapper.SourceProvider;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * Turns each received title into a SourceProvider wrapper before handing it on.
 */
public abstract class TitleChromeClient extends sdk.engine.base.client.ChromeClientBase implements NovelBase {
    // Hands the title to the base client together with the engine view held by the wrapper.
    public void dispatchReceivedTitle(SourceProvider providerWrapper, String title) {
        // A null wrapper passes a null view to the base client.
        super.onReceivedTitle(providerWrapper != null ? providerWrapper.currentProgress : null, title);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The view must be a BdSailorWebView, or the cast throws ClassCastException.
        dispatchReceivedTitle(webView != null ? new SourceProvider((BdSailorWebView) webView) : null, title);
    }
}
