/*
 * Finishes the float guide activity whenever the dialog it is attached to is dismissed; it does
 * the same work as FloatGuideDismissFinisher and ignores the dialog argument.
 */
package novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 对话框关闭监听器 — 当用户关闭对话框时执行收尾逻辑。
 */
public class GuideDismissFinisher implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public GuideDismissFinisher(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
