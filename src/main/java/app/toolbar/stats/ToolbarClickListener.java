/*
 * Refreshes the host toolbar's item on click, but only while its page controller exists and is not
 * empty.
 */
package app.toolbar.stats;

import android.view.View;

import app.browser.page.PageController;
import app.browser.light.webclient.ui.toolbar.ToolBar;

public final class ToolbarClickListener implements View.OnClickListener {

    public ToolbarClickListener(ToolbarHost2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The host must be a ToolBar at runtime; the cast throws otherwise.
        ToolBar toolBar = (ToolBar) host;
        PageController pageController = toolBar.pageController;
        if (pageController != null && !pageController.isEmpty()) {
            toolBar.refreshItem();
        }
    }

    public final ToolbarHost2 host;
}
