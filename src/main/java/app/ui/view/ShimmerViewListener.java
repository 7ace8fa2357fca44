/*
 * Passes night-mode changes on to a BdShimmerView by calling its applyNightMode; the nightModeOn
 * flag is not used.
 */
package app.ui.view;

import com.baidu.searchbox.ui.BdShimmerView;

import union.novel.search.skin.theme.listener.NightModeListener;

public class ShimmerViewListener implements NightModeListener {
    public final BdShimmerView view;

    public ShimmerViewListener(BdShimmerView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean nightModeOn) {
        this.view.applyNightMode();
    }
}
