/*
 * Reacts only to the menu becoming hidden: it collapses the menu bar, refreshes the read
 * controller and closes the toolbar; a change to visible does nothing.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class LiteReaderMenuListener implements BMenuView.OnMenuVisibilityChangeListener {
    public final LiteReaderActivity activity;

    public LiteReaderMenuListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuVisibilityChanged(boolean visible) {
        if(!visible) {
            if(LiteReaderActivity.getMenuBar(this.activity) != null) {
                LiteReaderActivity.getMenuBar(this.activity).hide();
                // hide() and setVisibility(View.GONE) are both applied, so the bar ends up gone
                // either way.
                LiteReaderActivity.getMenuBar(this.activity).setVisibility(View.GONE);
            }

            // Unlike the menu bar, the controller is not null-checked, so a null controller throws
            // here and the toolbar and menu-closed steps are skipped.
            LiteReaderActivity.getReadController(this.activity).refresh();
            this.activity.hideToolbar();
            this.activity.onMenuClosed();
        }
    }
}
