/*
 * Routes taps on menu rows to the menu's item-click listener, but only while the network is
 * available. Without network it shows a Wi-Fi toast and leaves the menu open. After a tap with
 * network, the menu is always dismissed.
 */
package app.reader.menu2;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.litereader.adapter.MenuActionListener;
import app.reader.menu.ReaderHelper;
import app.imageloader.AppUtils2;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	public final NADefaultMenuView menuView;

	public MenuItemClickListener(NADefaultMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!AppUtils2.isNetworkAvailable(NADefaultMenuView.getContext(menuView))) {
			ReaderHelper.showWifiToast(NADefaultMenuView.getContext(menuView));
		} else{
			if (menuView.listener != null) {
				// When isReversed is true, the row position is passed on as the item index
				// unchanged.
				if (NADefaultMenuView.isReversed(menuView)) {
					((MenuActionListener) menuView.listener).onMenuItemClick(position);
				} else {
					NADefaultMenuView targetView = menuView;
					// Worked example: with 5 items, row 0 maps to index 4 and row 4 maps to index
					// 0.
					NADefaultMenuView.OnMenuItemClickListener menuCallback = targetView.listener;
					// The list is shown in reverse order, so map the row back to the item index.
					int itemCount = (NADefaultMenuView.getItemCount(targetView) -1) - position;
					((MenuActionListener) menuCallback).onMenuItemClick(itemCount);
				}
			}
			// Dismiss runs even when no listener is set, so any tap made with network closes the
			// menu.
			menuView.dismiss();
		}
	}
}
