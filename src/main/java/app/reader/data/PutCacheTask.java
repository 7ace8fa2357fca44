/*
 * Runnable that defers a chapter-list load, handing its book id, key and callback to the shared
 * repository when run.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;

public final class PutCacheTask implements Runnable {
    public final long bookId;
    public final String key;
    public final ResultCallback callback;

    public PutCacheTask(long bookId, String key, ResultCallback callback) {
        this.bookId = bookId;
        this.key = key;
        this.callback = callback;
    }

    @Override public void run() {
        // The holder is read when run, not when built, so it must be set by then.
        ReaderDataRepository repo = ReaderRepositoryHolder.repository ;
        repo.loadChapterList(bookId, key, callback);
    }
}
