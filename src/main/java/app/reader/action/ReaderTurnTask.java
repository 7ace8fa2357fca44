/*
 * Refreshes the reader view bridge's visibility only while this reader is not finishing and an
 * FBReader is the top activity; the second argument to onVisibilityChanged is always false.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

/** 
 * <p>Description: [阅读器未结束时刷新弹幕管理器]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: ReaderTurnTask
 */
public class ReaderTurnTask implements Runnable {
	public final FBReader reader;
	
	public ReaderTurnTask(FBReader activty) {
		this.reader = activty;
	}
	
	@Override
	public void run() {
		if (reader.isFinishing()) {
			return;
		}
		if (CursorCloser.getTopActivity() instanceof FBReader) {
			ReaderViewBridge manager = ReaderHelper.getDanmuManager();
			if (manager != null) {
				// The day/night click flag decides the first argument: the bridge's finished state
				// when the flag is set, and its full-screen state otherwise.
				if (ReaderHelper.isDayNightClickedFlagSet()) {
					manager.onVisibilityChanged(manager.isFinished(), false);
				} else {
					manager.onVisibilityChanged(manager.isFullScreen(), false);    
				}
			}
		}
	}
}
