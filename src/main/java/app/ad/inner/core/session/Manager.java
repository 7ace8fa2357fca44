package app.ad.inner.core.session;

/** The session a sync handler may be given (SyncHandler.session); it holds nothing yet. */
public class Manager {
}
