package app.browser.sailor.core;

/**
 * A dispatch of the sailor web view that its glue wraps (DispatchWrapper).
 */
public interface Dispatch {
}
