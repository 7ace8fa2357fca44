/*
 * Calls a named JavaScript function with one string argument in the web tab's page when run. It
 * does nothing if the tab has no wrapper or no web view. The argument is quoted as a JavaScript
 * string literal, so that its quotes and line breaks stay inside the string.
 */
package app.novel.bookshelf.action;

import android.os.Build;

import org.json.JSONObject;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

public class JsInvokeRunnable implements Runnable {

    public final NovelWebTab webTab;
    public final String functionName;
    public final String argument;

    public JsInvokeRunnable(NovelWebTab webTab, String functionName, String argument) {
        this.webTab = webTab;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        NovelLightBrowserWebViewWarpper webViewWrapper = webTab.layoutListener;
        if (webViewWrapper != null && webViewWrapper.getWebView() != null) {
            // For example, functionName f and argument a"b give javascript:f("a\"b");.
            StringBuilder sb = new StringBuilder("javascript:")
                    .append(functionName).append("(");
            sb.append(toJsStringLiteral(argument)).append(");");
            // evaluateJavascript exists only from KitKat on, so older versions run the script by
            // loading it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webTab.layoutListener.getWebView().evaluateJavascript(sb.toString(), null);
            } else {
                webTab.layoutListener.loadUrl(sb.toString());
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
