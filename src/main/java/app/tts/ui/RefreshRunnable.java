/*
 * When run, cancels the TTS manager's pending task and then drops the listeners registered under
 * ToneMenuController's class.
 */
package app.tts.ui;

import app.reader.control.TtsManager;

public class RefreshRunnable implements Runnable {
    public RefreshRunnable(ToneMenuController controller) {
    }

    @Override
    public void run() {
        TtsManager.getInstance().cancelPendingTask();
        TtsManager.getInstance().removeListener(ToneMenuController.class);
    }
}
