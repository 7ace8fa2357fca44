/*
 * Declares an empty marker interface with no methods.
 */
package app.webview.cache;

public interface JsHost {
}
