/*
 * Relays night-mode changes to a CommonOverflowMenuView by passing the held view to that class's
 * static applyNightMode; the nightModeOn flag is not used.
 */
package app.ui.view;

import com.baidu.searchbox.ui.CommonOverflowMenuView;

import union.novel.search.skin.theme.listener.NightModeListener;

public class OverflowMenuListener implements NightModeListener {
    public final CommonOverflowMenuView view;

    public OverflowMenuListener(CommonOverflowMenuView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean nightModeOn) {
        CommonOverflowMenuView.applyNightMode(this.view);
    }
}
