/*
 * Dialog dismiss listener that finishes the guide activity, then passes the stored source to the
 * piracy bridge's scheduleExit with false.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.piracy.PiratedNovelBridge;

/**
 * 关闭时结束引导页并回传来源
 */
public class DismissReportListener implements DialogInterface.OnDismissListener {


    public final NovelFloatGuideActivity activity;
    public final String source;

    public DismissReportListener(NovelFloatGuideActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing comes before scheduleExit, and both run on every dismiss, whatever closed the
        // dialog.
        activity.finish();
        PiratedNovelBridge.getInstance().scheduleExit(false, source);
    }
}
