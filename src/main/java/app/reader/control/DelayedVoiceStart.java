package app.reader.control;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class DelayedVoiceStart implements Runnable{

	public final VoicePlayManager manager;
	public final LiteReaderActivity activity;

	public DelayedVoiceStart(VoicePlayManager mManager, LiteReaderActivity data2) {
		this.manager=mManager;
		this.activity=data2;
	}

	@Override
	public void run() {
		// Voice play is prepared first, then a RefreshTask runs 500 ms later.
		activity.prepareVoicePlay();
		activity.runDelayed(new RefreshTask(this), 500L);
	}
}
