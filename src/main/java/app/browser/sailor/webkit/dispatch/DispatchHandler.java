package app.browser.sailor.webkit.dispatch;

/**
 * The sailor glue's side of a dispatch: what wraps the web view's dispatch (DispatchWrapper).
 */
public interface DispatchHandler {
}
