/*
 * Advances the reader's tick bar by one step per second. When the bar reaches its maximum, it
 * sends message 2 to the same tick handler that schedules the ticks.
 */
package app.reader.action;

import android.os.Message;

import org.geometerplus.android.fbreader.FBReader;

/** 
 * <p>Description: [每秒推进进度条，满时发送消息]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: ProgressTickTask
 */
public class ProgressTickTask implements Runnable {
	public final FBReader reader;
	
	public ProgressTickTask(FBReader activty) {
		this.reader = activty;
	}
	
	@Override
	public void run() {
		// The task is reposted before the max check, so reaching max does not stop the ticks by
		// itself.
		FBReader.getTickHandler(reader).postDelayed(this, 1000);
		FBReader.getTickBar(reader).setProgress(FBReader.getTickBar(reader).getProgress() + 1);
		FBReader.getTickBar(reader).invalidate();
		if (FBReader.getTickBar(reader).getProgress() == FBReader.getTickBar(reader).getMax()) {
			Message msg = new Message();
			msg.what = 2;
			FBReader.getTickHandler(reader).sendMessage(msg);
		}
	}
}
