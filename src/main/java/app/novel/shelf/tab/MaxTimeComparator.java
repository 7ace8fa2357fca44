/*
 * Orders shelf items with the most recent first by the later of each item's sort and creation
 * times; the manager argument is unused.
 */
package app.novel.shelf.tab;

import java.util.Comparator;

import app.novel.shelfgroup.ui.ShelfItem;

public class MaxTimeComparator implements Comparator {
    public MaxTimeComparator(BookShelfManager bookShelfManager) {
    }

    @Override
    public int compare(Object first, Object second) {
        ShelfItem o1 = (ShelfItem) first;
        ShelfItem o2 = (ShelfItem) second;
        // E.g. sort time 0 and created time 50 gives 50, which sorts ahead of an item at 40.
        long time1 = Math.max(o1.sortTime, o1.createdTime);
        long time2 = Math.max(o2.sortTime, o2.createdTime);
        int result = 0;

        // Newest first
        if (time1 > time2) {
            result = -1;
        } else if (time1 < time2) {
            result = 1;
        }

        return result;
    }
}
