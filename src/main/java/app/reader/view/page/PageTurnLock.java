package app.reader.view.page;

/**
 * While locked, the paged widget drops the page turns asked of it (they are not queued).
 */
public final class PageTurnLock {
    public static volatile boolean locked;

    private PageTurnLock() {
    }
}
