/*
 * Toggles the activity's switch setting on each click and swaps the menu's switch image to the
 * matching on or off drawable.
 */
package app.reader.menu2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.menu.ReaderHelper;

public class SwitchClickListener implements View.OnClickListener {
	public final NADefaultMenuView menuView;
	public final LiteReaderActivity activity;

	public SwitchClickListener(NADefaultMenuView menuView, LiteReaderActivity activity) {
		this.menuView = menuView;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// newState starts true and becomes the inverse of isSwitchOn: on turns off, and off turns
		// on. With a null activity nothing changes, not even the image.
		boolean newState = true;
		if (this.activity != null) {
			boolean isSwitchOn = this.activity.isSwitchOn();
			if (isSwitchOn) {
				newState = false;
			}
			// The setting is stored before the image is set, so the drawable shown matches the
			// value just written.
			this.activity.setSwitchOn(newState);
			if (newState) {
				Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_switch_button_turn_on");
				NADefaultMenuView.getSwitchView(menuView).setImageDrawable(drawable);
			} else {
				Drawable drawable2 = ReaderHelper.getNovelDrawable("bdreader_switch_button_turn_off");
				NADefaultMenuView.getSwitchView(menuView).setImageDrawable(drawable2);
			}
		}
	}
}
