/*
 * Runs JavaScript in the web view of the given novel detail activity, looking the view up through
 * its holder and browser page on every call.
 */
package app.novel.detail;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import lib.ad.inner.JsLogCallback;
import app.ad.inner.BusMarker;

public class JsEvaluator implements BusMarker, JsLogCallback {

    public final DiscoveryNovelDetailActivity activity;

    public JsEvaluator(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void runJavaScript(String script) {
        // A failure on the lookup chain is caught and printed, dropping the script. The result
        // callback is null, so return values are discarded.
        try {
            WebView webView = DiscoveryNovelDetailActivity.getWebViewHolder(activity).getBrowserPage().webView;
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
