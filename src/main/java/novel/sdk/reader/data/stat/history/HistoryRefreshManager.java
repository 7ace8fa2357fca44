package novel.sdk.reader.data.stat.history;

/** Set when a book was read, so the reading history list is loaded again when it shows next. */
public abstract class HistoryRefreshManager {
    public static volatile boolean needRefresh;
}
