/*
 * Groups a data repository, a reader card and a result callback in final fields so the three can
 * be passed around as one value.
 */
package app.reader.data;

import app.reader.ReaderCardData;
import app.reader.callback.ResultCallback;

public class CacheEntry {
    public final ReaderDataRepository store;

    public final ReaderCardData cache;

    public final ResultCallback callback;

    public CacheEntry(ReaderDataRepository store, ReaderCardData cache, ResultCallback callback) {
        this.store = store;
        this.cache = cache;
        this.callback = callback;
    }
}
