/*
 * Holds the sort comparator, which is group size by default, and a dirty flag.
 */
package app.novel.shelfgroup.ui;

import java.util.Comparator;
import java.util.Set;

/**
 * 排序功能类
 */
public class ShelfSortState {
    /**
     * The flag is static and volatile, so setDirty on any instance is seen by every instance and
     * thread.
     */
    public static volatile boolean dirty = false;
    public Comparator<ShelfGroupParcel> comparator = new GroupSizeComparator(this);
    public static Set<TabInfo> selectedItems;;

    public ShelfSortState(GroupSizeComparator sizeComparator) {
    }

    public void setDirty(boolean b) {
        dirty = b;
    }

    public boolean getDirty() {
        return dirty;
    }
}
