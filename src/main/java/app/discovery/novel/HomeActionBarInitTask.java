/*
 * Sets up the novel home activity's action bar when run. It shows the title bar, menu and shadow,
 * refreshes the bar through the activity, and then attaches back and menu click listeners to the
 * bar's left zone and right menu. Each step fetches the helper from the activity again. Steps that
 * call the bar directly are skipped when the helper holds no bar.
 */
package app.discovery.novel;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;

import app.actionbar.ActionBarWrapper;
import app.core.novel.ui.actionbar.TitleBarOptions;

public class HomeActionBarInitTask implements Runnable {
    public final NovelHomeActivity activity;

    public HomeActionBarInitTask(NovelHomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BdActionBar actionBar = NovelHomeActivity.getActionBarHelper(this.activity).actionBar;
        if (actionBar != null) {
            actionBar.setTitleBarVisibility(0);
        }
        NovelHomeActivity.getActionBarHelper(this.activity).setMenuVisibility(0);
        if (TitleBarOptions.Position.TOP == TitleBarOptions.Position.TOP) {
            NovelHomeActivity.getActionBarHelper(this.activity).setShadowVisibility(0);
        }
        // The refresh runs before the listeners are attached, and the bar is re-read from the
        // helper afterwards.
        NovelHomeActivity.updateActionBar(this.activity);
        ActionBarWrapper backHelper = NovelHomeActivity.getActionBarHelper(this.activity);
        // Both listeners are given this task, not the activity.
        HomeBackClickListener backListener = new HomeBackClickListener(this);
        BdActionBar backActionBar = backHelper.actionBar;
        if (backActionBar != null) {
            backActionBar.setLeftZoneOnClickListener(backListener);
        }
        ActionBarWrapper menuHelper = NovelHomeActivity.getActionBarHelper(this.activity);
        HomeMenuClickListener menuListener = new HomeMenuClickListener(this);
        BdActionBar menuActionBar = menuHelper.actionBar;
        if (menuActionBar != null) {
            menuActionBar.setRightMenuOnClickListener(menuListener);
        }
    }
}
