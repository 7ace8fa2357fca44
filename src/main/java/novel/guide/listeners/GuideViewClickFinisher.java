/*
 * View click listener that only finishes the float guide activity; it ignores the clicked view, so
 * it can be set on any view.
 */
package novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

// 点击后关闭引导页
public class GuideViewClickFinisher implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public GuideViewClickFinisher(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
