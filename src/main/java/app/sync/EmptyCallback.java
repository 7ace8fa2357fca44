package app.sync;

import ad.inner.AdStatsModule;

/**
 * Declares no members, so it adds nothing beyond AdDispatcher itself.
 */
public class EmptyCallback implements AdStatsModule.Internal.Dispatchers.AdDispatcher {
}
