/*
 * Runs JavaScript callbacks in the current page of the second activity's page container. It first
 * moves focus down in the page's WebView. It then builds up to three javascript: strings: the
 * callback, an optional extra callback and an optional show call on showTarget. On API 19 and
 * above they run through the page's evaluateJavascript, and below that they are loaded as URLs
 * through the container. Nothing happens when the container is null.
 */
package app.novel.detail;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.provider.util.StringUtils2;

public class WebViewScriptRunner implements Runnable {
    public final DiscoveryNovelSecondActivity activity;
    public final String callbackName;
    public final String extraCallbackName;
    public final String showTarget;
    public final boolean evaluateFirst;

    public WebViewScriptRunner(DiscoveryNovelSecondActivity activity, String callbackName, String extraCallbackName, String showTarget, boolean evaluateFirst) {
        this.activity = activity;
        this.callbackName = callbackName;
        this.extraCallbackName = extraCallbackName;
        this.showTarget = showTarget;
        this.evaluateFirst = evaluateFirst;
    }

    @Override
    public void run() {
        if (DiscoveryNovelSecondActivity.getPageContainer(activity) != null) {
            if (!(DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage() == null || DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage().getWebViewHolder() == null)) {
                WebView webView = DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage().getWebViewHolder().webView;
                if (webView != null) {
                    // 130 is View.FOCUS_DOWN. Focus is requested only when the page, its holder
                    // and its WebView are all present.
                    webView.requestFocus(130, null);
                }
            }
            StringBuilder scriptBuilder = StringUtils2.newBuilder("javascript:");
            // The callback script is always built but runs only when evaluateFirst is set.
            String callbackScript = StringUtils2.appendPair(scriptBuilder, callbackName, "();");
            String extraCallbackScript = TextUtils.isEmpty(extraCallbackName) ? "" :
                    StringUtils2.appendPair(StringUtils2.newBuilder("javascript:"), extraCallbackName, "();");
            String showTargetScript = TextUtils.isEmpty(showTarget) ? "" :
                    StringUtils2.newBuilder("javascript:").append(showTarget).append("('").append("show").append("');").toString();
            if (Build.VERSION.SDK_INT >= 19) {
                // Without a current page, none of the scripts run on API 19 and above, whereas the
                // older path loads through the container regardless.
                if (DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage() == null) {
                    return;
                }
                // Scripts run in a fixed order on both paths: callback, show target, then extra
                // callback.
                if (evaluateFirst) {
                    DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage().evaluateJavascript(callbackScript, null);
                }
                if (!TextUtils.isEmpty(showTargetScript)) {
                    DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage().evaluateJavascript(showTargetScript, null);
                }
                if (!TextUtils.isEmpty(extraCallbackScript)) {
                    DiscoveryNovelSecondActivity.getPageContainer(activity).getCurrentPage().evaluateJavascript(extraCallbackScript, null);
                }
                return;
            }
            if (evaluateFirst) {
                DiscoveryNovelSecondActivity.getPageContainer(activity).loadUrl(callbackScript);
            }
            if (!TextUtils.isEmpty(showTargetScript)) {
                DiscoveryNovelSecondActivity.getPageContainer(activity).loadUrl(showTargetScript);
            }
            if (!TextUtils.isEmpty(extraCallbackScript)) {
                DiscoveryNovelSecondActivity.getPageContainer(activity).loadUrl(extraCallbackScript);
            }
        }
    }
}
