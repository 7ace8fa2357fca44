package novel.sdk.core.reader;

import android.content.Context;

import app.ad.inner.union.stats.UbcUtils;

/** Remembers whether a shelf book is "pirated" (from a web site) or "legal", by book id. */
public final class BookTypeStore {
    public static final String PREFS = "novel_book_type";

    private BookTypeStore() {
    }

    public static void saveBookType(String bookId, String type) {
        Context context = UbcUtils.getContext();
        if (context != null && bookId != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(bookId, type).apply();
        }
    }
}
