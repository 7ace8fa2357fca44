/*
 * Ties a tail ad holder's listeners to its view's window attachment. Attaching binds the reward
 * listener and the incomplete-reward listener, and detaching unregisters entries from
 * CursorCloser.
 */
package app.chapter.tailad;

import android.view.View;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;

public class AdAttachListener implements View.OnAttachStateChangeListener {
	public final AdHostTargetRunnable holder;

	public AdAttachListener(AdHostTargetRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// Reward info is read from the holder at each attach, so a view that is attached again
		// binds the values the holder has at that moment.
		AdHostTargetRunnable.bindRewardListener(holder, AdHostTargetRunnable.getRewardInfo(holder));
		AdHostTargetRunnable.bindRewardIncompleteListener(holder);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		// Detach drops the listeners registered under the theme-change tag, this holder and the
		// shared static lock.
		CursorCloser.unregister("EVENT_TAG_THEME_CHANGE");
		CursorCloser.unregister(holder);
		Object event = AdHostTargetRunnable.lock;
		CursorCloser.unregister(event);
	}
}
