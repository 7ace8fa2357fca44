package novelreader.common.base.stat;

import android.text.TextUtils;

import novel.pay.preview.NovelEventReporter;

/** Counts a book opened from the shelf: the page, the position on it and the book. */
public final class NovelStatistics {

    private NovelStatistics() {
    }

    public static void logOpenBook(String page, int index, String bookId) {
        NovelEventReporter.report("open_book", TextUtils.isEmpty(page) ? "shelf" : page, index + "_" + bookId);
    }
}
