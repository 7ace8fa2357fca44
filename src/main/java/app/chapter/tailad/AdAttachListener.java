package app.chapter.tailad;

import android.view.View;

import app.ad.inner.event.NovelPostman;

public class AdAttachListener implements View.OnAttachStateChangeListener {
	public final ChapterTailAd holder;

	public AdAttachListener(ChapterTailAd holder) {
		this.holder = holder;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// Rebinding happens on every attach.
		ChapterTailAd.bindAdView(holder, ChapterTailAd.getAdView(holder));
		ChapterTailAd.bindRewardComplete(holder);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		// Detach posts, in order, the theme-change tag, this holder, then the shared static event.
		NovelPostman.getInstance().post("EVENT_TAG_THEME_CHANGE");
		NovelPostman.getInstance().post(holder);
		Object event = ChapterTailAd.event;
		NovelPostman.getInstance().post(event);
	}
}
