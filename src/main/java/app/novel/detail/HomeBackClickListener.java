/*
 * Click listener that sends the activity held by a HomeActionBarSetupTask to
 * NovelHomeActivity.navigateHome.
 */
package app.novel.detail;

import android.view.View;

import app.core.novel.ui.actionbar.TitleBarOptions;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class HomeBackClickListener implements View.OnClickListener {
    /**
     * The activity is read from this task at click time, not when the listener is built.
     */
    public final HomeActionBarSetupTask task;

    public HomeBackClickListener(HomeActionBarSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        TitleBarOptions.Position direction = TitleBarOptions.Position.TOP;
        if (direction == direction) {
            NovelHomeActivity.navigateHome(this.task.activity);
        } else {
            this.task.activity.finish();
        }
    }
}
