/*
 * When run, sends a report for the current task, taking the task id from the activity's presenter
 * model and tagging it "screenshot_task" with the fixed value "3".
 */
package app.screenshot.task;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app2.sdk.core.env.SdkUtils;

public class ReportTaskRunnable implements Runnable{
    
    public final ScreenshotTaskDetailsActivity activity;
    
    public ReportTaskRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Throws NullPointerException if the presenter model has no bean yet.
        ScreenshotTaskBean bootstrap = activity.taskPresenter.model.bean;
        String taskId = bootstrap.task_id;
        String appName = bootstrap.app_name;
        SdkUtils.executeReport(taskId, "screenshot_task", "3");
    }
}
