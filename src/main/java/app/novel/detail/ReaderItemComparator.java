/*
 * Orders shelf items by sortTime, newest first.
 */
package app.novel.detail;

import java.util.Comparator;

import app.novel.shelfgroup.ui.ShelfItem;

public class ReaderItemComparator implements Comparator {
    public ReaderItemComparator(BookShelfManager manager) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be NovelBookShelfItemInfo or the cast throws. For sortTime 5 against
        // 3, compare returns -1, so 5 sorts ahead.
        ShelfItem item1 = (NovelBookShelfItemInfo) obj1;
        ShelfItem item2 = (NovelBookShelfItemInfo) obj2;
        if (item1.sortTime > item2.sortTime) {
            return -1;
        }
        if (item1.sortTime < item2.sortTime) {
            return 1;
        }
        return 0;
    }
}
