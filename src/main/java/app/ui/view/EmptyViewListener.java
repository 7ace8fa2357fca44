/*
 * Forwards night-mode changes to a CommonEmptyView through applyNightMode; the nightModeOn flag is
 * not passed on.
 */
package app.ui.view;

import com.baidu.searchbox.ui.CommonEmptyView;

import union.novel.search.skin.theme.listener.NightModeListener;

public class EmptyViewListener implements NightModeListener {
    public final CommonEmptyView view;

    public EmptyViewListener(CommonEmptyView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean nightModeOn) {
        this.view.applyNightMode();
    }
}
