/*
 * Callback type with one method, onComplete, taking no arguments and returning nothing.
 */
package app.novel.toast;

public interface CompletionCallback {
    void onComplete();
}
