/*
 * Runnable holding a FeedConfig and a book id; running it saves that config as the book's catalog
 * through NovelUtils.saveCatalog.
 */
package app.novel.reader;

import ad.response.FeedConfig;

public final class ShelfEditPresenter implements Runnable {
    public final FeedConfig feedConfig;
    public final String bookId;

    public ShelfEditPresenter(FeedConfig feedConfig, String bookId) {
        this.feedConfig = feedConfig;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        NovelUtils.saveCatalog(feedConfig, bookId);
    }
}
