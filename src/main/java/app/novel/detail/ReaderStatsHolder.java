/*
 * Implements SyncCallback and keeps the NovelJsBridge it was given.
 */
package app.novel.detail;

import app.ad.inner.sync.SyncCallback;

public class ReaderStatsHolder implements SyncCallback {

    public final NovelJsBridge jsBridge;

    public ReaderStatsHolder(NovelJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }
}
