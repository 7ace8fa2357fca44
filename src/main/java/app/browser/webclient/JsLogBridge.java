package app.browser.webclient;

import app.browser.light.jslog.JsLogCallback;

public class JsLogBridge implements JsLogCallback {

    public final ToolbarManager toolbarManager;

    public JsLogBridge(ToolbarManager toolbarManager) {
        this.toolbarManager = toolbarManager;
    }

    /**
     * Passes each JavaScript log message unchanged to the toolbar manager.
     */
    @Override
    public void log(String message) {
        toolbarManager.log(message);
    }
}
