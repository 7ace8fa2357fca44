package app.ad.inner.ui.browser;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.inner.BusMarker;
import app.anim.layer.PluginParams;
import app.light.browser.js.inject.JsCallTask;
import app.light.browser.js.inject.WebViewJsInterface;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.provider.util.StringUtils2;

/**
 * Base JavaScript interface with common utility methods.
 */
public abstract class BaseJavaScriptInterface extends WebViewJsInterface implements BusMarker {

    public BaseJavaScriptInterface(final Context context, final BrowserPage wrapper) {
        super(context, wrapper == null ? null : wrapper.webView);
    }

    /**
     * Evaluate JavaScript on the web view.
     * @param script the JavaScript code to evaluate
     */
    @Override
    public void evaluateJs(String script) {
        // Returns silently with no web view, an empty script, or a destroyed web view.
        if (webView == null || TextUtils.isEmpty(script) || webView.isDestroyed()) {
            return;
        }
        String enhanceScript = script;
        // The prefix is added only once: "f()" becomes "javascript:f()", and "javascript:f()"
        // passes through unchanged.
        if (!enhanceScript.startsWith("javascript:")) {
            enhanceScript = StringUtils2.concatStrings("javascript:", enhanceScript);
        }
        // The script is logged only while PluginParams.isReady is set.
        if (PluginParams.isReady) {
            StringUtils2.logConcat("share result:" ,enhanceScript , "BaseJavaScriptInterface");
        }
        // evaluateJavascript exists from API 19. Older versions fall back to loading the script as
        // a URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(enhanceScript, null);
        } else {
            webView.loadUrl(enhanceScript);
        }
    }

    /**
     * Reply JSON data through postReply.
     * @param data the JSON object to send
     * @param callback the callback name
     */
    @Override
    public void replyJson(JSONObject data, String callback) {
        // A null payload or an empty callback name drops the reply.
        if (data == null || TextUtils.isEmpty(callback)) {
            return;
        }
        postScript(callback, data.toString());
    }

    /**
     * Post reply to WebView on the UI thread.
     * @param callback the callback name
     * @param data the data to pass
     */
    @Override
    public void postScript(String callback, String data) {
        if (webView != null) {
            // Queued through the web view's post rather than run inline. With no web view, the
            // reply is dropped.
            webView.post(new JsCallTask(this ,callback, data ));
        }
    }

    /**
     * Set the WebView wrapper.
     * @param wrapper the BrowserPage wrapper
     */
    public void setPage(BrowserPage wrapper) {
        // Passing null detaches the web view, after which evaluateJs and postReply do nothing.
        this.webView = wrapper == null ? null : wrapper.webView;
    }

    /**
     * Get the associated context.
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Set the associated context.
     * @param context the context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return null by default
     */
    public Object getInterfaceTarget() {
        return null;
    }

    /**
     * Get the BrowserPage wrapper.
     * @return the wrapper, or null if webView is null
     */
    public BrowserPage getWebViewWrapper() {
        // A new BrowserPage is built on every call, so results differ by identity.
        return webView == null ? null : new BrowserPage(webView);
    }
}
