/*
 * An empty type with no state, created by ContextProvider.createHolder.
 */
package app.ad.inner.webview.cache.pool;

public class WebViewHolder {
}
