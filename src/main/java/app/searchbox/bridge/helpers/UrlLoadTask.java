/*
 * Runnable that runs a script in the web view by loading it as a javascript: URL.
 */
package app.searchbox.bridge.helpers;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.provider.util.StringUtils2;

public class UrlLoadTask implements Runnable {

    public final LightBrowserWebView webView;
    public final String url;

    public UrlLoadTask(LightBrowserWebView lightBrowserWebView, String str) {
        this.webView = lightBrowserWebView;
        this.url = str;
    }

    @Override
    public void run() {
        String str = this.url;
        // The prefix is added only when missing, so both "alert(1)" and "javascript:alert(1)" load
        // as "javascript:alert(1)"; the check is case-sensitive.
        if (!str.startsWith("javascript:")) {
            str = StringUtils2.concatStrings("javascript:", str);
        }
        this.webView.getWebView().loadUrl(str);
    }
}
