/*
 * Copies an AbsListView's scroll state into the list manager's isScrolling flag, while onScroll
 * does nothing.
 */
package novel.pay.preview;

import android.widget.AbsListView;

public class ScrollStateListener implements AbsListView.OnScrollListener {
    public final ScrollableListManager listManager;

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // State 0 (idle) clears the flag, while 1 (touch scroll) and 2 (fling) set it. Any
            // other value leaves the flag unchanged.
            case 0:
                this.listManager.isScrolling = false;
                return;
            case 1:
            case 2:
                this.listManager.isScrolling = true;
                return;
            default:
                return;
        }
    }

    public ScrollStateListener(ScrollableListManager listManager) {
        this.listManager = listManager;
    }
}
