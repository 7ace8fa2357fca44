/*
 * The single scroll listener installed on a list. It fans each scroll event and each scroll-state
 * event out to every non-null listener registered in its dispatcher. Listeners are called in
 * ascending key order, following the SparseArray.
 */
package app.reader.menu2;

import android.widget.AbsListView;

public class ScrollDispatchListener implements AbsListView.OnScrollListener {
	public final ScrollListenerDispatcher dispatcher;

	public ScrollDispatchListener(ScrollListenerDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no array yet or an empty one, the event is dropped.
		if (dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
			for (int index = 0; index < dispatcher.listeners.size(); index++) {
				int key = dispatcher.listeners.keyAt(index);
				AbsListView.OnScrollListener listener = dispatcher.listeners.get(key);
				// A key mapped to null is skipped rather than called.
				if (listener != null) {
					listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State changes use the same key order and null-skipping as onScroll.
		if (dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
			for (int index = 0; index < dispatcher.listeners.size(); index++) {
				int key = dispatcher.listeners.keyAt(index);
				AbsListView.OnScrollListener listener = dispatcher.listeners.get(key);
				if (listener != null) {
					listener.onScrollStateChanged(view, scrollState);
				}
			}
		}
	}
}
