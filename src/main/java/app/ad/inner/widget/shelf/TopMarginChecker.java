/*
 * Runs to give a view a top margin, but only when its current top margin is zero. Inside
 * NovelHomeActivity, the person tab uses the status bar height, and other tabs use the bottom edge
 * of the title bar container. If that header has no height yet, a layout change listener is
 * registered on it and no margin is set. For any other context, the margin is set to 0.
 */
package app.ad.inner.widget.shelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.ad.inner.widget.view.util.ViewLayoutUtils;

public final class TopMarginChecker implements Runnable {
    public final View targetView;

    public TopMarginChecker(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (ViewLayoutUtils.getMarginParams(targetView).topMargin == 0) {

            int topMargin = 0;
            Context context = targetView.getContext();
            if (context instanceof NovelHomeActivity) {
                NovelHomeActivity activity = (NovelHomeActivity) context;
                // The tab is matched by its lower-cased enum name, and a null tab counts as not
                // being the person tab.
                String currentTab = activity.currentTab == null ? null : activity.currentTab.name().toLowerCase();
                // Outside the person tab the margin follows the header's bottom edge
                if (TextUtils.isEmpty(currentTab) || !"person".equals(currentTab)) {
                    final View header = activity.titleBar == null ? null : activity.titleBar.container;
                    // Without a title bar container the margin is left unchanged.
                    if (header == null) return;
                    // Equal top and bottom means the header has zero height and is not laid out
                    // yet; a header spanning 0 to 144 gives a margin of 144.
                    topMargin = (header.getTop() == header.getBottom()) ? 0 : header.getBottom();
                    if (topMargin == 0) {
                        header.addOnLayoutChangeListener(new ShelfLayoutChangeListener(targetView));
                        return;
                    }
                } else {
                    if ((targetView.getContext() instanceof NovelHomeActivity)) {
                        ViewLayoutUtils.setTopMargin(targetView, ScreenUtils2.getStatusBarHeight());
                    }
                    return;
                }
            }

            // This is also reached for contexts other than NovelHomeActivity, where topMargin is
            // still 0.
            ViewLayoutUtils.setTopMargin(targetView, topMargin);
        }
    }
}
