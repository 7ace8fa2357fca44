/*
 * Click handler bound to an error page task: each click reopens the current book through the
 * widget that the task holds.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import android.view.View;


public class WidgetClickListener implements View.OnClickListener {

	public final ZLAndroidWidget.ErrorPageTask owner;

	public WidgetClickListener(ZLAndroidWidget.ErrorPageTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.widget.reopenCurrentBook();
	}
}
