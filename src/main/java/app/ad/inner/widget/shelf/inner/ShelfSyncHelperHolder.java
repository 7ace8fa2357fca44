package app.ad.inner.widget.shelf.inner;

/** The one ShelfSyncHelper of the process. */
public final class ShelfSyncHelperHolder {
    public static final ShelfSyncHelper instance = new ShelfSyncHelper();

    private ShelfSyncHelperHolder() {
    }
}
