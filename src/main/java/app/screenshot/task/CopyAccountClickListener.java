/*
 * Handles a tap on the copy-account control of the screenshot task details screen. It puts the
 * task bean's wx_account on the clipboard and shows a toast. Three seconds later it launches an
 * external app by package name, posting the launch through the app environment's main-thread
 * handler.
 */
package app.screenshot.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.common.task.AppUtils2;

public class CopyAccountClickListener implements View.OnClickListener{
		
	public final ScreenshotTaskDetailsActivity activity;
	public final ScreenshotTaskBean bean;
	
	public CopyAccountClickListener(ScreenshotTaskDetailsActivity activity,ScreenshotTaskBean bean){
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
		// The clip label is null because only the plain-text account value is kept for pasting.
		cmb.setPrimaryClip(ClipData.newPlainText(null,this.bean.wx_account ));
		SdkUtils.showMessage("复制成功,即将为您打开微信");
		// open WeChat after the toast has been shown
		((AppEnvironment)SdkUtils.app)
										.getMainHandler()
										.postDelayed(new Runnable() {
											@Override
											public void run() {
												AppUtils2.launchApp(activity,"com.tencent.mm");
											}
										}, 3000);
	}
}
