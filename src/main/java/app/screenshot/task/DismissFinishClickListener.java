/*
 * On one tap, dismisses the dialog and then finishes the task details activity, so the dialog is
 * not left attached to a finishing activity.
 */
package app.screenshot.task;

import app.ui.dialog.CommonDialog;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissFinishClickListener implements View.OnClickListener{
		
	public final CommonDialog dialog;
	public final ScreenshotTaskDetailsActivity activity;
	
	public DismissFinishClickListener(ScreenshotTaskDetailsActivity activity,CommonDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

	
}
