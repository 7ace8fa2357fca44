/*
 * Pauses the owning toolbar on any action-bar item click, ignoring which view fired; the owner
 * must be a ToolBar at runtime or the cast throws.
 */
package app.toolbar.stats;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.light.webclient.ui.toolbar.ToolBar;

public final class ActionBarListener implements BdActionBar.ActionItemClickListener {

    public ActionBarListener(ToolbarHost2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionItemClick(View view) {
        ((ToolBar) owner).onPause();
    }

    public final ToolbarHost2 owner;
}
