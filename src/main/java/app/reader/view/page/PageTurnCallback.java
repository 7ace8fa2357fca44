/*
 * An empty interface: it declares no methods or constants.
 */
package app.reader.view.page;

public interface PageTurnCallback {
}
