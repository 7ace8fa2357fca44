package app.reader.data;

import app.reader.ReaderState;

public final class PutCacheTask implements Runnable {
    public final long bookId;
    public final String key;
    public final ReaderState.ResultCallback callback;

    public PutCacheTask(long bookId, String key, ReaderState.ResultCallback callback) {
        this.bookId = bookId;
        this.key = key;
        this.callback = callback;
    }

    @Override public void run() {
        // The shared repository is read when the task runs, not when it is built; it must be set
        // by then or this throws.
        ReaderDataRepository repo = ReaderRepositoryHolder.repository ;
        repo.loadChapterList(bookId, key, callback);
    }
}
