/*
 * Holds a JavaScript function name and its argument text and, when run, builds a script string
 * from "javascript:", the function name, "(", the arguments and ");", which it passes to the
 * interface's evaluateJs.
 */
package app.browser.light.container.jsbridge;

import app.light.browser.js.inject.WebViewJsInterface;
import app.provider.util.StringUtils2;

public class AdCache implements Runnable {

    public final WebViewJsInterface context;

    public final String funcName;

    public final String args;

    public AdCache(WebViewJsInterface context, String funcName, String args) {
        this.context = context;
        this.funcName = funcName;
        this.args = args;
    }

    @Override
    public void run() {

        String jsString = StringUtils2.appendPair(StringUtils2.newBuilder("javascript:").append(funcName).append("("), args, ");");
        context.evaluateJs(jsString);
    }
}
