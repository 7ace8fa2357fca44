/*
 * Click listener that closes the float guide activity it was built with.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 点击时关闭引导页
 */
public class AdHolder implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public AdHolder(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so any view sharing this listener closes the guide.
        activity.finish();
    }
}
