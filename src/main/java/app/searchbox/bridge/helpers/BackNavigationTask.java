/*
 * Handles a back action for the held web view: it steps back in the web view's history when
 * possible, and otherwise finishes the Activity that is the web view's context.
 */
package app.searchbox.bridge.helpers;

import android.app.Activity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class BackNavigationTask implements Runnable {

    public final WebViewHolder holder;

    public BackNavigationTask(WebViewHolder webViewHolder) {
        this.holder = webViewHolder;
    }

    @Override
    public void run() {
        if (holder.webView.getWebView().canGoBack()) {
            holder.webView.getWebView().goBack();
            return;
        }
        // The cast assumes the web view's context is an Activity.
        Activity activity = (Activity) holder.webView.getWebView().getContext();
        if (activity != null) {
            activity.finish();
        }
    }
}
