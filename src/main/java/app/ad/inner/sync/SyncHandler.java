package app.ad.inner.sync;

import android.content.Context;

import app.ad.inner.core.session.Manager;
import app.ad.inner.core.session.SyncCallbackRef;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.ad.inner.detail.js.JsDispatcher$1;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelJsBridge;
import app.novel.detail.ReaderStatsHolder;

public class SyncHandler {
    public Manager session;

    public SyncHandler(SyncTaskBase x) {
    }

    // Builds a page from the holder's bridge data and stores what the registered dispatcher creates for it.
    public void handleCallback(SyncCallback that) {
        if (that == null) return;

        // Any SyncCallback that is not a ReaderStatsHolder makes this cast throw
        // ClassCastException.
        ReaderStatsHolder holder = (ReaderStatsHolder) that;
        BrowserPage page = new BrowserPage(holder.owner.pageData);
        NovelJsBridge bridge = holder.owner;
        Context context = UbcUtils.getContext();
        SyncCallbackRef callbackRef = CursorCloser.callbackRef;
        // The page is built either way. With no callbackRef registered, pageView is set to null,
        // replacing any earlier view.
        bridge.pageView = callbackRef == null ? null : ((JsDispatcher$1) callbackRef).create(context, page);
    }

}
