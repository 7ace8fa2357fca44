/*
 * Implements PageHandler with no behavior and is the object behind PageHandler.DEFAULT, the
 * fallback of ActionServiceHolder.
 */
package app.light.page.browser.bridge;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.browser.page.ActivityDelegate;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

public final class NoOpPageHandler implements PageHandler {
    @Override
    public void onNavigate(CommentToolBar extra, Intent intent) {
    }

    @Override
    public List<ToolbarItem> getItems(ActivityDelegate context) {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public boolean onItemClick(ActivityDelegate container, View view, ToolbarItem item) {
        // Reports every click as unhandled.
        return false;
    }
}
