/*
 * Holds the shared WebPluginBridge, taken from BrowserRuntime when the class loads; getBrowser
 * swaps a null value for WebPluginBridge.instance.
 */
package app.light.page.browser.bridge;

import app.light.page.browser.BrowserRuntime;

public abstract class LightBrowserHolder {
    public static WebPluginBridge browser = BrowserRuntime.getWebPluginBridge();

    public static WebPluginBridge getBrowser() {
        if (browser == null) {
            browser = WebPluginBridge.instance;
        }
        return browser;
    }
}
