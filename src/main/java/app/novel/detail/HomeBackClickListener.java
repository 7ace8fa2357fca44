package app.novel.detail;

import android.view.View;

import app.context.LayoutMode;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/**
 * Back control of the home action bar; it acts on the activity held by the setup task.
 */
public class HomeBackClickListener implements View.OnClickListener {
    public final HomeActionBarSetupTask task;

    public HomeBackClickListener(HomeActionBarSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        LayoutMode direction = LayoutMode.TOP;
        if (direction == direction) {
            NovelHomeActivity.navigateHome(this.task.activity);
        } else {
            this.task.activity.finish();
        }
    }
}
