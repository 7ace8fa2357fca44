/*
 * Handles a chapter catalog reply: it logs how long the request took and, for an update-all reply
 * with items, builds a chapter group from them. A non-empty group is saved as the book's catalog
 * and passed to ReaderManager to finish the book. The open book's info is reloaded when it is that
 * same book.
 */
package app.novel.reader;

import app.core.novel.feature.task.base.Callback2;
import android.content.Context;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import ad.response.CatalogItem;
import ad.response.FeedConfig;
import app.reader.BookInfo;
import app.reader.ChapterBase;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import app.reader.data.ReaderRepositoryHolder;
import novel.sdk.core.feature.history.local.repository.BookInfoRepository;

public final class ChapterResponseCallback implements Callback2 {
    public final Context context;
    public final long startTime;
    public final String bookId;
    public final BookInfo story;
    public final boolean updateAll;
    public final String source;

    @Override
    public void onSuccess(Object result) {
        // The result must be a FeedConfig or this cast throws ClassCastException; a null result
        // passes here and is skipped below.
        final FeedConfig response = (FeedConfig) result;
        // The elapsed milliseconds since the request started are sent as a string, e.g. a start of
        // 1000 and a now of 1350 give "350".
        app.novel.detail.ReaderStats.logBuyEvent("request_return", "chapter", "" + (System.currentTimeMillis() - startTime), story.bookId, "");
        if (response != null) {
            List<CatalogItem> items = response.getCatalogItems();
            // Only a full update with at least one item rebuilds the catalog; partial or empty
            // replies change nothing.
            if (response.isUpdateAll() && items != null && items.size() > 0) {
                final ReaderChapterGroup chapterGroup = new ReaderChapterGroup(bookId, response.getMatch(), null);
                for (CatalogItem item : items) {
                    if (item != null) {
                        // Each chapter's extra data is a JSON object holding its cid and source
                        // url.
                        String cbData = NovelUtils.buildJsonObject(new String[]{"cid", "url"}, new String[]{item.getCid(), item.getSource()});
                        ChapterBase chapterBase = new ChapterBase(item.getSource(), item.getTitle(), cbData, 1);
                        chapterBase.free = item.getFree();
                        chapterBase.position = item.getPublicStatusValue();
                        chapterGroup.addChapter(chapterBase);


                    }
                }
                // Null items are skipped, so a list of only nulls leaves the group empty and
                // nothing is saved.
                if (chapterGroup.size() > 0) {
                    // The new catalog is kept for the book.
                    NovelUtils.saveCatalog(response, story.bookId);
                    ReaderManager.getInstance(context).finishBookWithCallback(story, chapterGroup);
                    String id = story.bookId;
                    // Refresh the currently open book when it is the one just updated.
                    if (ReaderRepositoryHolder.repository.bookInfo != null
                            && String.valueOf(id).equals(ReaderRepositoryHolder.repository.bookInfo.bookId)) {
                        ReaderRepositoryHolder.repository.bookInfo = BookInfoRepository.getInstance().getBookInfo(id);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure() {
    }

    public ChapterResponseCallback(long j, BookInfo book, String str, boolean z2, String str2, Context context2) {
        this.startTime = j;
        this.story = book;
        this.bookId = str;
        this.updateAll = z2;
        this.source = str2;
        this.context = context2;
    }
}
