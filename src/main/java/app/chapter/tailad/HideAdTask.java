/*
 * Hides the holder's ad root view with GONE, freeing its layout space, and does nothing when the
 * view is null.
 */
package app.chapter.tailad;

import android.view.View;

public class HideAdTask implements Runnable {

	public final TailAdLoadCallback callback;

	public HideAdTask(TailAdLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.holder.adRootView != null) {
			callback.holder.adRootView.setVisibility(View.GONE);
		}
	}
}
