/*
 * Releases a LightBrowserView's resources when run. Any Exception thrown by release is caught so
 * it does not propagate to the caller or thread running the task, and it is logged only when
 * LightBrowserPresenter.DEBUG is set.
 */
package app.light.browser.scheme.presenter;

import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

/**
 * 释放 LightBrowserView 的资源
 */
public class ReleaseWebViewTask implements Runnable {
    public final LightBrowserView webView;

    public ReleaseWebViewTask(LightBrowserPresenter presenter, LightBrowserView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            webView.release();
        } catch (Exception e) {
            if (LightBrowserPresenter.DEBUG) {
                Log.e("BaseContainerPresenter", "releaseWebView - exception");
                e.printStackTrace();
            }
        }
    }
}
