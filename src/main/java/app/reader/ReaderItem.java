/*
 * Wraps one bookmark PageRecord so it can pass as a plugin object.
 */
package app.reader;

import app.bookmark.PageRecord;

public class ReaderItem implements PluginObject {
    public PageRecord record;

    public ReaderItem(PageRecord record) {
        this.record = record;
    }
}
