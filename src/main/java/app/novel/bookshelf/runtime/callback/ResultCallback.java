package app.novel.bookshelf.runtime.callback;

/** Hears one result (an event of the bus it is registered on). */
public interface ResultCallback {
    void onResult(Object result);
}
