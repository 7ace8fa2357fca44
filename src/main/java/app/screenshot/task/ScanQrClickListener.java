/*
 * Responds to the scan-QR button in a dialog. The dialog always closes, and an external app is
 * launched by package name only when the task bean's scanQRCodeByWX() returns true.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.common.task.AppUtils2;

public class ScanQrClickListener implements View.OnClickListener{
		
	public final ScreenshotTaskDetailsActivity activity;
	public final AlertDialog dialog;
	public final ScreenshotTaskBean bean;
	
	public ScanQrClickListener(ScreenshotTaskDetailsActivity activity,AlertDialog dialog,ScreenshotTaskBean bean){
		this.activity = activity;
		this.dialog = dialog;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// When this is false, the tap only dismisses the dialog.
		if(this.bean.scanQRCodeByWX()) {
			AppUtils2.launchApp(activity,"com.tencent.mm");
		}
	}

	
}
