package app.navigation;

import app.imageloader.AppUtils2;

public class PageTurnTask implements Runnable {
	public final ReaderPositionHelper state;

	/**
	 * Refreshes the reader only for the current book when the sentence being read is off the page,
	 * the reader follows the voice, and more than delayMillis ms passed since the last refresh.
	 */
	@Override
	public void run() {
		ReaderPositionHelper state = this.state;
		if(state.currentSegment != null) {
			if (AppUtils2.isCurrentBook() == false) return;
			state.loadPending = false;
			if(!state.isWithinRange(state.currentSegment.prev)) {
				long currentTimeMillis = System.currentTimeMillis();
				long delta = currentTimeMillis - state.lastTriggerTime;
				if(state.navigating && delta > state.delayMillis) {
					state.lastTriggerTime = currentTimeMillis;
					ReaderController.getInstance().refreshView();
				}
			}
		}

	}

	public PageTurnTask(ReaderPositionHelper state) {
		this.state = state;
	}
}
