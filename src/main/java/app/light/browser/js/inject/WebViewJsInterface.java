/*
 * Base for objects exposed to page scripts through @JavascriptInterface; it runs script text in a
 * BdSailorWebView and calls named page functions back. injectJS hands an InjectScriptTask to
 * AdPrefixHelper.executeWithPriority; that task loads an asset as a javascript: url and posts a
 * SuccessReplyTask. The SuccessReplyTask evaluates the script and calls replyJson, which reaches
 * evaluateJs through postScript and JsCallTask. showSoftInput shows or hides the keyboard
 * according to a "key" field. Script runs only while the view is set and not destroyed.
 */
package app.light.browser.js.inject;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.provider.util.StringUtils2;
import app.ad.inner.BusMarker;
import app.light.browser.bridge.core.AdDispatcher;
import app.light.browser.bridge.core.AdViewRunnable;
import app.light.browser.bridge.core.DefaultPluginParams;
import app.anim.layer.PluginParams;
import app.anim.layer.AdViewFactory;
import app.core.scheme.dispatch.util.DebugConfig;
import lib.android.ui.util.ActivityStack;

public abstract class WebViewJsInterface implements BusMarker {

    public Context context;
    public PluginParams handler;
    public BdSailorWebView webView;

    /**
     * Ctor.
     */
    public WebViewJsInterface(Context context, BdSailorWebView webView) {
        super();
        this.context = context;
        this.webView = webView;
        // initHandler runs only when the view is an NgWebView whose holder is a
        // LightBrowserWebView; in any other case handler stays null until initHandler is called.
        if (this.webView instanceof NgWebView) {
            Object obj = ((NgWebView) webView).getHolder();
            if (obj instanceof LightBrowserWebView) {
                initHandler(((LightBrowserWebView) obj).getDispatcher());
            }
        }
    }

    /**
     * Init webview internal handler.
     */
    public void initHandler(AdDispatcher dispatcher) {
        // The params are labelled with the runtime subclass's simple name, so a subclass Foo
        // produces params named after "Foo".
        handler = new DefaultPluginParams(dispatcher,
            StringUtils2.newBuilder("").append(getClass().getSimpleName()).toString());
    }

    /**
     * Reads an asset and wraps it, base64 encoded, in a javascript: url that appends it to the page head.
     */
    public final String loadAssetScript(Context context, String uri) {
        // An empty string is returned for a null context, an empty uri or a read failure, and
        // evaluateJs ignores empty scripts.
        String script = "";
        if (context == null || TextUtils.isEmpty(uri)) {
            return script;
        }
        try {
            InputStream inStream = context.getAssets().open(uri);
            // The buffer is sized by available() and filled by a single read call.
            int count = inStream.available();
            byte[] bytes = new byte[count];
            inStream.read(bytes);
            inStream.close();
            // NO_WRAP keeps the encoded asset on one line inside the quoted atob argument, so
            // quotes or newlines in the asset cannot break the generated script.
            String encodeStr = Base64.encodeToString(bytes, Base64.NO_WRAP);
            script = new StringBuilder()
                .append("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('")
                .append(encodeStr)
                .append("');parent.appendChild(script)})()")
                .toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return script;
    }

    public void evaluateJs(String script) {
        // A null view, an empty script or a destroyed view all return without running anything.
        if (webView == null || TextUtils.isEmpty(script) || this.webView.isDestroyed()) {
            return;
        }
        // A bare script such as alert(1) becomes javascript:alert(1); text that already has the
        // prefix is left as it is.
        if (!script.startsWith("javascript:")) {
            script = StringUtils2.concatStrings("javascript:", script);
        }
        if (DebugConfig.DEBUG) {
            StringUtils2.logConcat("share result:", script, "BaseJavaScriptInterface");
        }
        // Before KitKat the javascript: url is loaded with loadUrl; from KitKat on,
        // evaluateJavascript runs it with no result callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(script);
        } else {
            webView.evaluateJavascript(script, null);
        }
    }

    @JavascriptInterface
    public void injectJS(String data) {
        // The data passed in later names the page function that receives the success reply.
        sdk.novel.core.task.AdPrefixHelper.executeWithPriority(new InjectScriptTask(this, data), "injectJs", 1, 0L);
    }

    @JavascriptInterface
    public void showSoftInput(String params) {
        AdViewRunnable mathRunnable = new AdViewRunnable(handler);
        mathRunnable.action = "showSoftInput";
        mathRunnable.getContext();
        // Missing params or a null context ends the call before any JSON is parsed.
        if (TextUtils.isEmpty(params)) return;
        if (this.context == null) return;
        String openId = "";
        try {
            JSONObject object = new JSONObject(params);
            openId = object.optString("key");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // A key of "0" shows the keyboard and "1" hides it using the decor view's window token,
        // which requires context to be an Activity; any other value does nothing.
        if (TextUtils.equals("0", openId)) {
            ActivityStack.setSoftInputVisible(this.context, true);
        } else if (TextUtils.equals("1", openId)) {
            if (this.context instanceof Activity) {
                ActivityStack.hideSoftInput(this.context,
                    ((Activity) this.context).getWindow().getDecorView().getWindowToken());
            }
        }
    }

    public void replyJson(JSONObject json, String id) {
        // A null json or an empty id drops the reply; the id becomes the page function name, so an
        // id of cb calls cb with the JSON text.
        if (json != null && !TextUtils.isEmpty(id)) {
            postScript(id, json.toString());
        }
    }

    public void postScript(String functionName, String args) {
        if (this.webView != null) {
            // Posting puts the call on the view's message queue, so bridge methods invoked off
            // that thread still reach evaluateJs there; with no view the call is dropped.
            this.webView.post(new JsCallTask(this, functionName, args));
        }
    }
}
