/*
 * Exposes a bookmark list to plugins by count and index, wrapping each record on demand.
 */
package app.reader;

import app.bookmark.BookmarkList;

public class ReaderItemList implements PluginObject {
    public BookmarkList records;

    public int getCount() {
        // -1 marks a missing list, unlike an empty list's 0.
        return records == null ? -1 : records.items.size();
    }

    public ReaderItem getItem(int index) {
        return records == null ? null : new ReaderItem(records.items.get(index));
    }

    public ReaderItemList(BookmarkList list) {
        records = list;
    }
}
