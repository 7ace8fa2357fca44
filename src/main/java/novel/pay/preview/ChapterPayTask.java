/*
 * Pipeline step that acts only on a book whose chapterCount is 0 or 2: it adds the book to the
 * shelf, posts a catalog event, logs an "add_novel"/"buy" statistic and dismisses the pay preview.
 * The incoming FutureHolder is returned unchanged, so later steps see the same data.
 */
package novel.pay.preview;

import app.ad.inner.AdTasks.TaskHost.FutureHolder;
import app.ad.inner.AdTasks.TaskHost.ImageTask;
import app.novel.detail.BookShelfManager;
import app.novel.detail.NovelStatLogger;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class ChapterPayTask extends ImageTask {
    public final MenuActionListener listener;
    public final OnlineBookInfo bookInfo;

    public ChapterPayTask(MenuActionListener menuActionListener, OnlineBookInfo onlineBookInfo) {
        this.listener = menuActionListener;
        this.bookInfo = onlineBookInfo;
    }

    @Override
    public FutureHolder process(FutureHolder data) {
        // Any other chapterCount leaves both the shelf and the preview untouched.
        if (this.bookInfo.chapterCount == 0 || this.bookInfo.chapterCount == 2) {
            BookShelfManager.getInstance(PayPreviewManager.getContext(this.listener.manager)).addBook(this.bookInfo, true);
            NovelUtils.postCatalogEvent(this.bookInfo);
            NovelStatLogger.reportEvent("add_novel", "buy", NovelUtils.chapterPayFrom, this.bookInfo.bookId + "");
            PayPreviewManager.dismissPreview(this.listener.manager);
        }
        return data;
    }
}
