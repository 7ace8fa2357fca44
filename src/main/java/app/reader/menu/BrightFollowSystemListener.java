/*
 * Click listener that switches the brightness menu to follow the system setting and then sends a
 * statistics event for the click.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.BrightMenuView;

import app.browser.kernel.ReaderUtils;

 public class BrightFollowSystemListener implements View.OnClickListener {
    public final BrightMenuView brightMenuView;

    @Override
    public void onClick(View v) {
        BrightMenuView.setFollowSystem(brightMenuView, true);
        // The event is sent after the setting is applied and is filed under the view's static
        // category.
        ReaderUtils.sendNovelStat(BrightMenuView.statCategory, "click", "reader_setting", "followsystem", "");
    }

    public BrightFollowSystemListener(BrightMenuView view) {
        this.brightMenuView = view;
    }
}
