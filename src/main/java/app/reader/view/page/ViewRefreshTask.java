package app.reader.view.page;

/**
 * Redraws the controller's page view, if any, and refreshes its adapter when present.
 */
public class ViewRefreshTask implements Runnable {
	public final ShiftPageViewController controller;

	public ViewRefreshTask(ShiftPageViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Both accessors are re-read on each call, so a page view cleared after this task was
		// posted is skipped.
		if (ShiftPageViewController.getListView(controller) == null) {
			return;
		}

		// postInvalidate can be called off the UI thread.
		ShiftPageViewController.getListView(controller).postInvalidate();
		if (ShiftPageViewController.getAdapter(controller) != null) {
			ShiftPageViewController.getAdapter(controller).notifyDataSetChanged();
		}
	}
}
