package com.novel.app.reader.fetch;

/**
 * Told that a load failed, with what it failed on (an exception, as CatalogErrorHandler reads it).
 */
public interface FailureCallback {
    void onEvent(Object event);
}
