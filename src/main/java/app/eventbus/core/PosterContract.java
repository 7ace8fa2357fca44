/*
 * Marker type implemented by the three posters; it declares no methods.
 */
package app.eventbus.core;

public interface PosterContract {
}
