/*
 * Orders ShelfGroupParcel items by the number of book ids, largest first; for example, groups with
 * 5 and 2 ids compare as -1, and equal counts give 0.
 */
package app.novel.shelfgroup.ui;

import java.util.Comparator;

public class GroupSizeComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        ShelfGroupParcel item1 = (ShelfGroupParcel) arg0;
        ShelfGroupParcel item2 = (ShelfGroupParcel) arg1;
        long size1 = item1.bookIds.size();
        long size2 = item2.bookIds.size();
        return size1 > size2 ? -1 : size1 < size2 ? 1 : 0;
    }

    public GroupSizeComparator(ShelfSortState state) {
    }
}
