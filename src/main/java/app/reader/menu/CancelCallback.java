/*
 * Callback interface with one no-argument hook, called on cancellation.
 */
package app.reader.menu;

public interface CancelCallback {
    void onCancel();
}
