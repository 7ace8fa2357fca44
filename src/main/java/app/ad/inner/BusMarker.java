package app.ad.inner;

/**
 * Declares no instance members, so implementing it adds no behaviour. mark() is a point callers
 * note in their flow; it carries nothing and does nothing.
 */
public interface BusMarker {
    static void mark() {
    }
}
