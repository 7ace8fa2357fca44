/*
 * Wraps a SchemeDispatcher in a BusMarker type, held in a public reassignable field.
 */
package app.ad.inner.source.wrapper.payload;

import app.cache.common.SchemeDispatcher;

public class DispatcherSource implements app.ad.inner.BusMarker {

    public SchemeDispatcher dispatcher;

    public DispatcherSource(SchemeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
