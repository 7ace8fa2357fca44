/*
 * Prepares voice playback through the activity when run, then schedules a RefreshTask built from
 * this object to run 500 ms later through the activity.
 */
package app.reader.control;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.view.library.ReaderApp;

public class DelayedVoiceStart implements Runnable{

	public final VoicePlayManager manager;
	public final LiteReaderActivity activity;
	/**
	 * The cast is done at construction, so building this object throws if ZLibrary.Instance() is
	 * not a ReaderApp.
	 */
	public final ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();

	public DelayedVoiceStart(VoicePlayManager mManager, LiteReaderActivity data2) {
		this.manager=mManager;
		this.activity=data2;
	}

	@Override
	public void run() {
		activity.prepareVoicePlay();
		activity.runDelayed(new RefreshTask(this), 500L);
	}
}
