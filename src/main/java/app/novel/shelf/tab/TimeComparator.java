/*
 * Sorts books so the most recently updated comes first, comparing update times directly.
 */
package app.novel.shelf.tab;

import java.util.Comparator;

import app.novel.detail.NovelBookShelfItemInfo;

public class TimeComparator implements Comparator {
    public TimeComparator(BookShelfManager bookShelfManager) {
    }

    @Override
    public int compare(Object first, Object second) {
        // Elements must be books (NovelBookShelfItemInfo), not just ShelfItem, or the cast throws.
        NovelBookShelfItemInfo shelfItem1 = (NovelBookShelfItemInfo) first;
        NovelBookShelfItemInfo shelfItem2 = (NovelBookShelfItemInfo) second;
        long time1 = shelfItem1.mUpdateTime;
        long time2 = shelfItem2.mUpdateTime;
        // Explicit comparisons avoid the overflow that subtracting two long times and casting to
        // int could cause.
        int result = 0;

        // Newest first
        if (time1 > time2) {
            result = -1;
        } else if (time1 < time2) {
            result = 1;
        }

        // Equal times give 0, so a stable sort such as Collections.sort keeps tied books in input
        // order.
        return result;
    }
}
