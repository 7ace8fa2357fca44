/*
 * Runnable that sends a script URL to the object returned by UtilsJsBridge.commentHolders, adding
 * the "javascript:" scheme when it is missing and skipping the load once that object reports it is
 * destroyed.
 */
package app.browser.light.page.jsbridge;

import app.browser.jsbridge.UtilsJsBridge;
import app.provider.util.StringUtils2;

public class AdInfo2 implements Runnable {
    public final UtilsJsBridge holder;
    public final String url;

    public AdInfo2(UtilsJsBridge holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        String jsUrl = url;
        // For example, "cb(1)" becomes "javascript:cb(1)". A url that already starts with
        // "javascript:" is used unchanged.
        if (!jsUrl.startsWith("javascript:")) {
            jsUrl = StringUtils2.concatStrings("javascript:", jsUrl);
        }
        if (UtilsJsBridge.debug)
            StringUtils2.logConcat("share result:", jsUrl, "UtilsJS");
        if (!UtilsJsBridge.commentHolders(holder).isDestroyed())
            UtilsJsBridge.commentHolders(holder).loadUrl(jsUrl);
    }
}
