/*
 * When run, it releases a LightBrowserView. Any Exception from release is caught and does not
 * propagate, and it is logged only when the static cloudSyncGuide flag is set. The presenter
 * argument is not kept.
 */
package app.browser.webclient;

import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public class WebViewReleaser implements Runnable {

    public final LightBrowserView view;

    public WebViewReleaser(AdCache presenter, LightBrowserView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.release();
        } catch (Exception e) {
            if (AdCache.cloudSyncGuide) {
                Log.e("BaseContainerPresenter", "releaseWebView - exception");
                e.printStackTrace();
            }
        }
    }
}
