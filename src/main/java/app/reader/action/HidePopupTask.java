/*
 * Clears the page-turn controller's current selection when run, and does nothing if that shared
 * controller has no instance; run never reads the stored reader.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.view.page.ShiftPageViewController;

/** 
 * <p>Description: [重置翻页控制器的选择状态]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: HidePopupTask
 */
public class HidePopupTask implements Runnable {
	public final FBReader reader;
	
	public HidePopupTask(FBReader activty) {
		this.reader = activty;
	}
	
	@Override
	public void run() {
		if (ShiftPageViewController.getInstance() != null) {
			ShiftPageViewController.getInstance().resetSelection();
		}
	}
}
