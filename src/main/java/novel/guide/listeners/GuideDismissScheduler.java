/*
 * When the dialog is dismissed, it first finishes the guide activity and then calls scheduleExit
 * on the PiratedNovelBridge singleton with false and the source given at construction, so each
 * instance reports one fixed source.
 */
package novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.piracy.PiratedNovelBridge;

/**
 * 对话框关闭时结束引导页，并记录这次关闭。
 */
public class GuideDismissScheduler implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;
    public final String source;
    public GuideDismissScheduler(NovelFloatGuideActivity activity, String source) { this.activity = activity; this.source = source; }
    @Override public void onDismiss(DialogInterface dialog) {
        activity.finish();
        PiratedNovelBridge.getInstance().scheduleExit(false, source);
    }
}
