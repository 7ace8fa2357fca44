package app.ad.inner.sync;

/**
 * Base type accepted by the {@link SyncHandler} constructor.
 */
public abstract class SyncTaskBase {
}
