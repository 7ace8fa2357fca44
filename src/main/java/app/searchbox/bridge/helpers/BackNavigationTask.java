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
        if (LightBrowserWebView.zjxjFŏzjxjF؋ŏ(holder.webView).canGoBack()) {
            holder.webView.rK9sRċrK9sRೲċ();
            return;
        }
        Activity activity = (Activity) LightBrowserWebView.KFlN7ŒKFlN7ϫŒ(holder.webView);
        if (activity != null) {
            activity.finish();
        }
    }
}
