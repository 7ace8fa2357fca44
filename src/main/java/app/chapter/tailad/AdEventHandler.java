package app.chapter.tailad;

import app.ad.inner.widget.sub.banner.visibility.AdVisibilityController;
import app.ad.inner.widget.target.AdTarget.CursorCloser;
import app.novel.reader.AdManagerHolder;

public class AdEventHandler implements AdManagerHolder.AdLoadListener {

	public final ChapterTailAd owner;

	public AdEventHandler(ChapterTailAd owner) {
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
		// Failure only adjusts visibility; the container refresh still comes from onFinish.
		AdVisibilityController.show(true, false);
	}

	@Override
	public void onFinish() {
		// View changes are posted to the UI thread.
		CursorCloser.runOnUiThread(new InsertAdTask(this));
	}

}
