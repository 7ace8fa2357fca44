/*
 * Reports a speed-binding outcome to TtsPlaybackController: each callback marks it done, with
 * onSpeedSelected signalling success and onSpeedChanged failure.
 */
package app.navigation;

import tts.speed2.SpeedListener;

public class TtsStateListener implements SpeedListener {

		public final TtsPlaybackController controller;

		public TtsStateListener(TtsPlaybackController owner) {
			controller = owner;
		}

		@Override
		public void onSpeedChanged(int index, int errorCode) {
			controller.callbackDone = true;
			controller.lastResult = false;
		}

		@Override
		public void onSpeedSelected(int index) {
			controller.callbackDone = true;
			controller.lastResult = true;
		}
	}
