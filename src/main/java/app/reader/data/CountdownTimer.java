/*
 * Runnable that delivers one chapter to a result callback. Unless skipCache is set, it first tries
 * the repository's chapter cache by the card's chapterId. On a cache hit it calls onSuccess
 * directly. Otherwise it hands the book, card and callback to loadChapterFromServer.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.novel.detail.NovelLog;
import app.reader.BookInfo;
import app.reader.ReaderCardData;

public class CountdownTimer implements Runnable {
  public final boolean skipCache;
  public final ReaderCardData card;
  public final ResultCallback callback;
  public final BookInfo book;

  public CountdownTimer(PiratedCatalogLoader outerType, boolean skipCache, ReaderCardData card,
                        ResultCallback callback,
                        BookInfo book) {
    this.skipCache = skipCache;
    this.card = card;
    this.callback = callback;
    this.book = book;
  }

  @Override
  public void run() {
    // A true skipCache goes straight to the server with the same arguments as a cache miss, so
    // both paths report through the same callback.
    if (!this.skipCache) {
      ReaderCardData cached =
          ReaderRepositoryHolder.repository.getChapterFromCache(card.chapterId);
      if (cached != null) {
        NovelLog.logDebug("ReaderDataService", "loadPiratedChapter: get from cache success");
        callback.onSuccess(cached);
      } else {
        ReaderRepositoryHolder.repository.loadChapterFromServer(book, card, callback);
      }
    } else {
      ReaderRepositoryHolder.repository.loadChapterFromServer(book, card, callback);
    }
  }
}
