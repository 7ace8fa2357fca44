package app.bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks of the open book in memory, as BookmarkManager edits them under its lock. Each
 * change calls {@link #markDirty()}; {@link #getBookmarks()} then builds the list to show or
 * write again, and hands on the same list while nothing changed.
 */
public class AdCache {

    public final List<PageRecord> records;

    public boolean dirty;

    public BookmarkList built;

    public AdCache(BookmarkList list) {
        records = new ArrayList<>(list.items);
        built = list;
    }

    public PageRecord getRecord(int index) {
        return records.get(index);
    }

    public void markDirty() {
        dirty = true;
    }

    public BookmarkList getBookmarks() {
        if (dirty || built == null) {
            built = new BookmarkList(records);
            dirty = false;
        }
        return built;
    }
}
