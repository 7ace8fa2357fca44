/*
 * Interface with no members and no type parameter, so implementers take on no methods from it.
 */
package app.pullrefresh.interpolator.api;

public interface InterpolatorCallback {
}
