package app.novel.shelf.tab;

import java.util.Comparator;

import app.novel.shelf.ShelfBookItem;
import app.novel.shelfgroup.ui.ShelfItem;

public class TimeComparator implements Comparator {
    public TimeComparator(BookShelfManager bookShelfManager) {
    }

    @Override
    public int compare(Object first, Object second) {
        // Elements must be ShelfBookItem, not just ShelfItem, or the cast throws.
        ShelfItem shelfItem1 = (ShelfBookItem) first;
        ShelfItem shelfItem2 = (ShelfBookItem) second;
        long time1 = shelfItem1.updateTime;
        long time2 = shelfItem2.updateTime;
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
