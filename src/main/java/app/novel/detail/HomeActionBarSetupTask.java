/*
 * Configures the home activity's action bar when run. It sets bar mode, display mode and title
 * resource to 0, lets the activity initialise the bar, then attaches nav and back click listeners.
 * Those listeners hold this task to reach the activity.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;

import app.core.novel.ui.actionbar.TitleBarOptions;

public class HomeActionBarSetupTask implements Runnable {

    public final NovelHomeActivity activity;

    public HomeActionBarSetupTask(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The wrapper's bar may be null, so the mode is set only when one exists.
        if (NovelHomeActivity.getActionBarWrapper(activity).actionBar != null) {
            NovelHomeActivity.getActionBarWrapper(activity).actionBar.setBarMode(0);
        }
        NovelHomeActivity.getActionBarWrapper(activity).setDisplayMode(0);
        // A constant compared with itself, so the title resource is always set to 0.
        if (TitleBarOptions.Position.TOP == TitleBarOptions.Position.TOP) {
            NovelHomeActivity.getActionBarWrapper(activity).setTitleRes(0);
        }
        NovelHomeActivity.initActionBar(activity);
        // Read again after initActionBar and null-checked, so listeners attach only to a bar that
        // exists.
        BdActionBar navBar = NovelHomeActivity.getActionBarWrapper(activity).actionBar;
        if (navBar != null) {
            navBar.setOnNavViewClickListener(new HomeNavClickListener(this));
        }
        BdActionBar backBar = NovelHomeActivity.getActionBarWrapper(activity).actionBar;
        if (backBar != null) {
            backBar.setOnBackViewClickListener(new HomeBackClickListener(this));
        }
    }

}
