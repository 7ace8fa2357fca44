/*
 * Orders shelf items newest first by createdTime; any argument that is not a ShelfItem fails the
 * cast.
 */
package app.novel.reader;

import java.util.Comparator;

import app.novel.shelfgroup.ui.ShelfItem;

public final class ByTimeDescComparator implements Comparator {
    public ByTimeDescComparator() {
    }

    @Override
    public int compare(Object left, Object right) {
        ShelfItem leftItem = (ShelfItem) left;
        ShelfItem rightItem = (ShelfItem) right;
        long leftTime = leftItem.createdTime;
        long rightTime = rightItem.createdTime;
        // Compares the values instead of subtracting them, so long times cannot overflow; 200
        // against 100 gives -1, which puts 200 first.
        return leftTime > rightTime ? -1 : leftTime < rightTime ? 1 : 0;
    }
}
