/*
 * Runnable that passes its stored manager to the static VoicePlayManager.stopOnTrialEndOf when
 * run, so that call can be posted.
 */
package app.reader.control;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayRunnable2 implements Runnable{

	public final VoicePlayManager manager;

	public VoicePlayRunnable2(VoicePlayManager voicePlayManager) {
		this.manager=voicePlayManager;
	}

	@Override
	public void run() {
		VoicePlayManager.stopOnTrialEndOf(manager);
	}
}
