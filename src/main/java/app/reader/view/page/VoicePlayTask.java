/*
 * Runnable that, when run, sets the voice play manager's state to PLAYING, taking effect on
 * whichever thread runs it.
 */
package app.reader.view.page;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import reader.playback.PlayState;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class VoicePlayTask implements Runnable {
	public final VoicePlayManager manager;

	public VoicePlayTask(ZLAndroidWidget widget, VoicePlayManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.setState(PlayState.PLAYING);
	}
}
