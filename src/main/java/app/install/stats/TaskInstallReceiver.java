package app.install.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivityCallback;

public class TaskInstallReceiver extends BroadcastReceiver {
    public RewardListener novelStore;

    public TaskInstallReceiver(RewardListener novelStore) {
        this.novelStore = novelStore;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RewardListener novelStore = this.novelStore;
        String task_id = intent.getStringExtra("task_id");
        intent.getStringExtra("price");
        // Assumes the RewardListener given to the constructor is a
        // ScreenshotTaskDetailsActivityCallback; any other RewardListener throws ClassCastException
        // here.
        ScreenshotTaskDetailsActivityCallback screenshotTaskDetailsActivityCallback = (ScreenshotTaskDetailsActivityCallback) novelStore;
        ScreenshotTaskDetailsActivity screenshotTaskDetailsActivity = screenshotTaskDetailsActivityCallback.activity;
        // Only react to broadcasts for the task shown in this activity
        if (screenshotTaskDetailsActivity.taskPresenter.model.bean.task_id.equals(task_id)) {
            ScreenshotTaskDetailsActivity.setShowRewardDialog(screenshotTaskDetailsActivity, true);
        }
    }

    public static interface RewardListener {
    }
}
