/*
 * Gathers the page items around the list's visible rows and hands them to the adapter for
 * preloading. It reads the list and adapter from the owning controller each time it runs, and does
 * nothing if either is null.
 */
package reader.view.task;

import android.widget.ListView;

import app.reader.model.PageData;
import app.reader.view.page.ShiftPageViewController;

public class ExposureTimerTask implements Runnable {
    public final ShiftPageViewController owner;
    @Override
    public void run() {
        final ShiftPageViewController v = owner;
        ListView listView = v.listView;
        if (listView != null) {
            final int children = listView.getChildCount();
            if (v.adapter != null) {
                // Visible items plus up to two neighbours on each side
                PageData[] visibleItems = new PageData[children + 4];
                int firstVisible = v.listView.getFirstVisiblePosition();
                // Example: 3 children with first visible position 5 give a 7-slot array; slots 1
                // and 0 get items 4 and 3, slots 5 and 6 get items 8 and 9. Any neighbour outside
                // the adapter's range leaves its slot null.
                for (int i = 1; i <= 2; ++i) {
                    int idx = firstVisible - i;
                    if (idx >= 0 && idx < v.adapter.getCount()) {
                        visibleItems[2 - i] = v.adapter.getItem(idx);
                    }
                    // The following index is only checked against the count, since it can never
                    // fall below the first visible position.
                    idx = firstVisible + children - 1 + i;
                    if (idx < v.adapter.getCount()) {
                        visibleItems[children + 2 - 1 + i] = v.adapter.getItem(idx);
                    }
                }
                for (int i = 0; i < children; ++i) {
                    visibleItems[i + 2] = v.adapter.getItem(firstVisible + i);
                }
                v.adapter.preloadPages(visibleItems);
            }
        }
    }

    public ExposureTimerTask(ShiftPageViewController view) {
        owner = view;
    }
}
