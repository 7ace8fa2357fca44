/*
 * Runnable that refreshes the widget's page navigator when run, and does nothing if the widget has
 * no navigator at that moment.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetRepaintTask implements Runnable {
	public final ZLAndroidWidget widget;

	public WidgetRepaintTask(ZLAndroidWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		if (ZLAndroidWidget.getPageNavigator(widget) != null) {
			ZLAndroidWidget.getPageNavigator(widget).refresh();
		}
	}
}
