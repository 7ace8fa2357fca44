/*
 * Runnable that calls stopOnTrialEnd on the VoicePlayManager it was given, each time it runs.
 */
package app.reader.control;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayRunnable implements Runnable{
	public final VoicePlayManager manager;
	public VoicePlayRunnable(VoicePlayManager manager){
		this.manager = manager;
	}

	@Override
	public void run(){
		this.manager.stopOnTrialEnd();
	}
}
