/*
 * Runnable that returns the menu list to its top row when the first visible position is less than
 * half the list's current child count. Otherwise the selection is left unchanged.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuScrollRunnable implements Runnable {

	public final NADefaultMenuView menuView;

	public MenuScrollRunnable(NADefaultMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void run() {
		int childCount = NADefaultMenuView.getListView(menuView).getChildCount();
		// Integer halving: with 8 attached children, first visible positions 0 to 3 select row 0,
		// while 4 and above leave it as is.
		if (NADefaultMenuView.getFirstVisiblePosition(menuView) < childCount / 2) {
			NADefaultMenuView.setSelection(menuView, 0);
		} else {
			NADefaultMenuView.getFirstVisiblePosition(menuView);
			NADefaultMenuView.getItems(menuView).size();
			if (!NADefaultMenuView.isReversed(menuView)) {
				NADefaultMenuView.getItems(menuView).size();
				NADefaultMenuView.getFirstVisiblePosition(menuView);
			}
		}
	}
}
