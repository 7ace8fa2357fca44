/*
 * A marker type with no methods; implementing it requires no code.
 */
package app.ad.inner.widget.sub.action.callback;

public interface AdTarget {
}
