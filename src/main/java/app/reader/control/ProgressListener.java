/*
 * Relays timer ticks and finishes to every callback in the TTS manager's listeners, saving the
 * remaining time first. Ticks are dropped once taskCancelled is set.
 */
package app.reader.control;

import app.reader.tail.TimerCallback;

public class ProgressListener implements TimerCallback {
	public final TtsManager ttsManager;

	public ProgressListener(TtsManager  ttsManager) {
		this.ttsManager = ttsManager;
	}

	@Override
	public void onTick(int cmd, int progress) {
		if(!ttsManager.taskCancelled ) {
			ttsManager.currentMode = progress;
			// The flag is true only for cmd 102, matching the check in onFinish.
			ttsManager.saveRemainingTime(102 == cmd, progress);
			for (TimerCallback callback: ttsManager.listeners) {
				callback.onTick(cmd, progress);
			}
		}
	}

	@Override
	public void onFinish(int code) {
		if(102 == code) {
			ttsManager.saveRemainingTime(true, 0);
		}
		else {
			ttsManager.saveRemainingTime(false, 0);
		}
		for (TimerCallback callback: ttsManager.listeners) {
			callback.onFinish(code);
		}
	}
}
