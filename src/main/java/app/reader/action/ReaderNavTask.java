/*
 * Re-applies the bridge's current full-screen state by feeding its own value back to
 * setFullScreen; the activity passed to the constructor is not kept.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ReaderViewBridge;

/** 
 * <p>Description: [重新应用全屏状态]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: ReaderNavTask
 */
public class ReaderNavTask implements Runnable {  
	public final ReaderViewBridge bridge;
	
	public ReaderNavTask(FBReader activty, ReaderViewBridge controller) {
		this.bridge = controller;
	}
	
	@Override
	public void run() {
		bridge.setFullScreen(bridge.isFullScreen());
	}  
}
