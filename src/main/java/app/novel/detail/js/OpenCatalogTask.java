package app.novel.detail.js;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.example.novelaarmerge.R;

import ad.response.FeedConfig;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.novel.feature.task.base.Callback2;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelUtils;
import app.novel.task.ChapterInfoTask;
import sdk.reader.core.book.NovelReadParams;

/**
 * The detail page's "open catalog": shows the catalog panel of the book over the page and fills it
 * with the book's chapters, asked for from the server (the catalog request the reader uses); a tap
 * on a chapter opens the book in the reader at that chapter.
 */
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
        if (activity.isFinishing()) {
            return;
        }
        activity.setCatalogVisible(true);
        DiscoveryNovelDetailActivity.getChapterAdapter(activity).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                NovelBookInfo book = new NovelBookInfo(params.gid, params.name, params.status, params.isVipBook,
                        params.orderId, params.chapterId, params.cpsrc, params.chapterName, params.readPosition,
                        params.author, params.image, params.newChapter, params.lastAccessedTime);
                // the row holds its chapter's index in the catalog
                book.chapterIndex = (Integer) row.getTag(R.id.novel_chapter_index);
                activity.openReader(book);
            }
        });
        ChapterInfoTask task = new ChapterInfoTask(NovelUtils.parseBookId(params.gid), params.cpsrc);
        task.callback = new Callback2<FeedConfig>() {
            @Override
            public void onSuccess(final FeedConfig catalog) {
                if (catalog == null || catalog.getCatalogItems() == null) {
                    return;
                }
                CursorCloser.post(new Runnable() {
                    @Override
                    public void run() {
                        DiscoveryNovelDetailActivity.getChapterAdapter(activity).setChapters(catalog.getCatalogItems());
                        DiscoveryNovelDetailActivity.getChapterAdapter(activity).notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        };
        task.execute();
    }
}
