package app.browser.sailor.webkit.dispatch.wrapper;

/**
 * Where a wrapped dispatch comes from (given to DispatchWrapper).
 */
public interface DispatchSource {
}
