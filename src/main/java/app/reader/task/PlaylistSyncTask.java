package app.reader.task;

import java.util.ArrayList;
import java.util.List;

import app.reader.book.BookRequest;
import app.reader.chapter.menu.ChapterListFragment;
import app.reader.novel.stats.ChapterStatsRequest;
import app.reader.novel.stats.NovelStatsLogger;
import app.ad.inner.net.http.ResponseCallback;
import app.reader.novel.stats.request.StatsRequest;
import app.reader.task.chapter.ChapterStore;
import common.data.prefs.reader.ChapterPrefs;
import common.runtime.base.util.stats.retry.StatsRetryQueue;

public class PlaylistSyncTask implements Runnable {

    @Override
    public void run() {
        BookRequest request = ReaderSessionHolder.getInstance().bookRequest;
        // Without a book request nothing is reported or queued.
        if (request != null) {
            List<ChapterListFragment> items = new ArrayList<>();
            items.add(ChapterStore.getInstance().findRecord(request.bookId));

            // Fallback id given to resolveChapterId; the resolved id is looked up as the second
            // record.
            String latest = "-1";
            latest = ChapterPrefs.resolveChapterId(request.bookId, latest);
            items.add(ChapterStore.getInstance().findRecord(latest));

            if (items.size() > 0) {
                ResponseCallback<String> callback = NovelStatsLogger.createCallback(items, true);
                boolean sync = false;
                if (!items.isEmpty()){
                    StatsRequest statsRequest = new ChapterStatsRequest(items, "", true);
                    statsRequest.callback = callback;
                    // execute reports whether the request went out; count grows only on success.
                    sync = statsRequest.execute();
                    if (sync){
                        NovelStatsLogger.count ++;
                    }
                }
                // Items not sent are handed to the retry queue instead of being dropped.
                if (!sync){
                    StatsRetryQueue.INSTANCE.enqueue(items);
                }
            }
        }
    }

    public PlaylistSyncTask(AdManager owner) {}
}
