/*
 * Generic callback type with no methods, used as the callback parameter of checkSchemeResult.
 */
package app.light.page.browser.bridge;

public interface Callback2<T> {
}
