/*
 * Declares a query for whether dispatching is enabled and a setter taking that flag.
 */
package app.novel.core.ui.shelf.widget.ad;

public interface AdDispatcher {
    boolean isEnabled();

    void setClickType(boolean dispatchEnabled);
}
