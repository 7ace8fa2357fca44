package app.ad.inner.proxy.delegate.sailor;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.BusMarker;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import com.baidu.browser.sailor.BdSailorWebViewClient;

/**
 * Wraps the sailor view of each callback into a {@link BrowserPage} and
 * forwards it to the page based hooks.
 */
public abstract class SailorWebViewClient extends BdSailorWebViewClient implements BusMarker {

    /**
     * Decides whether the url is handled by the host instead of the view.
     *
     * @param frame the wrapped page, or null
     * @param url the url to be loaded
     * @return true if the host handles the url
     */
    public abstract boolean shouldOverrideUrlLoading(BrowserPage frame, String url);

    // Page-started hook; does nothing by default.
    public void attr_name(BrowserPage frame, String name) {
        if (frame != null) {}
    }

    @Override
    public void onPageStarted(BdSailorWebView view, String url) {
        // Each callback wraps a non-null view in a new BrowserPage and passes a null view on as
        // null, so page hooks must accept null.
        BrowserPage browserPage = null;
        if (view != null) {
            browserPage = new BrowserPage(view);
        }
        attr_name(browserPage, url);
    }

    // Error hook; does nothing by default.
    public void errorPage(BrowserPage frame, int errorCode, String description, String failingUrl) {
        if (frame != null) {}
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
        BrowserPage browserPage = null;
        if (view != null) {
            browserPage = new BrowserPage(view);
        }

        errorPage(browserPage, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        BrowserPage browserPage = null;
        if (view != null) {
            browserPage = new BrowserPage(view);
        }

        // The page-based overload's result decides whether the view skips loading this url.
        return shouldOverrideUrlLoading(browserPage, url);
    }

    @Override
    public void onPageFinished(BdSailorWebView view, String url) {
        BrowserPage browserPage = null;
        if (view != null) {
            browserPage = new BrowserPage(view);
        }
        onPageFinished(browserPage, url);
    }

    // Page-finished hook; does nothing by default.
    public void onPageFinished(BrowserPage frame, String url) {
    }

    // Icon hook; does nothing by default.
    public void onReceivedIcon(BrowserPage frame, String favIconUrl, Bitmap bitmap) {

    }

    @Override
    public void onReceivedIcon(BdSailorWebView view, String favIconUrl, Bitmap bitmap) {
        BrowserPage frame = null;
        if (view != null) {
            frame = new BrowserPage(view);

        }
        // frame is declared as BrowserPage, even when null, so this calls the page hook rather
        // than recursing into itself.
        onReceivedIcon(frame, favIconUrl, bitmap);
    }
}
