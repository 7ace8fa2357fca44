/*
 * Declares the calls a light browser page makes on a web plugin: styling a web view, reporting a
 * scheme check through a callback, passing on activity and permission results, dispatching actions
 * and JS calls, and invoking action handlers. Callers reach it through the shared instance field.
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

public interface WebPluginBridge {
    void applyStyle(Context context, BdSailorWebView webView, AdDispatcher dispatcher);

    void checkSchemeResult(SchemeDispatcher dispatcher, Callback2<Boolean> callback);

    @Deprecated
    void onActivityResult(Context context, BdSailorWebView webView, Intent data);

    void onDispatch(Object target, ActionCallback callback);

    void onJsCall(Object target, JsCallHolder holder);

    void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults);

    BaseDispatcher getPlugin(LightBrowserView view);

    Object invoke(Context context, BdSailorWebView webView, BaseActionHandler handler, AdDispatcher dispatcher);

    /**
     * Interface fields are implicitly public static final, so one LightBrowserImpl is created when
     * the interface is initialized and every caller shares it.
     */
    WebPluginBridge instance = new LightBrowserImpl();
}
