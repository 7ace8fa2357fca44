/*
 * Wraps one PageTask plus a CatalogFetchThread slot. Each construction overwrites the static
 * instance.
 */
package app.book.sync;

import app.cache.task.PageTask;

public class ResponseHolder {

    public static ResponseHolder instance;

    public PageTask response;

    public ResponseHolder(PageTask response) {
        this.response = response;
        instance = this;
    }

    public CatalogFetchThread data = null;
}
