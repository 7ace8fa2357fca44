/*
 * Runnable that builds call text beginning with javascript:, the function name and "(", then uses
 * StringUtils2.appendPair to add the argument text and ");". It hands the result to the host's
 * evaluateJs, so a name of cb yields a call of cb with args as its argument.
 */
package app.light.browser.js.inject;

import app.provider.util.StringUtils2;

public class JsCallTask implements Runnable {

    public final String args;
    public final String functionName;
    public final WebViewJsInterface host;

    public JsCallTask(WebViewJsInterface host, String functionName, String args) {
        super();
        this.host = host;
        this.functionName = functionName;
        this.args = args;
    }

    @Override
    public void run() {
        String code = StringUtils2.appendPair(
            StringUtils2.newBuilder("javascript:").append(functionName).append("("), args, ");");
        host.evaluateJs(code);
    }
}
