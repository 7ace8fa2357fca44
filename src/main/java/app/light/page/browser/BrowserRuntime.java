package app.light.page.browser;

import app.browser.jsbridge.ToolbarActionProvider;
import app.browser.light.page.jsbridge.AdTargetImpl;
import app.light.page.browser.bridge.ActionHandler;
import app.light.page.browser.bridge.PageHandler;
import app.light.page.browser.bridge.WebPluginBridge;

/**
 * The services the app gives the light pages: how a page's scheme opens a screen, the toolbar
 * of the page, and the web plugin bridge (none here: the holder's default serves).
 */
public final class BrowserRuntime {

    public static final boolean DEBUG = false;

    private BrowserRuntime() {
    }

    public static ActionHandler getActionHandler() {
        return new AdTargetImpl();
    }

    public static PageHandler getPageHandler() {
        return new ToolbarActionProvider();
    }

    public static WebPluginBridge getWebPluginBridge() {
        return null;
    }
}
