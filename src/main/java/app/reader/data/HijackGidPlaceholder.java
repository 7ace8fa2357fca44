package app.reader.data;

/**
 * The reader's task host as ReaderManager keeps it (bookmarkStore): while one is set, the reader's
 * delayed tasks run on the prioritized pool (ThreadUtils.postDelayed2), else on a plain one.
 */
public class HijackGidPlaceholder {
}
