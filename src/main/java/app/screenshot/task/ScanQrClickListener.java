package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import lib.base.common.util.AppUtils;

/**
 * Always dismisses the dialog first. It launches com.tencent.mm only when scanQRCodeByWX() is
 * true; otherwise the click just closes the dialog.
 */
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
		if(this.bean.scanQRCodeByWX()) {
			AppUtils.launchApp(activity,"com.tencent.mm");
		}
	}

	
}
