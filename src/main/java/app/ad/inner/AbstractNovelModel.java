/*
 * An ImageTask step that acts only when the book's chapter count is 0 or 2. In that case it opens
 * the saved book through the shelf manager, posts a catalog event and logs an add-novel buy
 * statistic under the pay source. Every other count passes through untouched.
 */
package app.ad.inner;

import app.provider.util.StringUtils2;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.novel.detail.BookShelfManager;
import app.novel.detail.NovelStatLogger;
import novel.pay.preview.NovelEventReporter;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;

public class AbstractNovelModel extends ImageTask {
    public final AdDispatcher dispatcher;
    public final OnlineBookInfo info;

    public AbstractNovelModel(AdDispatcher adDispatcher, OnlineBookInfo bookInfo) {
        super();
        dispatcher = adDispatcher;
        info = bookInfo;
    }

    @Override
    public FutureHolder process(FutureHolder futureHolder) {
        int chapterCount = info.chapterCount;
        // Only these two counts do any work, and process returns null whatever the count.
        if (chapterCount == 0 || chapterCount == 2) {
            BookShelfManager.getInstance(dispatcher.getActivity()).openSavedBook(info, true);
            NovelUtils.postCatalogEvent(info, "more_chapter_pay");
            // The logger gets the book id as its last argument, built by appending bookId to a
            // fresh StringBuilder.
            NovelStatLogger.reportNovelEvent("add_novel", "buy", NovelEventReporter.SOURCE_PAY, StringUtils2.appendObject(new StringBuilder(), info.bookId, ""));
        }
        return null;
    }
}
