/*
 * View click handler that only finishes the guide activity; it ignores the clicked view.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissOnClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public DismissOnClickListener(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
