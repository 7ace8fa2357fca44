/*
 * JavaScript bridge bound to one web view, whose getAPIs method returns the API list from the
 * registry. Only when the ready flag is set, the stored native switch preference is on (it
 * defaults to true) and a web view is present does it first call the web view and re-initialize
 * the registry.
 */
package app.webview.cache;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import app.ad.inner.api.ApiRegistry;
import app.anim.layer.PluginParams;
import app.ad.inner.webview.cache.pool.ContextProvider;

import com.baidu.searchbox.ng.browser.NgWebView;

public class JsApi {

    public NgWebView webView;

    /**
     * Read once when the class initializes, so later changes to the ready flag are not seen here.
     */
    public static final boolean apiEnabled = PluginParams.isReady;

    public JsApi(NgWebView ngWebView) {
        this.webView = ngWebView;
    }

    @JavascriptInterface
    public String getAPIs(int version) {
        if (apiEnabled) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext());
            boolean isNativeJsSwitchOn = sharedPreferences.getBoolean("baidu_js_native_switch_key", true);

            if (isNativeJsSwitchOn) {
                if (webView != null) {
                    // Runs before ApiRegistry.init, so the web view call happens before the
                    // registry is rebuilt and read.
                    webView.VFDR9iĈVFDR9iିĈ();
                    ApiRegistry.init();
                    return ApiRegistry.getApis();
                } else {
                    return ApiRegistry.getApis();
                }
            } else {
                return ApiRegistry.getApis();
            }
        } else {
            return ApiRegistry.getApis();
        }
    }

    @JavascriptInterface
    public String getAmendAPIs() {
        return "";
    }
}
