package app.browser.ad;

/** Marks the dispatcher side of a toolbar host (ToolbarHost); it declares nothing. */
public interface AdDispatcher {
}
