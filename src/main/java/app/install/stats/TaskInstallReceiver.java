package app.install.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivityCallback;

public class TaskInstallReceiver extends BroadcastReceiver {
    public AdTarget novelStore;

    public TaskInstallReceiver(AdTarget novelStore) {
        this.novelStore = novelStore;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdTarget novelStore = this.novelStore;
        String task_id = intent.getStringExtra("task_id");
        intent.getStringExtra("price");
        // Assumes the AdTarget given to the constructor is a
        // ScreenshotTaskDetailsActivityCallback; any other AdTarget throws ClassCastException
        // here.
        ScreenshotTaskDetailsActivityCallback screenshotTaskDetailsActivityCallback = (ScreenshotTaskDetailsActivityCallback) novelStore;
        ScreenshotTaskDetailsActivity screenshotTaskDetailsActivity = screenshotTaskDetailsActivityCallback.activity;
        // Only react to broadcasts for the task shown in this activity
        if (screenshotTaskDetailsActivity.taskPresenter.bootstrap.novelStore.task_id.equals(task_id)) {
            ScreenshotTaskDetailsActivity.setShowRewardDialog(screenshotTaskDetailsActivity, true);
        }
    }

    public static interface AdTarget {
    }
}
