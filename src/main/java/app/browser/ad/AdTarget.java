package app.browser.ad;

/** Marks the binding of a toolbar host (ToolbarBinding); it declares nothing. */
public interface AdTarget {
}
