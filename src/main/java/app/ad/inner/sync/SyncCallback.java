package app.ad.inner.sync;

/**
 * Type of the objects handed to {@link SyncHandler#handleCallback}.
 */
public interface SyncCallback {}
