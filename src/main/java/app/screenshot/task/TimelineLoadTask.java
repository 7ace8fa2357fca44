/*
 * Submits a task's uploaded items through the owner's API, using the task, user, ticket, sign and
 * device values captured at construction, then reports the outcome on the main thread. The loading
 * dialog is hidden in every case. A true ISSUCCESS flag shows the completion dialog with the
 * task's examine time, the timeline list, the VIP flag, the reward and the entry values. Otherwise
 * the bundle's msg text is shown.
 */
package app.screenshot.task;

import android.os.Bundle;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class TimelineLoadTask implements Runnable {
    public final ScreenshotTaskPresenter owner;

    public final String taskId;
    public final String userId;
    public final String ticket;
    public final String sign;
    public final String deviceId;

    public TimelineLoadTask(ScreenshotTaskPresenter owner, String taskId, String userId, String ticket, String sign, String deviceId) {
        this.owner = owner;
        this.taskId = taskId;
        this.userId = userId;
        this.ticket = ticket;
        this.sign = sign;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // The uploaded item map is read from the view when the task runs, not when it is built.
        final Bundle bundle = this.owner.api.uploadTask(this.owner.view.getUploadedItemMap(), this.taskId, userId, ticket, sign, deviceId);

        // Deliver the result on the main thread
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                owner.view.dismissLoadingDialog();

                if (bundle.getBoolean("ISSUCCESS")) {
                    owner.view.showTaskCompleteDialog(owner.api.task.examineTime, bundle.getParcelableArrayList("timeline"), bundle.getBoolean("isVip"), bundle.getString("reward"), bundle.getString("entryBean"));
                } else {
                    SdkUtils.showMessage(bundle.getString("msg"));
                }
            }
        });
    }
}
