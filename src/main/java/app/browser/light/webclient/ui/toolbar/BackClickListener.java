/*
 * Turns a view click into a back navigation on the toolbar's page controller.
 */
package app.browser.light.webclient.ui.toolbar;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final ToolBar toolBar;

    public BackClickListener(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        // Without a controller attached, the click does nothing.
        if (toolBar.pageController != null) {
            toolBar.pageController.goBack();
        }
    }
}
