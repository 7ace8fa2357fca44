/*
 * Steps the shared page-turn controller back one page, clears its selection, then reports the new
 * first visible page to its listener. Nothing happens if no controller instance exists.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.view.page.ShiftPageViewController;

/** 
 * <p>Description: [重置翻页控制器并更新当前页位置]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: ReaderRefreshTask
 */
public class ReaderRefreshTask implements Runnable {
	public final FBReader reader;
	
	public ReaderRefreshTask(FBReader activty) {
		this.reader = activty;
	}
	
	@Override
	public void run() {
		if (ShiftPageViewController.getInstance() != null) {
			ShiftPageViewController.getInstance().goToPreviousPage();
			ShiftPageViewController.getInstance().resetSelection();
			ShiftPageViewController controller = ShiftPageViewController.getInstance();
			ShiftPageListView listView = controller.listView;
			if (listView != null && controller.pageListener != null && listView.getFirstVisiblePosition() >= 0) {
				// List positions start at zero and pages at one, so position 4 is reported as page
				// 5; a negative position skips the report.
				controller.pageListener.onPageChanged(controller.listView.getFirstVisiblePosition() + 1);
			}
		}
	}
}
