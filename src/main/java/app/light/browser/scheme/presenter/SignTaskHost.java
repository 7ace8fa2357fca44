package app.light.browser.scheme.presenter;

import android.webkit.WebChromeClient;

import app.browser.webclient.WebClientBase;

/** The light page's chrome client, handed to its LightBrowserView. The base argument is not kept. */
public class SignTaskHost extends WebChromeClient {
    public final BaseContainerPresenter presenter;

    public SignTaskHost(BaseContainerPresenter presenter, WebClientBase base) {
        this.presenter = presenter;
    }
}
