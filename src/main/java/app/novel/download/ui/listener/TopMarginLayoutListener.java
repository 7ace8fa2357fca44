package app.novel.download.ui.listener;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.ui.widget.setting.preference.display.ScreenUtils2;

public class TopMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NovelVoicePlayerActivity activity;

    public TopMarginLayoutListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed on the first callback so the margin is set once, not on every layout pass.
        NovelVoicePlayerActivity.getBackLayout(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)NovelVoicePlayerActivity.getBackLayout(activity).getLayoutParams();
        int top = ScreenUtils2.getStatusBarHeight();
        // In full screen the margin is 0; otherwise the row sits below the status bar, which the
        // window draws over its content.
        lp.topMargin = activity.legacyFullscreen ? 0 : top;
        NovelVoicePlayerActivity.getBackLayout(activity).setLayoutParams(lp);
    }
}
