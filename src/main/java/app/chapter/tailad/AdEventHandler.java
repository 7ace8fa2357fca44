/*
 * Receives load events for a tail ad owner. A failure calls releaseAd(true, false), a finish posts
 * an InsertAdTask to the UI thread, and start and success do nothing.
 */
package app.chapter.tailad;

import app.ad.inner.widget.sub.action.handlers.NovelAdHvController;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;
import app.reader.ad.BannerStateListener;

public class AdEventHandler implements BannerStateListener {

	public final AdHostTargetRunnable owner;

	public AdEventHandler(AdHostTargetRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure() {
		NovelAdHvController.releaseAd(true, false);
	}

	@Override
	public void onFinish() {
		// The task gets this handler so it can reach the owner's adRootView.
		CursorCloser.runOnUiThread(new InsertAdTask(this));
	}

}
