package app.ad.inner.widget.recommend.pool;

import novel.reader.lite.store.book.recommend.model.buffer.RecommendBuffer;

import app.ad.inner.widget.novel.reader.CursorCloser;

/** The lite reader's book recommendations: their buffer and their show and click reports. */
public final class RecommendPool {
    public static RecommendPool instance;
    public RecommendBuffer buffer = new RecommendBuffer();

    public static synchronized RecommendPool getInstance() {
        if (instance == null) {
            instance = new RecommendPool();
        }
        return instance;
    }

    /** Reports a recommendation's "show" or "click" in the book (isBuy: a bought book). */
    public void reportEvent(String action, String bookId, boolean isBuy) {
        CursorCloser.onEvent("novel", action, "lite_reader", "book_recommend", bookId, isBuy ? "1" : "0");
    }
}
