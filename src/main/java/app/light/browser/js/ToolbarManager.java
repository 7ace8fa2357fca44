/*
 * Static accessors that gather app-wide collaborators in one place: the application context, the
 * shared ToolbarHandler instance, the action service, the action handler and the web bridge, each
 * fetched from its holder on every call. The enabled flag copies PluginParams.isReady once, when
 * this class is initialized, so later changes to that field are not seen here.
 */
package app.light.browser.js;

import android.content.Context;

import app.light.page.browser.bridge.ActionHandler;
import app.light.page.browser.bridge.PageHandler;
import app.light.page.browser.bridge.WebPluginBridge;
import app.light.page.browser.bridge.ActionHandlerHolder;
import app.light.page.browser.bridge.ActionServiceHolder;
import app.light.page.browser.bridge.LightBrowserHolder;
import app.anim.layer.PluginParams;
import app.context.AppContext;

public abstract class ToolbarManager {
    public static boolean enabled = PluginParams.isReady;

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static ToolbarHandler getToolbarHandler() {
        return ToolbarHandler.INSTANCE;
    }

    public static PageHandler getListenerRegistry() {
        return ActionServiceHolder.getService();
    }

    public static ActionHandler getToolbarListener() {
        return ActionHandlerHolder.getHandler();
    }

    public static WebPluginBridge getWebBridge() {
        return LightBrowserHolder.getBrowser();
    }
}
