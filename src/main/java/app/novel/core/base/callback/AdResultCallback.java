package app.novel.core.base.callback;

/**
 * Hears one result: an event the callback was subscribed to (CursorCloser.subscribe) or what a
 * step hands back.
 */
public interface AdResultCallback<T> {
    void onResult(T result);
}
