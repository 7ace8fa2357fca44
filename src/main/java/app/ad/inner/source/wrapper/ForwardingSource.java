/*
 * Exposes a source as an event logger by casting it to ProviderWrapper and forwarding report and
 * getTag to that wrapper's logger.
 */
package app.ad.inner.source.wrapper;

import app.ad.inner.source.wrapper.provider.ProviderWrapper;

/**
 * Forwards report() to the wrapped provider's logger.
 */
public final class ForwardingSource implements app.cache.common.EventLogger {

    public final SourceContract source;

    public ForwardingSource(SourceContract source) {
        this.source = source;
    }

    /**
     * Requires source to be a ProviderWrapper, or the cast fails with ClassCastException.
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
