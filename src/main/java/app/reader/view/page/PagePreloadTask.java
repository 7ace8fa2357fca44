/*
 * Builds an array of the pages around the list view's visible rows and passes it to the adapter's
 * preloadPages. The first two slots hold the positions above the first visible row, the middle
 * holds the visible rows in order, and the last two hold the positions below. Nothing is preloaded
 * when the list view or adapter is null.
 */
package app.reader.view.page;

import android.widget.ListView;

import app.reader.model.PageData;

/**
 * Preloads the visible pages plus two pages above and two below them.
 */
public class PagePreloadTask implements Runnable {
    public final ShiftPageViewController controller;

    public PagePreloadTask(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final ListView listView = this.controller.listView;
        if (listView == null) {
            return;
        }
        final int visibleCount = listView.getChildCount();
        if (this.controller.adapter != null) {
            int preloadCount = 2;
            // Example: 3 visible rows and firstVisible 10 give 7 slots holding positions 8 to 14,
            // with 10 to 12 at slots 2 to 4.
            final PageData[] pages = new PageData[visibleCount + preloadCount * 2];
            final int firstVisible = this.controller.listView.getFirstVisiblePosition();
            for (int i = 1; i <= preloadCount; ++i) {
                final int preloadAboveIdx = firstVisible - i;
                // Positions before 0 or past the end are skipped, leaving that slot null in the
                // array passed on.
                if (preloadAboveIdx >= 0 && preloadAboveIdx < this.controller.adapter.getCount()) {
                    pages[preloadCount - i] = this.controller.adapter.getItem(preloadAboveIdx);
                }
                final int preloadBelowIdx = firstVisible + visibleCount - 1 + i;
                if (preloadBelowIdx < this.controller.adapter.getCount()) {
                    pages[preloadCount + visibleCount - 1 + i] = this.controller.adapter.getItem(preloadBelowIdx);
                }
            }
            for (int j = 0; j < visibleCount; ++j) {
                pages[j + preloadCount] = this.controller.adapter.getItem(firstVisible + j);
            }
            this.controller.adapter.preloadPages(pages);
        }
    }
}
