package app.light.browser.scheme.presenter;

import com.baidu.browser.sailor.BdSailorWebViewClient;

import app.browser.webclient.WebClientBase;

/** The light page's web view client, handed to its LightBrowserView. The base argument is not kept. */
public class LightBrowserViewListener extends BdSailorWebViewClient {
    public final BaseContainerPresenter presenter;

    public LightBrowserViewListener(BaseContainerPresenter presenter, WebClientBase base) {
        this.presenter = presenter;
    }
}
