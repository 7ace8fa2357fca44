package app.reader.data;

import app.reader.callback.ResultCallback;

public final class PreloadCatalogTask implements Runnable {
    public final long bookId;

    public final ResultCallback callback;

    public PreloadCatalogTask(long bookId, ResultCallback callback) {
        this.bookId = bookId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reads ReaderRepositoryHolder.repository when run, so it uses the instance current at that
        // moment.
        ReaderRepositoryHolder.repository.loadCatalogFromServer(this.bookId, this.callback);
    }
}
