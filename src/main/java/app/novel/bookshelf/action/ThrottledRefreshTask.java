package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.response.WelfareData;
import app.ad.inner.union.stats.UbcUtils;

public class ThrottledRefreshTask implements Runnable {
    public final SignInResultCallback callback;
    public final WelfareData data;

    public ThrottledRefreshTask(SignInResultCallback callback, WelfareData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // A second call within three seconds only resets the timer instead of reporting again.
        if (System.currentTimeMillis() - NovelBookShelfTab.lastRefreshTime < 3000) {
            // A suppressed call zeroes the timestamp, so the next call always reports, since the
            // time elapsed since 0 is far over 3000 ms.
            NovelBookShelfTab.lastRefreshTime = 0;
        } else {
            NovelBookShelfTab.lastRefreshTime = System.currentTimeMillis();
            // The act command (a scheme) goes to the host's novel listener, which opens it.
            app.novel.detail.NovelListener host = UbcUtils.getUbcWrapper().listener;
            if (host != null) {
                ((app.cache.bridge.NovelBridge) host).handleScheme(this.callback.shelfTab.getContext(), this.data.getActCommand(), true);
            }
        }
    }
}
