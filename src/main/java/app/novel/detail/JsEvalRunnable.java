/*
 * Builds a call of the form javascript:name('argument'); with the argument escaped for a
 * single-quoted literal, and runs it in the detail activity's web view. On API 19 and later it
 * uses evaluateJavascript with no result callback; on older versions it loads the string as a URL
 * through the web controller. Nothing runs when the controller or its web view is null.
 */
package app.novel.detail;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.provider.util.StringUtils2;

public class JsEvalRunnable implements Runnable {

    public final DiscoveryNovelDetailActivity activity;
    public final String functionName;
    public final String argument;

    public JsEvalRunnable(DiscoveryNovelDetailActivity activity, String functionName, String argument) {
        this.activity = activity;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (DiscoveryNovelDetailActivity.getWebController(activity) == null || DiscoveryNovelDetailActivity.getWebController(activity).getWebView() == null){
            return;
        }
        String jsUrl = StringUtils2.appendPair(
                StringUtils2.newBuilder("javascript:")
                        .append(functionName).append("('"),
                escapeJsString(argument), "');");
        // evaluateJavascript exists only from API 19, so older devices fall back to loading the
        // javascript: string as a URL.
        if (Build.VERSION.SDK_INT >= 19){
            DiscoveryNovelDetailActivity.getWebController(activity).getWebView().evaluateJavascript(jsUrl, null);
        } else {
            DiscoveryNovelDetailActivity.getWebController(activity).loadUrl(jsUrl);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
