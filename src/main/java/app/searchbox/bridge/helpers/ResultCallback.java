/*
 * Boolean result callback that calls g on the web view's action handler only when the result is
 * true and a handler exists.
 */
package app.searchbox.bridge.helpers;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.light.page.browser.bridge.Callback2;

public class ResultCallback implements Callback2<Boolean> {

    public final LightBrowserWebView webView;

    public ResultCallback(LightBrowserWebView lightBrowserWebView2) {
        this.webView = lightBrowserWebView2;
    }

    /**
     * The argument is cast to Boolean and unboxed, so a null or non-Boolean result throws.
     */
    public void onResult(Object obj) {
        if (((Boolean) obj).booleanValue() && LightBrowserWebView.getActionHandler(this.webView) != null) {
            LightBrowserWebView.getActionHandler(this.webView).g();
        }
    }
}
