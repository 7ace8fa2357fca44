package app.novel.slide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import com.baidu.searchbox.widget.TouchInterceptor;

/**
 * Puts a screen's window content into a slide-back pane: the decor view's child moves into a
 * NovelCustomNovelSlidingPanelLayout that takes its place.
 */
public class SlidePanelHelper {
    public NovelSlidingPaneLayout layout;
    /** The screen's content view, faded while the pane slides. */
    public View contentView;

    public void attach(Activity activity, View content) {
        contentView = content;
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View root = decor.getChildAt(0);
        NovelCustomNovelSlidingPanelLayout pane = new NovelCustomNovelSlidingPanelLayout(activity);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        decor.removeView(root);
        pane.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            decor.addView(pane, params);
        } else {
            decor.addView(pane);
        }
        layout = pane;
    }

    public void setSlideable(boolean slideable) {
        if (layout != null) {
            layout.setSlideable(slideable);
        }
    }

    public void setInterceptor(TouchInterceptor interceptor) {
        if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
            ((NovelCustomNovelSlidingPanelLayout) layout).setTouchInterceptor(interceptor);
        }
    }
}
