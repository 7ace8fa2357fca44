/*
 * Declares the toolbar hooks a page host provides: navigation handling for a comment toolbar, the
 * toolbar items for an activity, and handling of an item click.
 */
package app.light.page.browser.bridge;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.browser.page.ActivityDelegate;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

public interface PageHandler {
    PageHandler DEFAULT = new NoOpPageHandler();

    void onNavigate(CommentToolBar presenter, Intent intent);

    // list of ToolbarItem
    List<ToolbarItem> getItems(ActivityDelegate context);

    /**
     * Returns whether the click was handled; the no-op default always returns false.
     */
    boolean onItemClick(ActivityDelegate container, View view, ToolbarItem type);
}
