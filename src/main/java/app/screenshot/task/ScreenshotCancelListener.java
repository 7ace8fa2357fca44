/*
 * Handles cancellation of a dialog by dismissing the stored CommonDialog and then finishing the
 * activity, so cancelling closes the screen.
 */
package app.screenshot.task;

import android.content.DialogInterface;

import app.ui.dialog.CommonDialog;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ScreenshotCancelListener implements DialogInterface.OnCancelListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final CommonDialog dialog;

    public ScreenshotCancelListener(ScreenshotTaskDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The stored dialog is dismissed rather than the one passed in, and this happens before
        // the activity finishes.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
