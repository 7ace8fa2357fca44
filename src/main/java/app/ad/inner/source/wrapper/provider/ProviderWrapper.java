/*
 * Carries an event logger as a SourceContract, so wrapper classes reach it by casting.
 */
package app.ad.inner.source.wrapper.provider;

import app.ad.inner.source.wrapper.SourceContract;

public class ProviderWrapper implements SourceContract {
    public final app.cache.common.EventLogger logger;

    public ProviderWrapper(NovelPlugin plugin, app.cache.common.EventLogger logger) {
        this.logger = logger;
    }
}
