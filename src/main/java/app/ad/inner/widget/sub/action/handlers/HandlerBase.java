/*
 * Declares no members; BottomAdContainer and DetailAdWrapper implement it as a shared type.
 */
package app.ad.inner.widget.sub.action.handlers;

public interface HandlerBase {
}
