/*
 * Callback contract with separate hooks for open, close and hide events.
 */
package app.reader.menu;

public interface MenuActionCallback {
    void onOpen();
    void onClose();
    void onHide();
}
