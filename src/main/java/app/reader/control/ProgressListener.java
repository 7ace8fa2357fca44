package app.reader.control;

import app.reader.tail.TimerCallback;

public class ProgressListener implements TimerCallback {
	public final TtsManager ttsManager;

	public ProgressListener(TtsManager  ttsManager) {
		this.ttsManager = ttsManager;
	}

	@Override
	public void onTick(int cmd, int progress) {
		// After release, ticks are dropped, so listeners get none either.
		if(!ttsManager.released ) {
			ttsManager.currentMode = progress;
			ttsManager.updateState(102 == cmd, progress);
			for (TimerCallback callback: ttsManager.listeners) {
				callback.onTick(cmd, progress);
			}
		}
	}

	@Override
	public void onFinish(int code) {
		if(102 == code) {
			ttsManager.updateState(true, 0);
		}
		else {
			ttsManager.updateState(false, 0);
		}
		for (TimerCallback callback: ttsManager.listeners) {
			callback.onFinish(code);
		}
	}
}
