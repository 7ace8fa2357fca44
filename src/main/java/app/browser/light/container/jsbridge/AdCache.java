package app.browser.light.container.jsbridge;

import app.provider.util.StringUtils2;

public class AdCache implements Runnable {

    public final AdHolder context;

    public final String funcName;

    public final String args;

    public AdCache(AdHolder context, String funcName, String args) {
        this.context = context;
        this.funcName = funcName;
        this.args = args;
    }

    @Override
    public void run() {

        // Builds a javascript: URL that calls funcName with args. For example, funcName "f" and
        // args "1" give "javascript:f(1);".
        String jsString = StringUtils2.joinWithBuilder(StringUtils2.newBuilder("javascript:").append(funcName).append("("), args, ");");
        context.evaluateJs(jsString);
    }
}
