package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.core.novel.ui.actionbar.TitleBarOptions;

/**
 * Handles nav clicks on the home action bar by closing the home activity that the setup task
 * holds.
 */
public class HomeNavClickListener implements View.OnClickListener {

    public final HomeActionBarSetupTask setupTask;

    public HomeNavClickListener(HomeActionBarSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void onClick(View v) {
        // TOP is compared with itself, so every click finishes the activity.
        if (TitleBarOptions.Position.TOP == TitleBarOptions.Position.TOP) {
            setupTask.activity.finish();
        } else {
            NovelHomeActivity.openNavigation(setupTask.activity);
        }
    }
}
