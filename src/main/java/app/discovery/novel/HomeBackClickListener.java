package app.discovery.novel;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/** Back control of the home action bar set up by the init task: it leaves the home. */
public class HomeBackClickListener implements View.OnClickListener {
    public final HomeActionBarInitTask task;

    public HomeBackClickListener(HomeActionBarInitTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NovelHomeActivity.navigateHome(this.task.activity);
    }
}
