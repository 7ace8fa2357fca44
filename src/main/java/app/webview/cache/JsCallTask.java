/*
 * Runs a named JavaScript function in a web view, passing one optional string argument, and skips
 * the call once the view is destroyed.
 */
package app.webview.cache;

import android.text.TextUtils;

import com.baidu.searchbox.ng.browser.NgWebView;

import org.json.JSONObject;

import app.provider.util.StringUtils2;

public class JsCallTask implements Runnable {
    public final String arg;
    public final String funcName;
    public final NgWebView webView;

    public JsCallTask(NgWebView webView, String arg, String funcName) {
        this.webView = webView;
        this.arg = arg;
        this.funcName = funcName;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Returns without evaluating anything when the web view is destroyed.
        if (this.webView.isDestroyed()) {
            return;
        }
        // Builds "javascript:funcName(arg)" with the argument JSON-quoted.
        StringBuilder newBuilder = StringUtils2.newBuilder("javascript:");
        newBuilder.append(this.funcName);
        newBuilder.append("(");
        // A null or empty arg gives a call with no arguments, for example "cb()"; otherwise quote
        // adds quotes and escapes, so arg x gives cb("x").
        newBuilder.append(TextUtils.isEmpty(this.arg) ? "" : JSONObject.quote(this.arg));
        newBuilder.append(")");
        // The null callback discards any value the script returns.
        this.webView.evaluateJavascript(newBuilder.toString(), null);
    }
}
