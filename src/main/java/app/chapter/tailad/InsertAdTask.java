/*
 * Runs after an ad load finishes. It refreshes the single child of the owner's ad view container,
 * then marks the ad visible through the controller.
 */
package app.chapter.tailad;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.sub.action.handlers.NovelAdHvController;

public class InsertAdTask implements Runnable {

	public final AdEventHandler handler;

	public InsertAdTask(AdEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.owner.adRootView != null) {
			AdViewFactory.refreshSingleChild((ViewGroup) handler.owner.adRootView.findViewById(R.id.ad_view_container));
		}
		// The visibility update runs even when the owner has no root view.
		NovelAdHvController.updateAdVisibility(true);
	}
}
