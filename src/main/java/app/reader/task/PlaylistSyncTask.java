/*
 * Gathers download records for the current book and for the id stored in NovelPrefs under that
 * book's id, then runs a ShelfSyncTask wired to a sync callback built from them. When execute
 * reports success, BookShelfSync.pendingCount goes up by one; otherwise the same records go
 * straight to ShelfService.addBooks. With no current book, nothing happens.
 */
package app.reader.task;

import java.util.ArrayList;
import java.util.List;

import ad.response.AbstractNovelModel;
import app.ad.inner.shelf.service.impl.ShelfService;
import app.book.db.SearchBoxDownloadDao;
import app.core.novel.feature.task.base.Callback2;
import app.novel.reader.NovelPrefs;
import app.novel.task.BookShelfSync;
import app.novel.task.ShelfSyncTask;
import app.reader.BookInfo;
import reader.playback.ReaderState;

public class PlaylistSyncTask implements Runnable {

    @Override
    public void run() {
        BookInfo request = ReaderState.getInstance().currentBook;
        if (request != null) {
            List<AbstractNovelModel> items = new ArrayList<>();
            // Each findByGid result is added as returned, so the list holds exactly two entries
            // here.
            items.add(SearchBoxDownloadDao.getInstance().findByGid(request.id));

            // Fallback id of the prefs lookup under the book's id; the id found is looked up as the second
            // record.
            String latest = "-1";
            latest = NovelPrefs.getString(request.id, latest);
            items.add(SearchBoxDownloadDao.getInstance().findByGid(latest));

            if (items.size() > 0) {
                Callback2<String> callback = BookShelfSync.newSyncCallback(items, true);
                boolean sync = false;
                if (!items.isEmpty()){
                    ShelfSyncTask statsRequest = new ShelfSyncTask(items, "", true);
                    statsRequest.callback = callback;
                    // This boolean picks between counting a pending sync and the direct shelf add
                    // below.
                    sync = statsRequest.execute();
                    if (sync){
                        BookShelfSync.pendingCount ++;
                    }
                }
                if (!sync){
                    ShelfService.INSTANCE.addBooks(items);
                }
            }
        }
    }

    public PlaylistSyncTask(AdManager owner) {}
}
