package novel.sdk.reader.history.helper;

/** The helper that reads a book's reading history; the callers only build it. */
public class ReadHistoryHelper {
}
