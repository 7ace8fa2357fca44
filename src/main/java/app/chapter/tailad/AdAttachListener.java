package app.chapter.tailad;

import android.view.View;

import app.eventbus.poster.PosterFactory;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;

public class AdAttachListener implements View.OnAttachStateChangeListener {
	public final AdHostTargetRunnable holder;

	public AdAttachListener(AdHostTargetRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// Rebinding happens on every attach.
		AdHostTargetRunnable.bindRewardListener(holder, AdHostTargetRunnable.getRewardInfo(holder));
		AdHostTargetRunnable.bindRewardIncompleteListener(holder);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		// Detach posts, in order, the theme-change tag, this holder, then the shared static event.
		PosterFactory.getHub().post("EVENT_TAG_THEME_CHANGE");
		PosterFactory.getHub().post(holder);
		Object event = AdHostTargetRunnable.lock;
		PosterFactory.getHub().post(event);
	}
}
