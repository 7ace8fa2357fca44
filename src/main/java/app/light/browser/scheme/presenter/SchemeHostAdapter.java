package app.light.browser.scheme.presenter;

import lib.ad.inner.JsLogCallback;

/** The light page's data channel runs its answers in the page through the presenter. */
public class SchemeHostAdapter implements JsLogCallback {
    public final LightBrowserPresenter presenter;

    public SchemeHostAdapter(LightBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void runJavaScript(String script) {
        presenter.loadJavaScript(script);
    }
}
