/*
 * Callback run after a shelf database task. It syncs one book when the sync flag is set, the book
 * is not recommended on the shelf, and its chapter count is exactly 2.
 */
package app.book.db;

import android.text.TextUtils;

import app.novel.shelf.tab.BookShelfManager;
import app.novel.reader.NovelUtils;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import app.novel.task.CloudSyncTask;
import app.ad.inner.shelf.service.impl.ShelfService;

public class SyncBookCallback implements Callback2 {
    public final OnlineBookInfo bookRecord;
    public final SearchBoxDownloadDao dbHelper;
    public final boolean shouldSync;

    public SyncBookCallback(SearchBoxDownloadDao db, OnlineBookInfo bookRecord, boolean shouldSync) {
        this.dbHelper = db;
        this.bookRecord = bookRecord;
        this.shouldSync = shouldSync;
    }

    @Override
    public void trigger() {
        boolean recommended = BookShelfManager.getInstance().isBookRecommended(this.bookRecord.bookId);
        // All three conditions must hold, or trigger does nothing. The book is then looked up by
        // its bookId turned into a string gid, and a missing row also ends the call.
        if (this.shouldSync && !recommended && this.bookRecord.chapterCount == 2) {
            AbstractNovelModel novel = this.dbHelper.findByGid(String.valueOf(this.bookRecord.bookId));
            if (novel != null) {
                // Without a signed-in account only the local sync timestamps are reset
                if (TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
                    BookShelfSync.clearServerTimeStamps();
                } else if (!BookShelfSync.runSingleSync(novel, new CloudSyncTask(true, novel), "")) {
                    // If runSingleSync returns false, the book is passed to the shelf service's
                    // addBook instead.
                    ShelfService.INSTANCE.addBook(novel);
                }
            }
        }
    }
}
