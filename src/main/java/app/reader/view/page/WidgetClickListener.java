package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

public class WidgetClickListener implements View.OnClickListener {

	public final ZLAndroidWidget$1 owner;

	public WidgetClickListener(ZLAndroidWidget$1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Every click is passed to the owner's enclosing widget; the clicked view is ignored.
		owner.this$0.U3IMuŶU3IMuئŶ();
	}
}
