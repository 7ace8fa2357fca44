/*
 * Dialog button listener that finishes the float guide activity for any button; neither the dialog
 * nor the which index changes what it does.
 */
package novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

// 点击对话框按钮后关闭引导页
public class GuideClickFinisher implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public GuideClickFinisher(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
