package app.ad.inner;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface BusMarker {
}
