/*
 * Implements WebPluginBridge with empty bodies. None of the void methods does anything, and
 * checkSchemeResult never calls back through the Callback2 it receives. The two methods with
 * results, getPlugin and invoke, both return null, so code working through this bridge gets no
 * plugin and no invocation result.
 */
package app.light.page.browser.bridge;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.light.browser.bridge.core.AdDispatcher;
import app.browse.api.ActionCallback;
import app.browse.api.BaseActionHandler;
import app.browser.webclient.JsCallHolder;
import app.light.page.cache.BaseDispatcher;
import app.cache.common.SchemeDispatcher;

public final class LightBrowserImpl implements WebPluginBridge {

    @Override
    public void applyStyle(Context context, BdSailorWebView webView, AdDispatcher invoker) {
    }

    @Override
    public BaseDispatcher getPlugin(LightBrowserView view) {
        // No dispatcher is created for any view, so callers must handle a null plugin.
        return null;
    }

    @Override
    public Object invoke(Context context, BdSailorWebView webView, BaseActionHandler action, AdDispatcher invoker) {
        // Returns null whatever the action or invoker, so the caller has no result to use.
        return null;
    }

    @Override
    public void checkSchemeResult(SchemeDispatcher extra, Callback2<Boolean> callback) {

    }

    @Override
    public void onDispatch(Object extra, ActionCallback action) {

    }

    @Override
    public void onRequestPermissionsResult(Object fileChooser, int cameraId, String[] permission, int grantResults[]) {

    }

    @Override
    public void onJsCall(Object bdSailorWebView, JsCallHolder jsCallListener) {
    }

    @Override
    public void onActivityResult(Context context, BdSailorWebView bdSailorWebView, Intent intent) {
    }
}
