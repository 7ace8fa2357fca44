package app.discovery.novel;

import android.view.View;

/** Menu control of the home action bar set up by the init task: it opens the home's shelf menu. */
public class HomeMenuClickListener implements View.OnClickListener {
    public final HomeActionBarInitTask task;

    public HomeMenuClickListener(HomeActionBarInitTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.onClick(this.task.activity.shelfMenu);
    }
}
