/*
 * Carries one timestamp that DescendingTimeComparator reads through getLastUpdateTime to order
 * shelf entries.
 */
package app.ui.callback;

import app.ad.inner.BusMarker;

public class BookShelfItem implements BusMarker {
    public long time;

    // The comparator argument is not used.
    public BookShelfItem(DescendingTimeComparator comparator) {
    }

    public static long getLastUpdateTime(BookShelfItem item) {
        return item.time;
    }
}
