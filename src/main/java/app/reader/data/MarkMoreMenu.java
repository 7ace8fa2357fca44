/*
 * Runnable that delivers a book's chapter catalog to a result callback. Unless skipCache is set,
 * it first asks the repository for a cached catalog of the book and returns it through onSuccess.
 * Otherwise it calls loadCatalogFromServer.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.novel.detail.NovelLog;
import app.reader.BookInfo;
import app.reader.ReaderChapterGroup;

public class MarkMoreMenu implements Runnable {
  public final boolean skipCache;
  public final BookInfo book;
  public final ResultCallback callback;
  public final long delay;

  public MarkMoreMenu(PiratedCatalogLoader outerType, boolean skipCache, BookInfo book,
                      ResultCallback callback, long delay) {
    this.skipCache = skipCache;
    this.book = book;
    this.callback = callback;
    this.delay = delay;
  }

  @Override
  public void run() {
    // The delay is passed unchanged to the server load on both the cache-miss path and the
    // skipCache path. The book itself is used only for the cache lookup.
    if (!this.skipCache) {
      ReaderChapterGroup cached =
          ReaderRepositoryHolder.repository.getCachedCatalog(book);
      if (cached != null) {
        NovelLog.logDebug("ReaderDataService", "loadPiratedCatalog: get from cache success");
        callback.onSuccess(cached);
      } else {
        ReaderRepositoryHolder.repository.loadCatalogFromServer(delay, callback);
      }
    } else {
      ReaderRepositoryHolder.repository.loadCatalogFromServer(delay, callback);
    }
  }
}
