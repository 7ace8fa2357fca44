/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package app.ad.inner.widget.sub.action.callback.tasks;

public interface AdTarget {
}
