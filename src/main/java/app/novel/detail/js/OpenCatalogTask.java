package app.novel.detail.js;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import sdk.reader.core.book.NovelReadParams;

/** The detail page's "open catalog": shows the catalog panel of the book over the page. */
public class OpenCatalogTask implements Runnable {
    public final NovelJsInterface jsInterface;
    public final DiscoveryNovelDetailActivity activity;
    public final NovelReadParams params;
    public final boolean freePeriod;

    public OpenCatalogTask(NovelJsInterface jsInterface, DiscoveryNovelDetailActivity activity,
                           NovelReadParams params, boolean freePeriod) {
        this.jsInterface = jsInterface;
        this.activity = activity;
        this.params = params;
        this.freePeriod = freePeriod;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.setCatalogVisible(true);
        }
    }
}
