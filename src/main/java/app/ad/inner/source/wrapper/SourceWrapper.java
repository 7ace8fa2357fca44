/*
 * Presents a source as an event logger, delegating both calls to the logger held by the source.
 */
package app.ad.inner.source.wrapper;

import app.ad.inner.source.wrapper.provider.ProviderWrapper;

public final class SourceWrapper implements app.cache.common.EventLogger {
    public final SourceContract source;

    public SourceWrapper(SourceContract source) {
        this.source = source;
    }

    /**
     * The source must be a ProviderWrapper; any other implementation fails the cast here.
     */
    @Override
    public void report(String event_name, String data) {
        ((ProviderWrapper) source).logger.report(event_name, data);
    }

    @Override
    public String getTag() {
        return ((ProviderWrapper) source).logger.getTag();
    }
}
