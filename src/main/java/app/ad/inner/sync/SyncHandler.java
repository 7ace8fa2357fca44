package app.ad.inner.sync;

import android.content.Context;

import app.ad.inner.core.session.Manager;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.detail.NovelJsBridge;
import app.novel.detail.ReaderStatsHolder;
import app.novel.detail.base.util.common.NovelRuntime;
import app.novel.detail.core.api.NovelJsApiFactory;

public class SyncHandler {
    public Manager session;

    public SyncHandler(SyncTaskBase x) {
    }

    // Builds a page over the holder's bridge's web view and stores the JS interface the registered factory makes for it.
    public void handleCallback(SyncCallback that) {
        if (that == null) return;

        // Any SyncCallback that is not a ReaderStatsHolder makes this cast throw
        // ClassCastException.
        ReaderStatsHolder holder = (ReaderStatsHolder) that;
        BrowserPage page = new BrowserPage(holder.jsBridge.webView);
        NovelJsBridge bridge = holder.jsBridge;
        Context context = UbcUtils.getContext();
        NovelJsApiFactory factory = NovelRuntime.jsInterfaceFactory;
        // The page is built either way. With no factory registered, plugin is set to null,
        // replacing any earlier one.
        bridge.plugin = factory == null ? null : factory.create(context, page);
    }

}
