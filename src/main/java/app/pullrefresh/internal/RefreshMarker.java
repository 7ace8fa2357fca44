package app.pullrefresh.internal;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface RefreshMarker {
}
