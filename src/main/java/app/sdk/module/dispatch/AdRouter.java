package app.sdk.module.dispatch;

import app.browser.page.ActivityDelegate;

/** The router of a page's data channel: the page kind it serves ("lightBrowser") and its presenter. */
public class AdRouter {
    public final String name;
    public final ActivityDelegate presenter;

    public AdRouter(String name, ActivityDelegate presenter) {
        this.name = name;
        this.presenter = presenter;
    }

    public static AdRouter create(String name, ActivityDelegate presenter) {
        return new AdRouter(name, presenter);
    }
}
