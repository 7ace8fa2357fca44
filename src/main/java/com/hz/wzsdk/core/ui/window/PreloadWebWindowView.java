package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebPreloader;

/**
 * A one-pixel window that loads an H5 page ahead of time into the web view that WebPreloader keeps
 * for that URL, so that the page opens at once later. It gives the page a fixed time to load, then
 * closes itself (taking the web view out, which stays cached) and tells the listener.
 */
public class PreloadWebWindowView extends BaseWindow {

    private static final long LOAD_MILLIS = 3000;

    private final String url;
    /**
     * 1: the home's H5 page (the splash preloads it), 0: another earn page.
     */
    private final int type;
    private final UiApi.OnPreloadWebListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomWebView webView;
    private boolean closed;

    public PreloadWebWindowView(Activity activity, String url, int type, UiApi.OnPreloadWebListener listener) {
        super(activity);
        this.url = url;
        this.type = type;
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    @Override
    public void show() {
        super.show();
        if (getParent() == null) {
            close();
            return;
        }
        webView = WebPreloader.getInstance().obtainAndCacheWebView(mActivity, url);
        WebPreloader.getInstance().detachFromParent(webView);
        addView(webView, new LayoutParams(1, 1));
        webView.loadUrl(url);
        handler.postDelayed(closeTask, LOAD_MILLIS);
    }

    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(closeTask);
        if (webView != null && webView.getParent() == this) {
            removeView(webView);
        }
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }
}
