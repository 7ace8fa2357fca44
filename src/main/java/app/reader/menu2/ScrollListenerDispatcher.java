/*
 * Lets several scroll listeners share one AbsListView, which holds a single OnScrollListener.
 * Listeners are kept in a SparseArray keyed by int, and one ScrollDispatchListener is installed on
 * the first registration.
 */
package app.reader.menu2;

import android.util.SparseArray;
import android.widget.AbsListView;

public class ScrollListenerDispatcher {
    public SparseArray<AbsListView.OnScrollListener> listeners;
    public AbsListView.OnScrollListener scrollDispatchListener;
    public AbsListView listView;

	public ScrollListenerDispatcher(AbsListView listView) {
		this.listView = listView;
	}

	public void addScrollListener(int key, AbsListView.OnScrollListener listener) {
		// With a null list view, registration does nothing and the listener is not stored.
		if (this.listView != null) {
			if (this.listeners == null) {
				this.listeners = new SparseArray<>();
			}
			// The dispatch listener is created once, so later registrations do not replace the
			// list's listener again.
			if (this.scrollDispatchListener == null) {
				ScrollDispatchListener dispatchListener = new ScrollDispatchListener(this);
				this.scrollDispatchListener = dispatchListener;
				this.listView.setOnScrollListener(dispatchListener);
			}
			// Putting an existing key replaces that listener, so each key holds at most one.
			this.listeners.put(key, listener);
		}
	}

}
