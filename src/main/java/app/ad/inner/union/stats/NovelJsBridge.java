/*
 * Relays browser events and URL checks to a NovelListener, casting it to NovelBridge on every
 * call, so a listener that is not a NovelBridge throws ClassCastException. The page callbacks
 * unwrap the view and pair the stats and load listener with this bridge before forwarding them.
 */
package app.ad.inner.union.stats;

import android.content.Context;

import app.ad.inner.BusMarker;
import app.cache.bridge.NovelBridge;
import app.ad.inner.ui.browser.PageLoadListener;
import app.ad.inner.novel.stats.AppIdSource;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import app.novel.detail.NovelListener;

import org.json.JSONObject;

public final class NovelJsBridge implements BusMarker {
    // Every call is forwarded to the listener through its bridge interface.
    public final NovelListener novelListener;

    /**
     * A null listener is accepted, and every method then falls back to a no-op, false or null.
     */
    public NovelJsBridge(NovelListener novelListener) {
        this.novelListener = novelListener;
    }

    /**
     * Returns false when no listener is set; otherwise the listener decides.
     */
    public boolean checkEnabled() {
        NovelListener listener = novelListener;
        if (listener != null) {
            return ((NovelBridge) listener).isEnabled();
        }
        return false;
    }

    public boolean handleUrl(Context context, String url) {
        NovelListener listener = novelListener;
        // The && short-circuits, so a null listener yields false without any call.
        return listener != null && ((NovelBridge) listener).handleUrl(context, url);
    }

    public boolean handleNovelUrl(Context context, String url, boolean isTransform) {
        NovelListener listener = novelListener;
        return listener != null && ((NovelBridge) listener).handleNovelUrl(context, url, isTransform);
    }

    public void onEvent(Context context, JSONObject data) {
        NovelListener listener = novelListener;
        if (listener != null) {
            ((NovelBridge) listener).onEvent(context, data);
        }
    }

    /**
     * Each argument is converted on its own, and a null argument stays null rather than being
     * wrapped, so the listener can receive nulls in any position.
     */
    public void onPageFinished(NovelLightBrowserWebViewWarpper webView, AppIdSource stats, PageLoadListener loadListener) {
        NovelListener listener = novelListener;
        if (listener != null) {
            ((NovelBridge) listener).onPageFinished(
                    webView == null ? null : webView.rK9sRċrK9sRೲċ(),
                    stats == null ? null : new StatsParamsWrapper(this, stats),
                    loadListener == null ? null : new FlowWrapper(this, loadListener)
            );
        }
    }

    public void onProgress(NovelLightBrowserWebViewWarpper webView, AppIdSource stats, int progress) {
        NovelListener listener = novelListener;
        if (listener != null) {
            // The listener takes the underlying LightBrowserWebView rather than the wrapper, so
            // the view is unwrapped here.
            LightBrowserWebView view = webView == null ? null : webView.rK9sRċrK9sRೲċ();
            // Progress events use EventParamsWrapper, whereas onPageFinished wraps the same stats
            // in StatsParamsWrapper.
            EventParamsWrapper event = stats == null ? null : new EventParamsWrapper(this, stats);
            ((NovelBridge) listener).onWebViewProgress(view, event, progress);
        }
    }

    public JSONObject getConfig() {
        NovelListener listener = novelListener;
        // The result is null both when no listener is set and whenever the listener itself returns
        // null.
        return listener != null ? ((NovelBridge) listener).getConfig() : null;
    }
}
