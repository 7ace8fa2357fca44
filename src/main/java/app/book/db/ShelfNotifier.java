package app.book.db;

import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import app.novel.task.CloudSyncTask;
import app.ad.inner.shelf.service.impl.ShelfService;

public class ShelfNotifier implements Callback2 {
    public final boolean hasBook;
    public final OnlineBookInfo book;

    public ShelfNotifier(SearchBoxDownloadDao dao, boolean hasBook, OnlineBookInfo book) {
        this.hasBook = hasBook;
        this.book = book;
    }

    @Override
    public void trigger() {
        // Nothing happens unless hasBook is set; a null book also skips the sync.
        if (!hasBook)
            return;

        OnlineBookInfo obj = this.book;
        if (obj != null && obj != null) {
            // Server timestamps are cleared before the sync call, and if syncBook returns false
            // the book waits in ShelfService for the next shelf sync.
            BookShelfSync.clearServerTimeStamps();
            CloudSyncTask callback = new CloudSyncTask(false, obj);
            boolean result = BookShelfSync.runSingleSync(obj, callback, "");
            if (!result)
                ShelfService.INSTANCE.addBook(obj);
        }
    }
}
