/*
 * Copies the upload item's copyContent text to the system clipboard under the label "content" and
 * confirms with a toast when the user taps the copy control.
 */
package app.screenshot.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class CopyContentClickListener implements View.OnClickListener{
    
    public final UploadScreenshotBean bean;
    
    public CopyContentClickListener(ScreenshotUploadHolder holder, UploadScreenshotBean bean) {
        this.bean = bean;
    }
    
    @Override
    public void onClick(View v) {
        // The clipboard service comes from the application context, so this listener needs no
        // activity reference.
        ClipboardManager cmb = (ClipboardManager) ((AppEnvironment)SdkUtils.app).application.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("content",bean.copyContent ));
        SdkUtils.showMessage("复制成功");
    }
}
