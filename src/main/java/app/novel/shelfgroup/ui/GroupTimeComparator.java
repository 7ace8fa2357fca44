/*
 * Sorts ShelfBookEntry items by updateTime, newest first: times 200 and 100 give -1, so the entry
 * at 200 comes first, and equal times give 0.
 */
package app.novel.shelfgroup.ui;

import java.util.Comparator;

public class GroupTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ShelfBookEntry item1 = (ShelfBookEntry) o1;
        ShelfBookEntry item2 = (ShelfBookEntry) o2;
        long time1 = item1.updateTime;
        long time2 = item2.updateTime;

        return time1 > time2 ? -1 : time1 < time2 ? 1 : 0;
    }

    public GroupTimeComparator(ShelfGroupManager manager) {
    }
}
