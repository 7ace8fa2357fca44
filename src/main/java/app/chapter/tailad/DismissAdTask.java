/*
 * Sets the holder's ad root view to GONE so it takes no layout space. A null root view is left
 * alone.
 */
package app.chapter.tailad;

import android.view.View;

public class DismissAdTask implements Runnable {

	public final TailAdLoadCallback callback;

	public DismissAdTask(TailAdLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.holder.adRootView != null) {
			callback.holder.adRootView.setVisibility(View.GONE);
		}
	}
}
