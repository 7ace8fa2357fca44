/*
 * A Runnable that binds a book to a detail activity when run.
 */
package app.ad.inner;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.reader.NovelBookInfo;

public class AdTargetImpl implements Runnable {
    public final DiscoveryNovelDetailActivity activity;
    public final NovelBookInfo book;
    public final boolean refresh;

    /**
     * The activity, book and refresh flag are stored here, then passed unchanged to bindBookInfo
     * on whichever thread runs this.
     */
    public AdTargetImpl(AdDispatcher adDispatcher, DiscoveryNovelDetailActivity novelDetailActivity, NovelBookInfo novelBookInfo, boolean shouldRefresh) {
        activity = novelDetailActivity;
        book = novelBookInfo;
        refresh = shouldRefresh;
    }

    @Override
    public void run() {
        this.activity.bindBookInfo(this.book, this.refresh);
    }
}
