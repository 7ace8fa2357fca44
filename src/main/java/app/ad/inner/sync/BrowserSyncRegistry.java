package app.ad.inner.sync;

/**
 * Holds the shared SyncHandler instance.
 */
public abstract class BrowserSyncRegistry {

    /**
     * Built with a null SyncTaskBase; the constructor does not use its argument.
     */
    public static final SyncHandler defaultHelper = new SyncHandler(null);
}
