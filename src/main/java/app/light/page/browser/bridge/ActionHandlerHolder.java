/*
 * Holds the shared ActionHandler, taken from BrowserRuntime when the class loads; getHandler swaps
 * a null value for ActionHandler.DEFAULT and keeps it.
 */
package app.light.page.browser.bridge;

import app.light.page.browser.BrowserRuntime;

public abstract class ActionHandlerHolder {
    public static ActionHandler handler = BrowserRuntime.getActionHandler();

    public static ActionHandler getHandler() {
        if (handler == null) {
            handler = ActionHandler.DEFAULT;
        }
        return handler;
    }
}
