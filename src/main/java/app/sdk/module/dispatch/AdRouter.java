package app.sdk.module.dispatch;

import app.browser.webclient.AdCache;

/** The router of a page's data channel: the page kind it serves ("lightBrowser") and its presenter. */
public class AdRouter {
    public final String name;
    public final AdCache presenter;

    public AdRouter(String name, AdCache presenter) {
        this.name = name;
        this.presenter = presenter;
    }

    public static AdRouter create(String name, AdCache presenter) {
        return new AdRouter(name, presenter);
    }
}
