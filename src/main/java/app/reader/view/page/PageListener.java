/*
 * Declares two no-argument callbacks, onShow and onHide, for implementers to handle.
 */
package app.reader.view.page;

public interface PageListener {
    void onShow();

    void onHide();
}
