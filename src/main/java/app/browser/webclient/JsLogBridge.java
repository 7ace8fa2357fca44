package app.browser.webclient;

import lib.ad.inner.JsLogCallback;

public class JsLogBridge implements JsLogCallback {

    public final AdCache toolbarManager;

    public JsLogBridge(AdCache toolbarManager) {
        this.toolbarManager = toolbarManager;
    }

    /**
     * Passes each script unchanged to the page's presenter, which runs it in the page.
     */
    @Override
    public void runJavaScript(String message) {
        toolbarManager.runJavascript(message);
    }
}
