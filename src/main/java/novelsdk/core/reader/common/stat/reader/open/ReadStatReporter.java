package novelsdk.core.reader.common.stat.reader.open;

import android.content.Context;

import app.ad.inner.widget.novel.reader.CursorCloser;

/** Reports that a book was opened in the reader, with where it was opened from. */
public abstract class ReadStatReporter {
    public static void report(Context context, String bookId, String sourceTag) {
        CursorCloser.logEvent("reader_open", bookId == null ? "" : bookId, sourceTag == null ? "" : sourceTag);
    }
}
