/*
 * Holds the shared PageHandler, taken from BrowserRuntime when the class loads; getService swaps a
 * null value for PageHandler.DEFAULT and keeps it.
 */
package app.light.page.browser.bridge;

import app.light.page.browser.BrowserRuntime;

public abstract class ActionServiceHolder {
    public static PageHandler service = BrowserRuntime.getPageHandler();

    public static PageHandler getService() {
        if (service == null) {
            service = PageHandler.DEFAULT;
        }
        return service;
    }
}
