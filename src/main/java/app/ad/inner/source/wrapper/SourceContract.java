/*
 * Source type that adds no methods of its own to BusMarker.
 */
package app.ad.inner.source.wrapper;

public interface SourceContract extends app.ad.inner.BusMarker {
}
