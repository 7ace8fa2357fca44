/*
 * Callback with a single onEvent method that takes no arguments.
 */
package app.reader.menu;

public interface ReaderEventCallback {
    void onEvent();
}
