package app.ad.inner.proxy.delegate.sailor;

import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.BusMarker;
import sdk.browser.webkit.client.SailorWebClientBase;

public abstract class SailorWebChromeClient extends SailorWebClientBase implements BusMarker {

    /**
     * Hands the received title on to the base client, unwrapping the page's view.
     *
     * @param frame the wrapped page, or null
     * @param title the received title
     */
    public void attr_jobName(Pages.BrowserPage frame, String title){
        super.onReceivedTitle(frame == null ? null : frame.view, title);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null view is passed on as a null page. A non-null view must be a BdSailorWebView, or
        // the cast throws ClassCastException.
        attr_jobName(view == null ? null : new Pages.BrowserPage((BdSailorWebView) view), title);
    }
}
