package app.navigation;

import app.imageloader.AppUtils2;

public class PageTurnTask implements Runnable {
	public final PageTurnScheduler state;

	/**
	 * Ticks only for the current book with an unready target key, an active scheduler, and more
	 * than interval ms since lastTick.
	 */
	@Override
	public void run() {
		PageTurnScheduler state = this.state;
		if(state.target != null) {
			if (AppUtils2.isCurrentBook() == false) return;
			state.pending = false;
			if(!state.isReady(state.target.key)) {
				long currentTimeMillis = System.currentTimeMillis();
				long delta = currentTimeMillis - state.lastTick;
				if(state.active && delta > state.interval) {
					state.onTick();
				}
			}
		}

	}

	public PageTurnTask(PageTurnScheduler state) {
		this.state = state;
	}
}
