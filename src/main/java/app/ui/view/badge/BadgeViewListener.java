/*
 * Forwards night-mode changes to a BadgeView by calling refreshNightMode; the nightModeOn flag is
 * not passed on.
 */
package app.ui.view.badge;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;

import union.novel.search.skin.theme.listener.NightModeListener;

public class BadgeViewListener implements NightModeListener {
    public final BadgeView view;

    public BadgeViewListener(BadgeView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean nightModeOn) {
        this.view.refreshNightMode();
    }
}
